/*
 * Stand-in for the SDK's account server: the account acts (login, register, password reset,
 * login history, third-party and guest login, logout). One method per act; register() puts
 * them into the server's dispatch table. Field names are the literal tokens the client reads
 * (its Util.byteDecode arguments and plain names); result codes are the server codes the
 * client's act classes and ErrorCodeChange expect.
 */
package accountserver;

import accountserver.AccountServer.Reply;
import accountserver.AccountServer.Request;
import accountserver.ServerState.Account;
import accountserver.ServerState.Device;
import accountserver.ServerState.Session;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class AccountActs {

	/** Act 2 ResultCode: login failed (also what the client makes of a non-numeric code). */
	public static final int LOGIN_FAILED = 2001;
	/** Act 2: no such account (the client drops it from its account list; -2002). */
	public static final int LOGIN_NO_ACCOUNT = 2002;
	/** Act 2: wrong password (-2003, "account or password wrong"). */
	public static final int LOGIN_WRONG_PASSWORD = 2003;
	/** Act 2 with AutoLogin=1: the sign is not valid (-2006; the client cancels auto login). */
	public static final int LOGIN_SIGN_INVALID = 2006;
	/** Act 4 ResultCodes: -3006 account exists, -3011 bad e-mail, -3012 bad password, -3008 bad nick. */
	public static final int REGISTER_TAKEN = 3006;
	public static final int REGISTER_BAD_EMAIL = 3011;
	public static final int REGISTER_BAD_PASSWORD = 3012;
	public static final int REGISTER_BAD_NICK = 3008;
	/** Act 11 header code: user does not exist (-58003). */
	public static final int RESET_NO_USER = 11002;
	/** Act 18 header code: the account is not in this device's history (-10). */
	public static final int DELETE_NOT_IN_HISTORY = 18001;
	/** Act 90 header code: the device's guest became an official account (reply names it). */
	public static final int GUEST_HAS_ACCOUNT = 90002;

	/** The user names and passwords the server takes (also ProfileActs'). */
	static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9]{6,14}");

	private final ServerState state;

	private AccountActs(ServerState state) {
		this.state = state;
	}

	static void register(AccountServer server) {
		AccountActs a = new AccountActs(server.getState());
		server.register(2, a::login);
		server.register(4, a::register);
		server.register(11, a::sendPasswordMail);
		server.register(18, a::deleteFromHistory);
		server.register(40, a::loginBy3rdAccount);
		server.register(90, a::guestLogin);
		server.register(92, a::historyList);
		server.register(100, a::logout);
	}

	/** Act 2 (LoginAct): password login, or auto login (AutoLogin=1) with the stored sign. */
	Reply login(Request req) throws Exception {
		String userName = req.param("UserName");
		String password = req.param("Password");
		boolean auto = "1".equals(req.param("AutoLogin"));
		if (userName.length() == 0 || password.length() == 0) {
			return Reply.result(LOGIN_FAILED, "User name and password are required");
		}
		Account account = state.findAccount(userName);
		if (account == null) {
			return Reply.result(LOGIN_NO_ACCOUNT, "Account does not exist");
		}
		boolean passwordOk = account.password != null && account.password.equals(password);
		if (auto && !passwordOk && !password.equals(account.autoLoginSign)) {
			return Reply.result(LOGIN_SIGN_INVALID, "Login sign is no longer valid");
		}
		if (!auto && !passwordOk) {
			return Reply.result(LOGIN_WRONG_PASSWORD, "Wrong account or password");
		}
		Session session = startLogin(state, account, req.session);
		JSONObject body = loginFields(account, session);
		body.put("ResultCode", "0");
		body.put("B29E87AA8C9A8DBC908A918B", String.valueOf(state.getGame().maxUserCount));
		body.put("AF9790919AB18A92", account.phoneNum);
		body.put("CheckSum", account.checkSum);
		body.put("IsDebug", "1".equals(req.param("IsDebug")) ? "1" : "0");
		if (account.guest) {
			body.put("LoginType", "12");
		}
		return Reply.ok(body);
	}

	/** Act 4 (SendNameAndNickAndPasswordAct): registers an e-mail account and logs it in. */
	Reply register(Request req) throws Exception {
		String userName = req.param("UserName").trim();
		String password = req.param("Password");
		String nickName = req.param("NickName").trim();
		if (userName.length() < 4 || userName.length() > 40 || !EMAIL.matcher(userName).matches()) {
			return Reply.result(REGISTER_BAD_EMAIL, "Invalid e-mail address");
		}
		if (!PASSWORD.matcher(password).matches()) {
			return Reply.result(REGISTER_BAD_PASSWORD, "Password must be 6-14 letters or digits");
		}
		if (nickName.length() == 0) {
			nickName = userName.substring(0, userName.indexOf('@'));
		} else if (nickName.length() < 4 || nickName.length() > 30) {
			return Reply.result(REGISTER_BAD_NICK, "Nick name must be 4-30 characters");
		}
		Account account = state.addAccount(userName, password, nickName);
		if (account == null) {
			return Reply.result(REGISTER_TAKEN, "Account already exists");
		}
		account.profileUrl = req.param("ProfileUrl");
		Session session = startLogin(state, account, req.session);
		JSONObject body = loginFields(account, session);
		body.put("ResultCode", "0");
		body.put("BC979A9C94AC8A92", account.checkSum);
		body.put("MaxUserCount", String.valueOf(state.getGame().maxUserCount));
		return Reply.ok(body);
	}

	/** Act 11 (SendPasswordSMSCodeAct): "sends" the password-reset mail. */
	Reply sendPasswordMail(Request req) throws Exception {
		Account account = state.findAccount(req.param("UserName").trim());
		if (account == null || account.guest) {
			return Reply.code(RESET_NO_USER);
		}
		state.addPasswordResetMail(account.userName);
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 18 (DeleteAccountAct): removes the user from this device's history; no name = all. */
	Reply deleteFromHistory(Request req) throws Exception {
		Device device = req.session.device;
		String userName = req.param("UserName");
		if (userName.length() == 0) {
			device.history.clear();
			return Reply.code(AccountServer.CODE_OK);
		}
		if (!state.removeFromHistory(device, userName)) {
			return Reply.code(DELETE_NOT_IN_HISTORY);
		}
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 40 (LoginBy3rdAccountAct): logs in the account linked to the third-party id. */
	Reply loginBy3rdAccount(Request req) throws Exception {
		String thirdType = req.param("ThirdType");
		String thirdId = req.param("ThirdId");
		if (thirdType.length() == 0 || thirdId.length() == 0) {
			return Reply.result(LOGIN_FAILED, "Third-party account is required");
		}
		Account account = state.findThirdAccount(thirdType, thirdId);
		if (account == null) {
			String nick = req.param("ThirdNickName");
			account = state.addThirdAccount(thirdType, thirdId, nick.length() > 0 ? nick : thirdId,
					req.param("ProfileUrl"));
		}
		Session session = startLogin(state, account, req.session);
		JSONObject body = plainLoginFields(state, account);
		body.put("SessionId", session.id);
		body.put("CheckSum", account.checkSum);
		body.put("ProfileUrl", account.profileUrl);
		body.put("ThirdPlatformId", thirdId);
		return Reply.ok(body);
	}

	/** Act 90 (GuestLoginAct): logs in the calling device's guest account. */
	Reply guestLogin(Request req) throws Exception {
		Device device = req.session.device;
		Account guest = state.guestOf(device);
		if (!guest.guest) {
			JSONObject body = new JSONObject();
			body.put("AA8C9A8DB19E929A", guest.userName);
			return new Reply(GUEST_HAS_ACCOUNT, body);
		}
		Session session = state.login(guest, req.session);
		JSONObject body = loginFields(guest, session);
		body.put("BC979A9C94AC8A92", guest.checkSum);
		body.put("MaxUserCount", String.valueOf(state.getGame().maxUserCount));
		return Reply.ok(body);
	}

	/** Act 92 (IMEIAccountListAct): the device's login history, comma-separated. */
	Reply historyList(Request req) throws Exception {
		String imei = req.param("B6B2BAB6");
		String imsi = req.param("B6B2ACB6");
		Device device = imei.length() > 0 || imsi.length() > 0 ? state.findDevice(imei, imsi) : req.session.device;
		StringBuilder list = new StringBuilder();
		if (device != null) {
			for (String userName : device.history) {
				if (list.length() > 0) {
					list.append(',');
				}
				list.append(userName);
			}
		}
		JSONObject body = new JSONObject();
		body.put("BE9C9C908A918BB3968C8B", list.toString());
		return Reply.ok(body);
	}

	/** Act 100 (LogoutAct): ends the login session (a temporary session stays). */
	Reply logout(Request req) throws Exception {
		if (req.session.account != null) {
			state.endSession(req.session.id);
		}
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Logs the account in from the calling session's device and records it in that history. */
	static Session startLogin(ServerState state, Account account, Session from) {
		Session session = state.login(account, from);
		if (!account.guest) {
			state.addToHistory(from.device, account.userName);
		}
		return session;
	}

	/** The login fields acts 2, 4, 90 and 91 read under their hidden names. */
	static JSONObject loginFields(Account account, Session session) throws Exception {
		JSONObject body = new JSONObject();
		body.put("AA9691", account.uin);
		body.put("AA8C9A8DB19E929A", account.userName);
		body.put("B1969C94B19E929A", account.nickName);
		body.put("AF9E86AA8C9A8DB19E929A", account.userName);
		body.put("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A", account.lastUploadContactTime);
		body.put("BE8A8B90B390989691AC969891", account.autoLoginSign);
		body.put("AC9A8C8C969091B69B", session.id);
		body.put("ProfileUrl", account.profileUrl);
		return body;
	}

	/** ResultCode 0 and the login fields acts 40 and 99 read under plain names (not the session id). */
	static JSONObject plainLoginFields(ServerState state, Account account) throws Exception {
		JSONObject body = new JSONObject();
		body.put("ResultCode", "0");
		body.put("Uin", account.uin);
		body.put("UserName", account.userName);
		body.put("NickName", account.nickName);
		body.put("PayUserName", account.userName);
		body.put("PhoneNum", account.phoneNum);
		body.put("LastUploadContactTime", account.lastUploadContactTime);
		body.put("MaxUserCount", String.valueOf(state.getGame().maxUserCount));
		body.put("HasSetPassword", account.password != null ? "1" : "0");
		return body;
	}
}
