/*
 * Stand-in for the SDK's account server: its data, kept in memory. The registered game,
 * accounts, sessions, devices (with their login history and guest account), third-party links
 * and the password-reset mails "sent". Every method locks this object; AccountServer also
 * holds the lock while an act runs, so an act's several steps see one consistent state.
 */
package accountserver;

import VellaLio.nd.secret.util.Md5;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServerState {

	/** The image checksum that means "no image" (photos, icons). */
	public static final String NO_IMAGE = "ffffffffffffffffffffffffffffffff";

	/** The game registered with the server (one per server). */
	public static class Game {
		public final int appId;
		public final String appKey;
		public String appName = "Game";
		public String servicePhone = "";
		/** Binary digits; the client parses them with radix 2. */
		public String behaviorDataConfig = "1111";
		public int maxUserCount = 5;

		Game(int appId, String appKey) {
			this.appId = appId;
			this.appKey = appKey;
		}
	}

	public static class Account {
		public final String uin;
		public String userName;
		/** null for accounts without a password (guests, third-party logins). */
		public String password;
		public String nickName;
		public String autoLoginSign;
		public String profileUrl = "";
		public String phoneNum = "";
		public String lastUploadContactTime = "";
		/** Avatar checksum; all f = no own photo. */
		public String checkSum = NO_IMAGE;
		public boolean guest;

		Account(String uin, String userName, String password, String nickName, String autoLoginSign) {
			this.uin = uin;
			this.userName = userName;
			this.password = password;
			this.nickName = nickName;
			this.autoLoginSign = autoLoginSign;
		}
	}

	/** A device, known by the IMEI (else the IMSI) it sent with act 1 or 28. */
	public static class Device {
		public final String imei;
		public final String imsi;
		/** User names that logged in on this device, most recent first. */
		public final List<String> history = new ArrayList<String>();
		public Account guest;
		public boolean activated;
		public String channelId;

		Device(String imei, String imsi) {
			this.imei = imei;
			this.imsi = imsi;
		}
	}

	/** A temporary session (act 1) or a login session (account set). */
	public static class Session {
		public final String id;
		public final byte[] desKey;
		public final Device device;
		public final Account account;

		Session(String id, byte[] desKey, Device device, Account account) {
			this.id = id;
			this.desKey = desKey;
			this.device = device;
			this.account = account;
		}
	}

	private final Game game;
	private final SecureRandom random = new SecureRandom();
	private long nextUin = 100000001L;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, Device> devices = new HashMap<String, Device>();
	private final Map<String, Account> thirdLinks = new HashMap<String, Account>();
	private final List<String> passwordResetMails = new ArrayList<String>();

	public ServerState(int appId, String appKey) {
		game = new Game(appId, appKey);
	}

	public synchronized Game getGame() {
		return game;
	}

	// ---- accounts

	/** Adds an account with a password; null if the user name is taken. */
	public synchronized Account addAccount(String userName, String password, String nickName) {
		if (findAccount(userName) != null) {
			return null;
		}
		Account account = new Account(String.valueOf(nextUin++), userName, password, nickName, newToken());
		accounts.put(key(userName), account);
		return account;
	}

	/** Gives the account another user name, keeping its uin (a guest made official); false if taken. */
	public synchronized boolean rename(Account account, String userName) {
		if (findAccount(userName) != null) {
			return false;
		}
		accounts.remove(key(account.userName));
		account.userName = userName;
		accounts.put(key(userName), account);
		return true;
	}

	public synchronized Account findAccount(String userName) {
		return userName == null ? null : accounts.get(key(userName));
	}

	public synchronized Account findAccountByUin(String uin) {
		for (Account account : accounts.values()) {
			if (account.uin.equals(uin)) {
				return account;
			}
		}
		return null;
	}

	/** The account with this phone number, or null (also for ""). */
	public synchronized Account findAccountByPhone(String phoneNo) {
		if (phoneNo.length() == 0) {
			return null;
		}
		for (Account account : accounts.values()) {
			if (phoneNo.equals(account.phoneNum)) {
				return account;
			}
		}
		return null;
	}

	public synchronized List<Account> getAccounts() {
		return new ArrayList<Account>(accounts.values());
	}

	/** The account linked to a third-party id (e.g. type "1" = Facebook), or null. */
	public synchronized Account findThirdAccount(String thirdType, String thirdId) {
		return thirdLinks.get(thirdType + ":" + thirdId);
	}

	/** Creates an account without password linked to the third-party id. */
	public synchronized Account addThirdAccount(String thirdType, String thirdId, String nickName, String profileUrl) {
		String userName = "third" + thirdType + "_" + thirdId;
		Account account = findAccount(userName);
		if (account == null) {
			account = addAccount(userName, null, nickName);
			account.profileUrl = profileUrl == null ? "" : profileUrl;
		}
		thirdLinks.put(thirdType + ":" + thirdId, account);
		return account;
	}

	/** Links the third-party id to an existing account (replacing any earlier link of that id). */
	public synchronized void linkThird(String thirdType, String thirdId, Account account) {
		thirdLinks.put(thirdType + ":" + thirdId, account);
	}

	/** Removes the link of the third-party id; false if it had none. */
	public synchronized boolean unlinkThird(String thirdType, String thirdId) {
		return thirdLinks.remove(thirdType + ":" + thirdId) != null;
	}

	/** The account's third-party links as {type, id} pairs. */
	public synchronized List<String[]> thirdLinksOf(Account account) {
		List<String[]> links = new ArrayList<String[]>();
		for (Map.Entry<String, Account> link : thirdLinks.entrySet()) {
			if (link.getValue() == account) {
				links.add(link.getKey().split(":", 2));
			}
		}
		return links;
	}

	/** The device's guest account, created on first use. */
	public synchronized Account guestOf(Device device) {
		if (device.guest == null) {
			String uin = String.valueOf(nextUin);
			Account account = addAccount("guest_" + uin, null, "Guest" + uin);
			account.guest = true;
			device.guest = account;
		}
		return device.guest;
	}

	// ---- devices and history

	/** The device for this IMEI / IMSI (the IMEI wins when not empty), created on first use. */
	public synchronized Device device(String imei, String imsi) {
		String key = deviceKey(imei, imsi);
		Device device = devices.get(key);
		if (device == null) {
			device = new Device(imei, imsi);
			devices.put(key, device);
		}
		return device;
	}

	/** The known device for this IMEI / IMSI, or null. */
	public synchronized Device findDevice(String imei, String imsi) {
		return devices.get(deviceKey(imei, imsi));
	}

	/** The device's login history (user names, most recent first); empty for an unknown device. */
	public synchronized List<String> getHistory(String imei, String imsi) {
		Device device = findDevice(imei, imsi);
		return device == null ? new ArrayList<String>() : new ArrayList<String>(device.history);
	}

	public synchronized void addToHistory(Device device, String userName) {
		removeFromHistory(device, userName);
		device.history.add(0, userName);
	}

	/** Removes the user name from the device's history; false if it was not there. */
	public synchronized boolean removeFromHistory(Device device, String userName) {
		for (Iterator<String> it = device.history.iterator(); it.hasNext();) {
			if (it.next().equalsIgnoreCase(userName)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	// ---- sessions

	/** A new temporary session for a device and its DES key (act 1). */
	public synchronized Session newTempSession(byte[] desKey, Device device) {
		Session session = new Session(newToken(), desKey, device, null);
		sessions.put(session.id, session);
		return session;
	}

	/** Logs the account in from the calling session's device: its previous login session ends. */
	public synchronized Session login(Account account, Session from) {
		endSessionsOf(account);
		Session session = new Session(newToken(), from.desKey, from.device, account);
		sessions.put(session.id, session);
		return session;
	}

	public synchronized Session getSession(String id) {
		return id == null ? null : sessions.get(id);
	}

	/** The account's login session, or null. */
	public synchronized Session getLoginSession(String userName) {
		for (Session session : sessions.values()) {
			if (session.account != null && session.account.userName.equalsIgnoreCase(userName)) {
				return session;
			}
		}
		return null;
	}

	public synchronized void endSession(String id) {
		sessions.remove(id);
	}

	private void endSessionsOf(Account account) {
		for (Iterator<Session> it = sessions.values().iterator(); it.hasNext();) {
			if (it.next().account == account) {
				it.remove();
			}
		}
	}

	// ---- password reset

	public synchronized void addPasswordResetMail(String userName) {
		passwordResetMails.add(userName);
	}

	/** User names a password-reset mail was "sent" to, in order. */
	public synchronized List<String> getPasswordResetMails() {
		return new ArrayList<String>(passwordResetMails);
	}

	// ---- helpers

	/** 32 random hex characters: session ids and auto-login signs. */
	public synchronized String newToken() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	/** An image's checksum as the client compares it: the MD5 in lower-case hex; NO_IMAGE for none. */
	public static String checkSum(byte[] image) {
		return image == null ? NO_IMAGE : Md5.getMD5CodeHex(image).toLowerCase();
	}

	private static String key(String userName) {
		return userName.toLowerCase(Locale.ROOT);
	}

	private static String deviceKey(String imei, String imsi) {
		if (imei != null && imei.length() > 0) {
			return "IMEI:" + imei;
		}
		return "IMSI:" + (imsi == null ? "" : imsi);
	}
}
