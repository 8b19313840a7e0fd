/*
 * Stand-in for the SDK's account server: the phone-binding acts (bind status, SMS codes, bind,
 * unbind, the lottery after binding). A bound phone is the account's phoneNum. The server
 * "sends" an SMS code by keeping it here; tests read it with smsCode(). Result codes are the
 * server codes ErrorCodeChange maps to the client's -25xxx phone codes.
 */
package accountserver;

import accountserver.AccountServer.Reply;
import accountserver.AccountServer.Request;
import accountserver.ServerState.Account;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PhoneActs {

	/** Act 56 codes: bad phone number (-25001), phone bound to another account (-25002), account already bound (-25003). */
	public static final int SEND_BAD_PHONE = 56002;
	public static final int SEND_PHONE_TAKEN = 56003;
	public static final int SEND_HAS_BIND = 56004;
	/** Act 57 codes: bad phone number (-25001), account has no phone (-25004), another phone than the bound one (-25005). */
	public static final int UNBIND_SEND_BAD_PHONE = 57002;
	public static final int UNBIND_SEND_NOT_BOUND = 57003;
	public static final int UNBIND_SEND_OTHER_PHONE = 57004;
	/** Act 59 ResultCodes: bad phone (-25001), wrong SMS code (-25006), phone bound elsewhere (-25002), account already bound (-25003). */
	public static final int BIND_BAD_PHONE = 59002;
	public static final int BIND_WRONG_CODE = 59003;
	public static final int BIND_PHONE_TAKEN = 59005;
	public static final int BIND_HAS_BIND = 59007;
	/** Act 60 codes: bad phone (-25001), wrong SMS code (-25006), account has no phone (-25004), another phone (-25005). */
	public static final int UNBIND_BAD_PHONE = 60002;
	public static final int UNBIND_WRONG_CODE = 60003;
	public static final int UNBIND_NOT_BOUND = 60005;
	public static final int UNBIND_OTHER_PHONE = 60006;
	/**
	 * Act 14 (VerifySmsCodeAct) wrong code. The client has no 14xxx code for it; this is the bind
	 * act's wrong-code value, which it maps to -25006.
	 */
	public static final int VERIFY_WRONG_CODE = BIND_WRONG_CODE;
	/** Act 63 ResultCodes: no phone bound or no bind activity (-25009), already drawn (-25010). */
	public static final int LOTTERY_NO_CONDITION = 63002;
	public static final int LOTTERY_DRAWN = 63003;

	private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{6,15}");

	private final ServerState state;
	private final SecureRandom random = new SecureRandom();
	/** SMS codes "sent" to phones, each for one account, to bind or to unbind. */
	private final SmsCodes sms = new SmsCodes();
	/** The game's bind-phone activity text; null = no activity (no reward, no lottery). */
	private String activityInfo;
	private final List<String> prizes = new ArrayList<String>();
	private final Set<String> drawn = new HashSet<String>();

	private PhoneActs(ServerState state) {
		this.state = state;
	}

	static void register(AccountServer server) {
		PhoneActs p = server.keep(new PhoneActs(server.getState()));
		server.register(14, p::verifySmsCode);
		server.register(55, p::bindInfo);
		server.register(56, p::sendBindCode);
		server.register(57, p::sendUnbindCode);
		server.register(59, p::bind);
		server.register(60, p::unbind);
		server.register(63, p::lottery);
	}

	/** The phone acts of a server. */
	public static PhoneActs of(AccountServer server) {
		return server.part(PhoneActs.class);
	}

	/** The last SMS code "sent" to the phone, or null. */
	public String smsCode(String phoneNo) {
		synchronized (state) {
			return sms.code(phoneNo);
		}
	}

	/** Starts the game's bind-phone activity: binding earns one lottery draw from these prizes. */
	public void setBindActivity(String info, String... prizeList) {
		synchronized (state) {
			activityInfo = info;
			prizes.clear();
			prizes.addAll(Arrays.asList(prizeList));
		}
	}

	/** Act 55 (GetBindInfoAct): whether the account still needs a phone, and the activity. */
	Reply bindInfo(Request req) throws Exception {
		Account account = req.account();
		JSONObject body = new JSONObject();
		body.put("NeedBind", account.phoneNum.length() == 0 ? "1" : "0");
		body.put("HasActivity", activityInfo != null ? "1" : "0");
		body.put("ActivityInfo", activityInfo == null ? "" : activityInfo);
		body.put("PhoneNo", account.phoneNum);
		return Reply.ok(body);
	}

	/** Act 56 (SendBindSMSCodeAct): "sends" a bind code to a free phone. */
	Reply sendBindCode(Request req) throws Exception {
		Account account = req.account();
		String phoneNo = req.param("PhoneNo").trim();
		if (!PHONE.matcher(phoneNo).matches()) {
			return Reply.code(SEND_BAD_PHONE);
		}
		if (account.phoneNum.length() > 0) {
			return Reply.code(SEND_HAS_BIND);
		}
		Account owner = state.findAccountByPhone(phoneNo);
		if (owner != null && owner != account) {
			return Reply.code(SEND_PHONE_TAKEN);
		}
		sms.send(phoneNo, purpose(account, false));
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 14 (VerifySmsCodeAct, PhoneNo + SmsValidCode): checks the code last sent to the phone. */
	Reply verifySmsCode(Request req) throws Exception {
		if (!req.params.has("SmsValidCode")) {
			return null;
		}
		if (!req.param("SmsValidCode").trim().equals(sms.code(req.param("PhoneNo").trim()))) {
			return Reply.code(VERIFY_WRONG_CODE);
		}
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 59 (BindPhoneAct): binds the phone with its code; the answer is in ResultCode. */
	Reply bind(Request req) throws Exception {
		Account account = req.account();
		String phoneNo = req.param("PhoneNo").trim();
		if (!PHONE.matcher(phoneNo).matches()) {
			return Reply.result(BIND_BAD_PHONE, "Invalid phone number");
		}
		if (account.phoneNum.length() > 0) {
			return Reply.result(BIND_HAS_BIND, "This account already has a phone number");
		}
		Account owner = state.findAccountByPhone(phoneNo);
		if (owner != null && owner != account) {
			return Reply.result(BIND_PHONE_TAKEN, "This phone number is bound to another account");
		}
		if (!sms.fits(phoneNo, purpose(account, false), req.param("VerifyCode").trim())) {
			return Reply.result(BIND_WRONG_CODE, "Wrong verification code");
		}
		sms.use(phoneNo);
		account.phoneNum = phoneNo;
		JSONObject body = new JSONObject();
		body.put("ResultCode", "0");
		body.put("HasReward", activityInfo != null ? "1" : "0");
		body.put("Result", activityInfo != null ? activityInfo : "Phone number " + phoneNo + " is bound to " + account.userName);
		return Reply.ok(body);
	}

	/** Act 57 (SendUnBindSMSCodeAct): "sends" an unbind code to the account's bound phone. */
	Reply sendUnbindCode(Request req) throws Exception {
		Account account = req.account();
		String phoneNo = req.param("PhoneNo").trim();
		int refusal = unbindRefusal(account, phoneNo, UNBIND_SEND_BAD_PHONE, UNBIND_SEND_NOT_BOUND,
				UNBIND_SEND_OTHER_PHONE);
		if (refusal != 0) {
			return Reply.code(refusal);
		}
		sms.send(phoneNo, purpose(account, true));
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 60 (UnbindPhoneAct): removes the bound phone with the unbind code. */
	Reply unbind(Request req) throws Exception {
		Account account = req.account();
		String phoneNo = req.param("PhoneNo").trim();
		int refusal = unbindRefusal(account, phoneNo, UNBIND_BAD_PHONE, UNBIND_NOT_BOUND, UNBIND_OTHER_PHONE);
		if (refusal != 0) {
			return Reply.code(refusal);
		}
		if (!sms.fits(phoneNo, purpose(account, true), req.param("VerifyCode").trim())) {
			return Reply.code(UNBIND_WRONG_CODE);
		}
		sms.use(phoneNo);
		account.phoneNum = "";
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 63 (LotteryAct): one draw per account with a bound phone while the activity runs. */
	Reply lottery(Request req) throws Exception {
		Account account = req.account();
		if (activityInfo == null || prizes.isEmpty() || account.phoneNum.length() == 0) {
			return Reply.result(LOTTERY_NO_CONDITION, "Bind a phone number during the activity to draw");
		}
		if (!drawn.add(account.uin)) {
			return Reply.result(LOTTERY_DRAWN, "You have already drawn");
		}
		String prize = prizes.get(random.nextInt(prizes.size()));
		JSONObject body = new JSONObject();
		body.put("ResultCode", "0");
		body.put("Result", "You won " + prize);
		body.put("Prize", prize);
		return Reply.ok(body);
	}

	/** The unbind rule (acts 57, 60) the phone number breaks, as that act's code for it; 0 when it breaks none. */
	private static int unbindRefusal(Account account, String phoneNo, int badPhone, int notBound, int otherPhone) {
		if (!PHONE.matcher(phoneNo).matches()) {
			return badPhone;
		}
		if (account.phoneNum.length() == 0) {
			return notBound;
		}
		return account.phoneNum.equals(phoneNo) ? 0 : otherPhone;
	}

	/** What a code is sent for: binding or unbinding a phone of this account. */
	private static String purpose(Account account, boolean unbind) {
		return (unbind ? "unbind:" : "bind:") + account.uin;
	}
}
