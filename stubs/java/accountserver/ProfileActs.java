/*
 * Stand-in for the SDK's account server: the profile acts. Login by a handed-over session id,
 * nick name, password change and check, security question, guest to official account, user
 * details, avatars and portraits, and the phone-number register / find-password acts with their
 * SMS codes. The server "texts" a phone by keeping the text (getters for tests); images live here
 * and AccountServer serves them under /photo/<id>. Field names are the literal tokens the client
 * reads; result codes are the server codes the act classes and ErrorCodeChange map.
 */
package accountserver;

import accountserver.AccountServer.Page;
import accountserver.AccountServer.Reply;
import accountserver.AccountServer.Request;
import accountserver.ServerState.Account;
import accountserver.ServerState.Session;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class ProfileActs {

	/** Act 5 header codes: new password not valid (-5002), old one missing (-5003) or wrong (-5004), guest (-5007). */
	public static final int PASSWORD_NEW_INVALID = 5002;
	public static final int PASSWORD_OLD_MISSING = 5003;
	public static final int PASSWORD_OLD_WRONG = 5004;
	public static final int PASSWORD_DISABLED = 5007;
	/** Act 6 header code: nick name not 4-30 characters (-3008). */
	public static final int NICK_INVALID = 3008;
	/** Acts 3/4: the phone number already has an account (-3006); act 4/11: bad password (-3012). */
	public static final int PHONE_TAKEN = 3006;
	public static final int PASSWORD_INVALID = 3012;
	/** Acts 4, 11: the SMS code is not the one sent to that phone (-25006). */
	public static final int SMS_CODE_WRONG = 59003;
	/** Acts 9, 11: no account has that phone number (-58003). */
	public static final int NO_USER = 11002;
	/** Acts 23, 24, 11 (reset): the security answer is wrong or none is set (-108). */
	public static final int ANSWER_WRONG = 23003;
	/** Act 98 body ErrorCode: wrong password (-108), no such account (-4004). */
	public static final int VERIFY_WRONG_PASSWORD = 98002;
	public static final int VERIFY_NO_ACCOUNT = 98003;
	/** Act 99 ResultCode: the third-party session id is not valid (-20001). */
	public static final int SESSION_ID_INVALID = 99002;
	/** Act 91 ResultCodes: not a guest (-26002), password (-3012), uin not the guest's (-26003), e-mail taken (-3006). */
	public static final int OFFICIAL_NOT_GUEST = 91002;
	public static final int OFFICIAL_BAD_PASSWORD = 91004;
	public static final int OFFICIAL_UIN_INVALID = 91005;
	public static final int OFFICIAL_TAKEN = 91006;
	/** Act 13 header codes: upload without image data (-801; the client leaves out 1 MB and more) or not an image (-802). */
	public static final int PHOTO_MISSING = 12002;
	public static final int PHOTO_INVALID = 12003;
	/** Act 13: no avatar with that HeadId (-10); portrait of an unknown uin (-58003). */
	public static final int HEAD_UNKNOWN = 13001;
	public static final int PORTRAIT_NO_USER = 13002;

	private static final String PHOTO_PATH = "/photo/";
	/** The avatars the server offers (act 15): HeadId -> colour. */
	private static final int[] AVATAR_COLOURS = { 0xE53935, 0x43A047, 0x1E88E5, 0xFDD835, 0x8E24AA, 0x00ACC1 };
	/** What the SMS codes here are for: registering a phone account or finding its password. */
	private static final String FOR_ACCOUNT = "account";

	/** A security question and its answer. */
	private static class Prompt {
		final String question;
		final String answer;

		Prompt(String question, String answer) {
			this.question = question;
			this.answer = answer;
		}
	}

	private final AccountServer server;
	private final ServerState state;
	/** Images by photo id: the avatars "head<N>" and uploads "up<N>". */
	private final Map<String, byte[]> photos = new LinkedHashMap<String, byte[]>();
	private int uploads;
	/** Security questions by uin. */
	private final Map<String, Prompt> prompts = new HashMap<String, Prompt>();
	/** SMS codes waiting to be used, and the last text "sent" to each phone number (a code or a new password). */
	private final SmsCodes sms = new SmsCodes();

	private ProfileActs(AccountServer server) {
		this.server = server;
		this.state = server.getState();
		for (int i = 0; i < AVATAR_COLOURS.length; i++) {
			photos.put("head" + (i + 1), solidPng(AVATAR_COLOURS[i], 48));
		}
	}

	static void register(AccountServer server) {
		ProfileActs a = server.keep(new ProfileActs(server));
		server.register(3, a::sendPhoneCode);
		server.register(4, a::registerPhone);
		server.register(5, a::modifyPassword);
		server.register(6, a::modifyNickName);
		server.register(9, a::getPromptQuestion);
		server.register(11, a::sendPasswordSms);
		server.register(11, a::getBackPassword);
		server.register(11, a::resetPassword);
		server.register(12, a::userInfo);
		server.register(13, a::setAvatar);
		server.register(13, a::uploadPhoto);
		server.register(13, a::portrait);
		server.register(15, a::avatarList);
		server.register(23, a::verifyPromptQuestion);
		server.register(24, a::modifyPromptQuestion);
		server.register(91, a::guestToOfficial);
		server.register(98, a::verifyPassword);
		server.register(99, a::loginBySessionId);
	}

	/** The profile acts of a server (for tests). */
	public static ProfileActs of(AccountServer server) {
		return server.part(ProfileActs.class);
	}

	/** The SMS code waiting for this phone number, or null. */
	public String getSmsCode(String phoneNo) {
		synchronized (state) {
			return sms.code(phoneNo);
		}
	}

	/** The last text sent to this phone number (a code or a new password), or null. */
	public String getLastSms(String phoneNo) {
		synchronized (state) {
			return sms.lastText(phoneNo);
		}
	}

	/** Whether the request is for an image under /photo/. */
	static boolean serves(HttpExchange ex) {
		return ex.getRequestURI().getPath().startsWith(PHOTO_PATH);
	}

	/**
	 * GET /photo/<id> (ImageDownload): the image bytes. POST (DownloadHeadIconAct): a reply packet
	 * (header code 0, plain body) around them. null (404) for an unknown id.
	 */
	static Page photo(AccountServer server, HttpExchange ex) throws Exception {
		byte[] image = of(server).photos.get(ex.getRequestURI().getPath().substring(PHOTO_PATH.length()));
		if (image == null) {
			return null;
		}
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			ex.getRequestBody().close();
			// encryption 0, act 0, code 0; check characters from position 0 of the body's MD5
			return new Page(null, AccountServer.packet(0, 0, AccountServer.CODE_OK, image, 0));
		}
		return new Page("image/png", image);
	}

	// ---- login by session id

	/** Act 99 (LoginBySessionIdAct): a login session handed over from elsewhere moves to this device. */
	Reply loginBySessionId(Request req) throws Exception {
		if (!req.params.has("ThirdSessionId")) {
			return null;
		}
		Session handed = state.getSession(req.param("ThirdSessionId"));
		if (handed == null || handed.account == null) {
			return Reply.result(SESSION_ID_INVALID, "Session id is not valid");
		}
		Account account = handed.account;
		Session session = AccountActs.startLogin(state, account, req.session);
		JSONObject body = AccountActs.plainLoginFields(state, account);
		body.put("ThirdSessionId", session.id);
		body.put("AutoLoginSign", account.autoLoginSign);
		body.put("CheckSum", checkSum(account));
		return Reply.ok(body);
	}

	// ---- nick name, password

	/** Act 6 (ModifyNickNameAct). */
	Reply modifyNickName(Request req) throws Exception {
		if (!req.params.has("NickName")) {
			return null;
		}
		Account account = req.account();
		String nickName = req.param("NickName").trim();
		if (nickName.length() < 4 || nickName.length() > 30) {
			return Reply.code(NICK_INVALID);
		}
		account.nickName = nickName;
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 5 (ModifyLoginPasswordAct): no OldPassword only for accounts without a password. */
	Reply modifyPassword(Request req) throws Exception {
		if (!req.params.has("NewPassword")) {
			return null;
		}
		Account account = req.account();
		if (account.guest) {
			return Reply.code(PASSWORD_DISABLED);
		}
		if (account.password != null) {
			if (!req.params.has("OldPassword")) {
				return Reply.code(PASSWORD_OLD_MISSING);
			}
			if (!account.password.equals(req.param("OldPassword"))) {
				return Reply.code(PASSWORD_OLD_WRONG);
			}
		}
		String password = req.param("NewPassword");
		if (!AccountActs.PASSWORD.matcher(password).matches()) {
			return Reply.code(PASSWORD_NEW_INVALID);
		}
		setPassword(account, password);
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 98 (VerifyPasswordAct): header 0, the outcome in the body's ErrorCode. */
	Reply verifyPassword(Request req) throws Exception {
		Account account = state.findAccount(req.param("UserName"));
		int code = AccountServer.CODE_OK;
		if (account == null) {
			code = VERIFY_NO_ACCOUNT;
		} else if (account.password == null || !account.password.equals(req.param("Password"))) {
			code = VERIFY_WRONG_PASSWORD;
		}
		JSONObject body = new JSONObject();
		body.put("ErrorCode", code);
		return Reply.ok(body);
	}

	// ---- security question

	/** Act 23 (VerifyPromptQuestionAct): the logged-in account's question and answer. */
	Reply verifyPromptQuestion(Request req) throws Exception {
		if (!req.params.has("PromptAnswer") || req.params.has("OldPromptAnswer")) {
			return null;
		}
		Account account = req.account();
		Prompt prompt = prompts.get(account.uin);
		if (prompt == null || !prompt.question.equals(req.param("PromptQuestion"))
				|| !prompt.answer.equals(req.param("PromptAnswer"))) {
			return Reply.code(ANSWER_WRONG);
		}
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 24 (ModifyPromptQuestionAct): sets the question; a set one needs its old answer. */
	Reply modifyPromptQuestion(Request req) throws Exception {
		if (!req.params.has("OldPromptAnswer")) {
			return null;
		}
		Account account = req.account();
		Prompt prompt = prompts.get(account.uin);
		if (prompt != null && !prompt.answer.equals(req.param("OldPromptAnswer"))) {
			return Reply.code(ANSWER_WRONG);
		}
		prompts.put(account.uin, new Prompt(req.param("PromptQuestion"), req.param("PromptAnswer")));
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 9 (GetPromptQuestionAct): the question of the account with this phone number. */
	Reply getPromptQuestion(Request req) throws Exception {
		if (!req.params.has("PhoneNo")) {
			return null;
		}
		Account account = state.findAccountByPhone(req.param("PhoneNo"));
		if (account == null) {
			return Reply.code(NO_USER);
		}
		Prompt prompt = prompts.get(account.uin);
		JSONObject body = new JSONObject();
		body.put("PromptQuestion", prompt == null ? "" : prompt.question);
		return Reply.ok(body);
	}

	// ---- guest to official

	/** Act 91 (GuestToOfficialAct): the guest account gets the e-mail and password, keeping its uin. */
	Reply guestToOfficial(Request req) throws Exception {
		Account account = req.session.account;
		if (account == null || !account.guest) {
			return Reply.result(OFFICIAL_NOT_GUEST, "Only a guest can become an official account");
		}
		if (!account.uin.equals(req.param("Uin"))) {
			return Reply.result(OFFICIAL_UIN_INVALID, "Uin is not the guest's");
		}
		String userName = req.param("UserName").trim();
		String password = req.param("Password");
		if (!AccountActs.EMAIL.matcher(userName).matches()) {
			return Reply.result(AccountActs.REGISTER_BAD_EMAIL, "Invalid e-mail address");
		}
		if (!AccountActs.PASSWORD.matcher(password).matches()) {
			return Reply.result(OFFICIAL_BAD_PASSWORD, "Password must be 6-14 letters or digits");
		}
		if (!state.rename(account, userName)) {
			return Reply.result(OFFICIAL_TAKEN, "Account already exists");
		}
		account.guest = false;
		account.password = password;
		String nickName = req.param("NickName").trim();
		if (nickName.length() > 0) {
			account.nickName = nickName;
		}
		if (req.param("ProfileUrl").length() > 0) {
			account.profileUrl = req.param("ProfileUrl");
		}
		Session session = AccountActs.startLogin(state, account, req.session);
		JSONObject body = AccountActs.loginFields(account, session);
		body.put("ResultCode", "0");
		body.put("BC979A9C94AC8A92", checkSum(account));
		body.put("MaxUserCount", String.valueOf(state.getGame().maxUserCount));
		return Reply.ok(body);
	}

	// ---- user details, avatars, portraits

	/** Act 12 (UserInfoAct): the logged-in account's details (no parameters). */
	Reply userInfo(Request req) throws Exception {
		Account account = req.account();
		JSONObject body = new JSONObject();
		body.put("Uin", account.uin);
		body.put("NickName", account.nickName);
		body.put("PhotoUrl", account.profileUrl);
		body.put("CheckSum", checkSum(account));
		return Reply.ok(body);
	}

	/** Act 15 (HeaderGetListAct): the avatars on offer, HeadId -> image URL. */
	Reply avatarList(Request req) throws Exception {
		if (!req.params.has("PhotoType")) {
			return null;
		}
		JSONObject list = new JSONObject();
		for (int i = 1; i <= AVATAR_COLOURS.length; i++) {
			list.put(String.valueOf(i), photoUrl("head" + i));
		}
		JSONObject body = new JSONObject();
		body.put("PhotoUrlList", list);
		return Reply.ok(body);
	}

	/** Act 13 (HeaderSetAct): one of the offered avatars becomes the account's photo. */
	Reply setAvatar(Request req) throws Exception {
		if (!req.params.has("HeadId")) {
			return null;
		}
		Account account = req.account();
		String id = "head" + req.param("HeadId");
		if (!photos.containsKey(id)) {
			return Reply.code(HEAD_UNKNOWN);
		}
		account.profileUrl = photoUrl(id);
		JSONObject body = new JSONObject();
		body.put("ProfileUrl", account.profileUrl);
		body.put("CheckSum", checkSum(account));
		return Reply.ok(body);
	}

	/** Act 13 (UploadPhotoAct): stores the image; IsRegUpload=0 makes it the account's photo. */
	Reply uploadPhoto(Request req) throws Exception {
		if (!req.params.has("FileName") && !req.params.has("IsRegUpload")) {
			return null;
		}
		boolean forAccount = !"1".equals(req.param("IsRegUpload"));
		Account account = forAccount ? req.account() : req.session.account;
		if (req.param("fileStream").length() == 0) {
			return Reply.code(PHOTO_MISSING);
		}
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(req.param("fileStream"));
			if (ImageIO.read(new ByteArrayInputStream(image)) == null) {
				return Reply.code(PHOTO_INVALID);
			}
		} catch (Exception e) {
			return Reply.code(PHOTO_INVALID);
		}
		String id = "up" + (++uploads);
		photos.put(id, image);
		String url = photoUrl(id);
		if (forAccount) {
			account.profileUrl = url;
			checkSum(account);
		}
		JSONObject body = new JSONObject();
		body.put("ProfileUrl", url);
		return Reply.ok(body);
	}

	/** Act 13 (DownHeadIconAct): any account's photo, Base64; CheckSum all f = no photo of its own. */
	Reply portrait(Request req) throws Exception {
		if (!req.params.has("Uin") || !req.params.has("PhotoType")) {
			return null;
		}
		Account account = state.findAccountByUin(req.param("Uin"));
		if (account == null) {
			return Reply.code(PORTRAIT_NO_USER);
		}
		byte[] image = imageOf(account);
		JSONObject body = new JSONObject();
		body.put("CheckSum", checkSum(account));
		body.put("PhotoData", image == null ? "" : Base64.getEncoder().encodeToString(image));
		return Reply.ok(body);
	}

	// ---- phone numbers and SMS codes

	/** Act 3 (SendPhoneNumberAct): texts a register code to a phone number without account. */
	Reply sendPhoneCode(Request req) throws Exception {
		if (!req.params.has("PhoneNo")) {
			return null;
		}
		String phoneNo = req.param("PhoneNo").trim();
		if (state.findAccountByPhone(phoneNo) != null) {
			return Reply.code(PHONE_TAKEN);
		}
		sms.send(phoneNo, FOR_ACCOUNT);
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 4 (SendPhoneNumberAndCodeAct): registers the phone number as an account with the texted code. */
	Reply registerPhone(Request req) throws Exception {
		if (!req.params.has("PhoneNo") || !req.params.has("VerifyCode")) {
			return null;
		}
		String phoneNo = req.param("PhoneNo").trim();
		if (!sms.fits(phoneNo, FOR_ACCOUNT, req.param("VerifyCode"))) {
			return Reply.code(SMS_CODE_WRONG);
		}
		if (!AccountActs.PASSWORD.matcher(req.param("Password")).matches()) {
			return Reply.code(PASSWORD_INVALID);
		}
		Account account = state.findAccountByPhone(phoneNo) == null
				? state.addAccount(phoneNo, req.param("Password"), phoneNo) : null;
		if (account == null) {
			return Reply.code(PHONE_TAKEN);
		}
		account.phoneNum = phoneNo;
		sms.use(phoneNo);
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 11 (SendPasswordSMSCodeAct) for a phone account: texts a code instead of the reset mail. */
	Reply sendPasswordSms(Request req) throws Exception {
		if (!req.params.has("UserName")) {
			return null;
		}
		Account account = state.findAccountByPhone(req.param("UserName").trim());
		if (account == null || !account.userName.equals(account.phoneNum)) {
			return null;
		}
		sms.send(account.phoneNum, FOR_ACCOUNT);
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 11 (GetBackPasswordAct): the texted code sets newPwd, or an empty newPwd gets a new password texted. */
	Reply getBackPassword(Request req) throws Exception {
		if (!req.params.has("SmsValidCode")) {
			return null;
		}
		String phoneNo = req.param("PhoneNo").trim();
		Account account = state.findAccountByPhone(phoneNo);
		if (account == null) {
			return Reply.code(NO_USER);
		}
		String password = req.param("newPwd");
		if (!sms.fits(phoneNo, FOR_ACCOUNT, req.param("SmsValidCode"))) {
			return Reply.code(SMS_CODE_WRONG);
		}
		if (password.length() > 0 && !AccountActs.PASSWORD.matcher(password).matches()) {
			return Reply.code(PASSWORD_INVALID);
		}
		sms.use(phoneNo);
		if (password.length() == 0) {
			password = sms.newCode() + "ab";
			sms.text(phoneNo, password);
		}
		setPassword(account, password);
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 11 (ReSetPasswordAct): the texted code and the security answer set NewPassword; body ResultCode. */
	Reply resetPassword(Request req) throws Exception {
		if (!req.params.has("validCode")) {
			return null;
		}
		String phoneNo = req.param("PhoneNo").trim();
		Account account = state.findAccountByPhone(phoneNo);
		if (account == null) {
			return Reply.result(NO_USER, "No account has this phone number");
		}
		if (!sms.fits(phoneNo, FOR_ACCOUNT, req.param("validCode"))) {
			return Reply.result(SMS_CODE_WRONG, "Wrong SMS code");
		}
		Prompt prompt = prompts.get(account.uin);
		if (prompt != null && !prompt.answer.equals(req.param("PromptAnswer"))) {
			return Reply.result(ANSWER_WRONG, "Wrong answer");
		}
		if (!AccountActs.PASSWORD.matcher(req.param("NewPassword")).matches()) {
			return Reply.result(PASSWORD_INVALID, "Password must be 6-14 letters or digits");
		}
		sms.use(phoneNo);
		setPassword(account, req.param("NewPassword"));
		return Reply.result(0, "");
	}

	// ---- helpers

	/** A new password also ends auto login with the old sign. */
	private void setPassword(Account account, String password) {
		account.password = password;
		account.autoLoginSign = state.newToken();
	}

	private String photoUrl(String id) {
		return server.getBaseUrl() + PHOTO_PATH + id;
	}

	/** The account's photo when its profile URL is one of this server's images, else null. */
	private byte[] imageOf(Account account) {
		String prefix = server.getBaseUrl() + PHOTO_PATH;
		if (account.profileUrl == null || !account.profileUrl.startsWith(prefix)) {
			return null;
		}
		return photos.get(account.profileUrl.substring(prefix.length()));
	}

	/** MD5 of the account's photo (all f without one); kept in the account for the login acts. */
	private String checkSum(Account account) {
		byte[] image = imageOf(account);
		if (image != null || account.profileUrl.startsWith(server.getBaseUrl() + PHOTO_PATH)) {
			account.checkSum = ServerState.checkSum(image);
		}
		return account.checkSum;
	}

	/** A square PNG of one colour: the avatars on offer (48 pixels), the shop's icons (32). */
	static byte[] solidPng(int rgb, int size) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
