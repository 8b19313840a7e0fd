/*
 * Stand-in for the SDK's account server: the service acts of the public API and the settings
 * screens. User feedback, the exit page, channel reports, system messages, merchant info, app
 * icons, the privacy permissions, and the version check with its download. It keeps the game's
 * newest-version record, the messages and feedback received, and serves the GET pages: the exit
 * page, the update file and ThirdPartyActs' OAuth pages. Also registers PhoneActs and ThirdPartyActs.
 */
package accountserver;

import accountserver.AccountServer.Page;
import accountserver.AccountServer.Reply;
import accountserver.AccountServer.Request;
import accountserver.ServerState.Account;

import com.sun.net.httpserver.HttpExchange;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceActs {

	/** Act 10 header code: the Uin asked about does not exist (-58003, "user does not exist"). */
	public static final int PERMISSION_NO_USER = 13002;

	/** The game's newest published version. */
	public static class AppVersion {
		public final String name;
		public final int code;
		public final boolean force;
		public final String updateLog;
		public final byte[] file;

		AppVersion(String name, int code, boolean force, String updateLog, byte[] file) {
			this.name = name;
			this.code = code;
			this.force = force;
			this.updateLog = updateLog;
			this.file = file;
		}
	}

	/** A feedback sent with act 26. */
	public static class Feedback {
		public final String uin;
		public final String nickName;
		public final String typeId;
		public final String content;
		public final String osVersion;
		public final String phoneType;

		Feedback(String uin, String nickName, String typeId, String content, String osVersion, String phoneType) {
			this.uin = uin;
			this.nickName = nickName;
			this.typeId = typeId;
			this.content = content;
			this.osVersion = osVersion;
			this.phoneType = phoneType;
		}
	}

	/** A system message; uin null = for every user of the game. */
	private static class Message {
		final String id;
		final String uin;
		final String content;
		final String sendTime;

		Message(String id, String uin, String content, String sendTime) {
			this.id = id;
			this.uin = uin;
			this.content = content;
			this.sendTime = sendTime;
		}
	}

	private final AccountServer server;
	private final ServerState state;
	private AppVersion newest;
	/** Text shown before the update dialogs (act 15 "Notify"); null = none. */
	private String notify;
	private String merchant;
	private String exitPage;
	private final List<Feedback> feedback = new ArrayList<Feedback>();
	/** Channel reports of act 97: IMEI -> channel id. */
	private final Map<String, String> channels = new HashMap<String, String>();
	private final List<Message> messages = new ArrayList<Message>();
	private int nextMessageId = 1;
	/** Friend-add setting of each account (act 10 CanAdd: 0 ask, 1 anyone, 2 nobody), by uin. */
	private final Map<String, String> canAdd = new HashMap<String, String>();

	private ServiceActs(AccountServer server) {
		this.server = server;
		this.state = server.getState();
		merchant = state.getGame().appName;
		addMessage(null, "Welcome to " + state.getGame().appName + "!");
	}

	static void register(AccountServer server) {
		ServiceActs s = server.keep(new ServiceActs(server));
		PhoneActs.register(server);
		ThirdPartyActs.register(server);
		server.register(10, s::permission);
		server.register(14, s::appIcon);
		server.register(15, s::newAppVersion);
		server.register(25, s::applicationUpdate);
		server.register(26, s::userFeedback);
		server.register(27, s::gameExit);
		server.register(97, s::channel);
		server.register(421, s::sysMsgList);
		server.register(461, s::merchantInfo);
	}

	/** The service acts of a server. */
	public static ServiceActs of(AccountServer server) {
		return server.part(ServiceActs.class);
	}

	// ---- data the game (or a test) sets and reads

	/** Publishes a new version of the game; its file is served at the download URL. */
	public void setNewestVersion(String name, int code, boolean force, String updateLog, byte[] file) {
		synchronized (state) {
			newest = new AppVersion(name, code, force, updateLog, file);
		}
	}

	public AppVersion getNewestVersion() {
		synchronized (state) {
			return newest;
		}
	}

	/** Sets the notice shown before the update dialogs; null = none. */
	public void setNotify(String text) {
		synchronized (state) {
			notify = text;
		}
	}

	/** Sets the HTML of the page the exit dialog shows. */
	public void setExitPage(String html) {
		synchronized (state) {
			exitPage = html;
		}
	}

	/** Adds a system message for the user with this uin, or for every user (uin null). */
	public void addMessage(String uin, String content) {
		synchronized (state) {
			String time = AccountServer.time(System.currentTimeMillis());
			messages.add(new Message(String.valueOf(nextMessageId++), uin, content, time));
		}
	}

	public List<Feedback> getFeedback() {
		synchronized (state) {
			return new ArrayList<Feedback>(feedback);
		}
	}

	/** The channel id the device with this IMEI reported with act 97, or null. */
	public String getReportedChannel(String imei) {
		synchronized (state) {
			return channels.get(imei);
		}
	}

	// ---- acts

	/**
	 * Act 10 (SetFriendsAddPermisionAct): each of CanAdd / CanPayPassword sent is set, or read
	 * when "-1"; CanPassword ("-1" only) tells whether the account has a login password. Uin
	 * names another user whose friend-add setting is read.
	 */
	Reply permission(Request req) throws Exception {
		Account account = req.account();
		Account target = account;
		if (req.params.has("Uin")) {
			target = state.findAccountByUin(req.param("Uin"));
			if (target == null) {
				return Reply.code(PERMISSION_NO_USER);
			}
		}
		JSONObject body = new JSONObject();
		if (req.params.has("CanAdd")) {
			String value = req.param("CanAdd");
			if (target == account && ("0".equals(value) || "1".equals(value) || "2".equals(value))) {
				canAdd.put(account.uin, value);
			}
			body.put("CanAdd", canAdd.containsKey(target.uin) ? canAdd.get(target.uin) : "1");
		}
		if (req.params.has("CanPayPassword") && target == account) {
			// the pay acts' "NeedCheckPayPassword"
			String value = req.param("CanPayPassword");
			if ("0".equals(value) || "1".equals(value)) {
				PayActs.setNeedsPayPassword(account, "1".equals(value));
			}
			body.put("CanPayPassword", PayActs.needsPayPassword(account) ? "1" : "0");
		}
		if (req.params.has("CanPassword") && target == account) {
			body.put("CanPassword", account.password != null ? "1" : "0");
		}
		return Reply.ok(body);
	}

	/** Act 14 (DownAppIconAct, AppId + CheckSum): the server holds no app icons (all-f checksum). */
	Reply appIcon(Request req) throws Exception {
		if (!req.params.has("AppId")) {
			return null;
		}
		JSONObject body = new JSONObject();
		body.put("CheckSum", ServerState.NO_IMAGE);
		body.put("IconData", "");
		return Reply.ok(body);
	}

	/**
	 * Act 15 (ND2NewAppVersionAct, told apart by AppIdentifier): compares the caller's version
	 * code with the newest version. MustUpdate 1 = forced, 2 = optional, 0 = none (no URL).
	 */
	Reply newAppVersion(Request req) throws Exception {
		if (!req.params.has("AppIdentifier")) {
			return null;
		}
		int current = req.intParam("AppVersion", 0);
		JSONObject body = new JSONObject();
		body.put("AppName", state.getGame().appName);
		if (notify != null) {
			body.put("Notify", notify);
		}
		if (newest == null || newest.code <= current) {
			body.put("MustUpdate", "0");
			body.put("UpdateUrl", "");
			if (newest != null) {
				body.put("AppVersion", newest.name);
			}
			return Reply.ok(body);
		}
		body.put("AppVersion", newest.name);
		body.put("UpdateUrl", downloadUrl());
		body.put("MustUpdate", newest.force ? "1" : "2");
		body.put("UpdateLog", newest.updateLog);
		body.put("SoftSize", String.valueOf(newest.file.length));
		return Reply.ok(body);
	}

	/** Act 25 (ApplicationUpdateAct): the newest version; the client compares the codes itself. */
	Reply applicationUpdate(Request req) throws Exception {
		JSONObject body = new JSONObject();
		body.put("GameName", state.getGame().appName);
		if (newest == null) {
			// no version published: an empty VersionCode means "nothing to update"
			body.put("VersionCode", "");
			return Reply.ok(body);
		}
		body.put("VersionName", newest.name);
		body.put("VersionCode", String.valueOf(newest.code));
		body.put("IsForceUpdate", newest.force ? "1" : "0");
		body.put("DownloadUrl", downloadUrl());
		body.put("PacketSize", String.valueOf(newest.file.length));
		body.put("UpdateLog", newest.updateLog);
		return Reply.ok(body);
	}

	/** Act 26 (UserFeedbackAct): keeps the feedback. */
	Reply userFeedback(Request req) throws Exception {
		Account account = req.session.account;
		feedback.add(new Feedback(account == null ? "" : account.uin, req.param("NickName"), req.param("TypeId"),
				req.param("Content"), req.param("OSVersion"), req.param("PhoneType")));
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 27 (GameExitAct): the URL of the page the exit dialog shows. */
	Reply gameExit(Request req) throws Exception {
		JSONObject body = new JSONObject();
		body.put("URL", server.getBaseUrl() + "/exit?AppId=" + state.getGame().appId);
		return Reply.ok(body);
	}

	/** Act 97 (ChannelAct): records the channel the device reports. */
	Reply channel(Request req) throws Exception {
		String imei = req.param("IMEI");
		channels.put(imei.length() > 0 ? imei : req.session.device.imei, req.param("ChannelId"));
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 421 (ND2SysMsgListAct): the caller's system messages, newest first, one page. */
	Reply sysMsgList(Request req) throws Exception {
		Account account = req.account();
		List<Message> mine = new ArrayList<Message>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			Message m = messages.get(i);
			if (m.uin == null || m.uin.equals(account.uin)) {
				mine.add(m);
			}
		}
		JSONArray list = new JSONArray();
		for (Message m : req.page(mine, "PageNo", Math.max(1, req.intParam("PageSize", 10)))) {
			JSONObject item = new JSONObject();
			item.put("MsgId", m.id);
			item.put("Sender", state.getGame().appName);
			item.put("AppId", state.getGame().appId);
			item.put("CheckSum", ServerState.NO_IMAGE);
			item.put("Content", m.content);
			item.put("SendTime", m.sendTime);
			// nothing marks a message read (the detail act 422 is not reachable)
			item.put("State", "0");
			list.put(item);
		}
		JSONObject body = new JSONObject();
		body.put("MsgList", list);
		body.put("TotalCount", String.valueOf(mine.size()));
		return Reply.ok(body);
	}

	/** Act 461 (ND2AppServProInfoAct): the game's merchant and service phone. */
	Reply merchantInfo(Request req) throws Exception {
		JSONObject body = new JSONObject();
		body.put("Merchant", merchant);
		body.put("ServicePhone", state.getGame().servicePhone);
		return Reply.ok(body);
	}

	// ---- GET pages

	/** A GET of a page served here: the exit page, the update file, the OAuth pages. */
	static boolean serves(HttpExchange ex) {
		String path = ex.getRequestURI().getPath();
		return "GET".equalsIgnoreCase(ex.getRequestMethod())
				&& (path.equals("/exit") || path.startsWith("/update/") || path.startsWith("/oauth/"));
	}

	/** The page for a GET that serves() took; null = 404. */
	static Page page(AccountServer server, URI uri) throws Exception {
		if (uri.getPath().startsWith("/oauth/")) {
			return ThirdPartyActs.of(server).page(uri);
		}
		if (uri.getPath().equals("/exit")) {
			return of(server).exitPage();
		}
		return of(server).updateFile(uri.getPath());
	}

	private Page exitPage() {
		return Page.html(exitPage != null ? exitPage
				: "<html><body><p>Thanks for playing " + state.getGame().appName + "!</p></body></html>");
	}

	private Page updateFile(String path) {
		if (newest == null || !path.equals(downloadPath())) {
			return null;
		}
		return new Page("application/vnd.android.package-archive", newest.file);
	}

	// ---- helpers

	private String downloadUrl() {
		return server.getBaseUrl() + downloadPath();
	}

	private String downloadPath() {
		return "/update/" + state.getGame().appId + "_" + newest.name + ".apk";
	}
}
