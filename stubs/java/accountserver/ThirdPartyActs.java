/*
 * Stand-in for the SDK's account server: the third-party account acts the settings screens and
 * the public API reach (platform list, bound accounts, OAuth config, bind, verify, unbind,
 * which friends have accounts). Links live in ServerState (type "1" = Facebook). The server
 * also plays the platforms' OAuth provider: its login page (GET /oauth/login) hands out an
 * access token on the redirect to /oauth/callback, and acts 42/43 accept only such tokens.
 */
package accountserver;

import accountserver.AccountServer.Page;
import accountserver.AccountServer.Reply;
import accountserver.AccountServer.Request;
import accountserver.ServerState.Account;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdPartyActs {

	/** Act 32 header code: unknown platform (-22001, "information does not exist"). */
	public static final int CONFIG_UNKNOWN_PLATFORM = 32002;
	/** Act 35 header codes: no such link on this account (-10); the account's only way to log in (-22002). */
	public static final int UNBIND_NOT_BOUND = 35001;
	public static final int UNBIND_ONLY_LOGIN = 35002;
	/**
	 * Acts 42/43 header codes. The client has none of its own for them; these are the values of
	 * the older bind acts it maps to the same meanings: the account already has this platform
	 * (-19041), the third-party account belongs to another account (-19042), the OAuth token is
	 * missing or not valid (-19044).
	 */
	public static final int BIND_HAS_PLATFORM = 37002;
	public static final int BIND_TAKEN = 37006;
	public static final int BIND_BAD_TOKEN = 36007;

	private final AccountServer server;
	private final ServerState state;
	/** Platforms the game offers: type -> name. */
	private final Map<String, String> platforms = new LinkedHashMap<String, String>();
	/** Access tokens the OAuth page handed out: token -> "type:id". */
	private final Map<String, String> tokens = new HashMap<String, String>();

	private ThirdPartyActs(AccountServer server) {
		this.server = server;
		this.state = server.getState();
		platforms.put("1", "Facebook");
	}

	static void register(AccountServer server) {
		ThirdPartyActs t = server.keep(new ThirdPartyActs(server));
		server.register(32, t::config);
		server.register(35, t::unbind);
		server.register(38, t::boundList);
		server.register(39, t::platformList);
		server.register(41, t::checkAccounts);
		server.register(42, t::bind);
		server.register(43, t::verify);
	}

	public static ThirdPartyActs of(AccountServer server) {
		return server.part(ThirdPartyActs.class);
	}

	/** Act 32 (GetThirdPlatformConfigAct): where the OAuth login page is and where it returns to. */
	Reply config(Request req) throws Exception {
		String type = req.param("ThirdplatformType");
		if (!platforms.containsKey(type)) {
			return Reply.code(CONFIG_UNKNOWN_PLATFORM);
		}
		JSONObject body = new JSONObject();
		body.put("loginUrl", server.getBaseUrl() + "/oauth/login?ThirdplatformType=" + type);
		body.put("BackupUrl", "");
		body.put("CallBackUrl", server.getBaseUrl() + "/oauth/callback");
		return Reply.ok(body);
	}

	/** Act 35 (UnbindThirdPartyPlatformAct): removes a link of the caller's account. */
	Reply unbind(Request req) throws Exception {
		Account account = req.account();
		String type = req.param("AccountType");
		String id = req.param("ThirdId");
		if (state.findThirdAccount(type, id) != account) {
			return Reply.code(UNBIND_NOT_BOUND);
		}
		if (account.password == null && state.thirdLinksOf(account).size() == 1) {
			return Reply.code(UNBIND_ONLY_LOGIN);
		}
		state.unlinkThird(type, id);
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 38 (GetBindedThirdAccountListAct): the caller's linked third-party accounts. */
	Reply boundList(Request req) throws Exception {
		Account account = req.account();
		JSONArray list = new JSONArray();
		for (String[] link : state.thirdLinksOf(account)) {
			JSONObject item = new JSONObject();
			item.put("AccountType", Integer.parseInt(link[0]));
			item.put("AccountName", link[1]);
			item.put("HasAccessToken", 1);
			list.put(item);
		}
		JSONObject body = new JSONObject();
		body.put("AccountList", list);
		return Reply.ok(body);
	}

	/** Act 39 (GetThirdPartyPlatformListAct): the platforms; ClientLogin 2 = by server (bound through the OAuth page). */
	Reply platformList(Request req) throws Exception {
		JSONArray list = new JSONArray();
		for (Map.Entry<String, String> platform : platforms.entrySet()) {
			JSONObject item = new JSONObject();
			item.put("PlatformType", platform.getKey());
			item.put("PlatformName", platform.getValue());
			item.put("CheckSum", ServerState.NO_IMAGE);
			item.put("ClientLogin", 2);
			list.put(item);
		}
		JSONObject body = new JSONObject();
		body.put("ThirdPlatformList", list);
		body.put("HasAttention", "0");
		return Reply.ok(body);
	}

	/** Act 41 (CheckThirdPlatformAccountAct): which of the third-party ids have an account. */
	Reply checkAccounts(Request req) throws Exception {
		String type = req.param("ThirdType");
		JSONArray list = new JSONArray();
		for (String id : req.param("ThirdIdList").split(",")) {
			Account account = id.length() == 0 ? null : state.findThirdAccount(type, id);
			if (account != null) {
				JSONObject item = new JSONObject();
				item.put("ThirdId", id);
				item.put("UserName", account.userName);
				list.put(item);
			}
		}
		JSONObject body = new JSONObject();
		body.put("List", list);
		return Reply.ok(body);
	}

	/** Act 42 (Bind3rdAccountAct): links the account the OAuth token names to the caller. */
	Reply bind(Request req) throws Exception {
		Account account = req.account();
		String type = req.param("ThirdPlatformType");
		String id = tokenOwner(type, req.param("OAuthParams"));
		if (id == null) {
			return Reply.code(BIND_BAD_TOKEN);
		}
		Account owner = state.findThirdAccount(type, id);
		if (owner != null && owner != account) {
			return Reply.code(BIND_TAKEN);
		}
		for (String[] link : state.thirdLinksOf(account)) {
			if (link[0].equals(type) && !link[1].equals(id)) {
				return Reply.code(BIND_HAS_PLATFORM);
			}
		}
		state.linkThird(type, id, account);
		JSONObject body = new JSONObject();
		body.put("ThirdPlatformId", id);
		return Reply.ok(body);
	}

	/** Act 43 (Verify3rdAccountAct): a new token for the account already linked to the caller. */
	Reply verify(Request req) throws Exception {
		Account account = req.account();
		String type = req.param("ThirdPlatformType");
		String id = tokenOwner(type, req.param("OAuthParams"));
		if (id == null || state.findThirdAccount(type, id) != account) {
			return Reply.code(BIND_BAD_TOKEN);
		}
		return Reply.code(AccountServer.CODE_OK);
	}

	// ---- the OAuth provider pages

	/**
	 * /oauth/login?ThirdplatformType=T: a form asking for the third-party id; /oauth/authorize
	 * hands out a token and sends the browser to the callback with access_token and uid;
	 * /oauth/callback: a plain page (the SDK stops loading there).
	 */
	Page page(URI uri) throws Exception {
		Map<String, String> query = query(uri.getRawQuery());
		String path = uri.getPath();
		if (path.equals("/oauth/login")) {
			String type = value(query, "ThirdplatformType");
			String name = platforms.get(type);
			if (name == null) {
				return null;
			}
			return Page.html("<html><body><h1>" + name + "</h1><form action=\"/oauth/authorize\" method=\"get\">"
					+ "<input type=\"hidden\" name=\"type\" value=\"" + type + "\">"
					+ "<input name=\"uid\"><input type=\"submit\" value=\"Allow\"></form></body></html>");
		}
		if (path.equals("/oauth/authorize")) {
			String type = value(query, "type");
			String uid = value(query, "uid");
			if (!platforms.containsKey(type) || uid.length() == 0) {
				return null;
			}
			String token = state.newToken();
			tokens.put(token, type + ":" + uid);
			String next = server.getBaseUrl() + "/oauth/callback?access_token=" + token + "&uid="
					+ URLEncoder.encode(uid, "UTF-8");
			return Page.html("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head>"
					+ "<body><a id=\"next\" href=\"" + next + "\">Continue</a></body></html>");
		}
		if (path.equals("/oauth/callback")) {
			return Page.html("<html><body><p>Signed in.</p></body></html>");
		}
		return null;
	}

	/** The third-party id the OAuth parameters' token was handed out for, or null. */
	private String tokenOwner(String type, String oauthParams) throws Exception {
		Map<String, String> params = query(oauthParams);
		String link = tokens.get(value(params, "access_token"));
		if (link == null || !link.equals(type + ":" + value(params, "uid"))) {
			return null;
		}
		return value(params, "uid");
	}

	private static Map<String, String> query(String raw) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static String value(Map<String, String> map, String key) {
		String v = map.get(key);
		return v == null ? "" : v;
	}
}
