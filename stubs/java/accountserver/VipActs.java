/*
 * Part of the stand-in for the SDK's account server: the VIP gifts of the game (acts 15-17 and
 * 19-22 of package act.vip, told apart from the other classes on those numbers by their
 * parameters) and the activation codes (acts 29-31). It holds the game's VIP project with a few
 * gifts, the VIP members, the gifts each account claimed, the VIP orders and the activation codes
 * of two activities, each usable once. ShopActs.register registers these acts too.
 */
package accountserver;

import accountserver.AccountServer.Reply;
import accountserver.AccountServer.Request;
import accountserver.ServerState.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipActs {

	/** Header codes of acts 15, 16, 17, 20 (all -10 for the client; "Result" says why). */
	public static final int ORDER_FAILED = 15001;
	public static final int GET_GIFT_FAILED = 16001;
	public static final int CHECK_GIFT_FAILED = 17001;
	public static final int DETAIL_FAILED = 20001;
	/** Activation codes: N001 = no such code in the activity, N002 = code already used (N = act). */
	public static final int CODE_UNKNOWN = 1;
	public static final int CODE_USED = 2;

	public static class Gift {
		public final String id;
		public final String name;
		public String briefDesc = "";
		public String detailedDesc = "";
		public String icon = "";
		public String startTime = "2024-01-01 00:00:00";
		public String endTime = "2099-12-31 23:59:59";
		/** Gifts left to claim. */
		public int available;
		/** Gifts claimed so far. */
		public int getNums;

		Gift(String id, String name, int available) {
			this.id = id;
			this.name = name;
			this.available = available;
		}
	}

	public static class VipOrder {
		public final String serial;
		public final String uin;
		public final Gift gift;
		public final String url;

		VipOrder(String serial, String uin, Gift gift, String url) {
			this.serial = serial;
			this.uin = uin;
			this.gift = gift;
			this.url = url;
		}
	}

	/** An activation code of an activity; usedBy is the uin that received it. */
	public static class ActivationCode {
		public final String activity;
		public final String code;
		public String usedBy;
		/** "sync" (act 29) or "async" (act 31). */
		public String mode;

		ActivationCode(String activity, String code) {
			this.activity = activity;
			this.code = code;
		}
	}

	private final AccountServer server;
	private final ServerState state;
	private final String projectId = "P1001";
	private final String packageName = "com.welvevio.ndhaiwai";
	private final Map<String, Gift> gifts = new LinkedHashMap<String, Gift>();
	private final Set<String> vipUins = new HashSet<String>();
	/** Claimed gifts by uin: gift id -> claim time. */
	private final Map<String, Map<String, Long>> claims = new HashMap<String, Map<String, Long>>();
	private final Map<String, VipOrder> orders = new LinkedHashMap<String, VipOrder>();
	private final Map<String, ActivationCode> codes = new LinkedHashMap<String, ActivationCode>();

	private VipActs(AccountServer server) {
		this.server = server;
		this.state = server.getState();
		Gift gift = addGift(new Gift("101", "Starter Pack", 100));
		gift.briefDesc = "200 gold and 5 health potions";
		gift.detailedDesc = "A welcome gift for every VIP member: 200 gold and 5 health potions.";
		gift = addGift(new Gift("102", "VIP Weekly Chest", 1));
		gift.briefDesc = "A chest of rare items";
		gift.detailedDesc = "One rare item chest; only one left this week.";
		gift = addGift(new Gift("103", "Spring Festival Pack", 50));
		gift.briefDesc = "Festival decorations";
		gift.detailedDesc = "Festival decorations for your castle.";
		gift.startTime = "2020-01-20 00:00:00";
		gift.endTime = "2020-02-20 23:59:59";
		for (int i = 1; i <= 5; i++) {
			addActivationCode("Launch", String.format("LAUNCH-%04d", i));
		}
		addActivationCode("Spring", "SPRING-0001");
	}

	static void register(AccountServer server) {
		VipActs v = server.keep(new VipActs(server));
		server.register(15, v::order);
		server.register(16, v::getGift);
		server.register(17, v::checkGift);
		server.register(19, v::giftList);
		server.register(20, v::giftDetail);
		server.register(21, v::vipDetail);
		server.register(22, v::claimList);
		server.register(29, v::syncReceive);
		server.register(30, v::checkCode);
		server.register(31, v::asyncReceive);
	}

	/** The VIP data of a server (for seeding data, e.g. from tests or the console). */
	public static VipActs of(AccountServer server) {
		return server.part(VipActs.class);
	}

	// ---- data set

	private Gift addGift(Gift gift) {
		gifts.put(gift.id, gift);
		return gift;
	}

	public synchronized Gift getGift(String id) {
		return gifts.get(id);
	}

	public synchronized String getProjectId() {
		return projectId;
	}

	public void setVip(String userName, boolean vip) {
		// the account is looked up before this lock is taken: acts hold the state's lock, then this one
		Account account = state.findAccount(userName);
		synchronized (this) {
			if (vip) {
				vipUins.add(account.uin);
			} else {
				vipUins.remove(account.uin);
			}
		}
	}

	private void addActivationCode(String activity, String code) {
		codes.put(code, new ActivationCode(activity, code));
	}

	public synchronized ActivationCode getActivationCode(String code) {
		return codes.get(code);
	}

	public List<VipOrder> getOrders(String userName) {
		Account account = state.findAccount(userName);
		List<VipOrder> list = new ArrayList<VipOrder>();
		synchronized (this) {
			for (VipOrder order : orders.values()) {
				if (order.uin.equals(account.uin)) {
					list.add(order);
				}
			}
		}
		return list;
	}

	// ---- VIP acts

	/** Act 15 (VipOrderAct, param "ct" = gift id): orders the gift; the reply's page takes the payment. */
	synchronized Reply order(Request req) throws Exception {
		if (!req.params.has("ct")) {
			return null;
		}
		Account account = req.account();
		Gift gift = gifts.get(req.param("ct"));
		if (gift == null) {
			return Reply.failure(ORDER_FAILED, "No such gift");
		}
		String serial = state.newToken();
		VipOrder order = new VipOrder(serial, account.uin, gift, server.getBaseUrl() + "/vip/order.aspx?OrderSerial=" + serial);
		orders.put(serial, order);
		JSONObject body = new JSONObject();
		body.put("RechargeUrl", order.url);
		return Reply.ok(body);
	}

	/** Act 16 (GetGiftAct): a VIP member claims a gift once, while it runs and while any are left. */
	synchronized Reply getGift(Request req) throws Exception {
		if (!req.params.has("GiftId")) {
			return null;
		}
		Account account = req.account();
		Gift gift = gifts.get(req.param("GiftId"));
		String now = AccountServer.time(System.currentTimeMillis());
		if (gift == null) {
			return Reply.failure(GET_GIFT_FAILED, "No such gift");
		}
		if (!vipUins.contains(account.uin)) {
			return Reply.failure(GET_GIFT_FAILED, "Only VIP members can claim gifts");
		}
		if (claimsOf(account.uin).containsKey(gift.id)) {
			return Reply.failure(GET_GIFT_FAILED, "Gift already claimed");
		}
		if (now.compareTo(gift.startTime) < 0 || now.compareTo(gift.endTime) > 0) {
			return Reply.failure(GET_GIFT_FAILED,
					"The gift can be claimed from " + gift.startTime + " to " + gift.endTime);
		}
		if (gift.available <= 0) {
			return Reply.failure(GET_GIFT_FAILED, "No gifts left");
		}
		gift.available--;
		gift.getNums++;
		claimsOf(account.uin).put(gift.id, System.currentTimeMillis());
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 17 (CheckGiftAct): IsGet 1 when the caller has claimed the gift. */
	synchronized Reply checkGift(Request req) throws Exception {
		if (!req.params.has("GiftId")) {
			return null;
		}
		Account account = req.account();
		Gift gift = gifts.get(req.param("GiftId"));
		if (gift == null) {
			return Reply.failure(CHECK_GIFT_FAILED, "No such gift");
		}
		JSONObject body = new JSONObject();
		body.put("IsGet", claimsOf(account.uin).containsKey(gift.id) ? "1" : "0");
		return Reply.ok(body);
	}

	/** Act 19 (GiftListAct): a page of the project's gifts; userhasget for the given Uin. */
	synchronized Reply giftList(Request req) throws Exception {
		if (!req.params.has("PageIndex") || !req.params.has("Uin")) {
			return null;
		}
		Map<String, Long> claimed = claims.containsKey(req.param("Uin")) ? claims.get(req.param("Uin"))
				: new HashMap<String, Long>();
		List<Gift> found = new ArrayList<Gift>();
		if (ofProject(req)) {
			found.addAll(gifts.values());
		}
		return giftPage(req, found, claimed, false);
	}

	/** Act 20 (GiftDetailAct): one gift, as a JSON string under GiftDetail. */
	synchronized Reply giftDetail(Request req) throws Exception {
		Account account = req.account();
		Gift gift = gifts.get(req.param("GiftId"));
		if (gift == null) {
			return Reply.failure(DETAIL_FAILED, "No such gift");
		}
		JSONObject detail = giftFields(gift);
		detail.put("userHasGet", claimsOf(account.uin).containsKey(gift.id) ? "1" : "0");
		JSONObject body = new JSONObject();
		body.put("GiftDetail", detail.toString());
		return Reply.ok(body);
	}

	/** Act 21 (VipDetailAct, no parameters): whether the caller is a VIP member. */
	synchronized Reply vipDetail(Request req) throws Exception {
		if (req.params.length() > 0) {
			return null;
		}
		Account account = req.account();
		JSONObject body = new JSONObject();
		body.put("IsVip", vipUins.contains(account.uin) ? "1" : "0");
		body.put("IsTelecomMember", "0");
		body.put("ProjectID", projectId);
		return Reply.ok(body);
	}

	/** Act 22 (GiftClaimListAct): a page of the gifts the caller claimed, with getTime. */
	synchronized Reply claimList(Request req) throws Exception {
		Account account = req.account();
		Map<String, Long> claimed = claimsOf(account.uin);
		List<Gift> found = new ArrayList<Gift>();
		if (ofProject(req)) {
			for (String id : claimed.keySet()) {
				found.add(gifts.get(id));
			}
		}
		return giftPage(req, found, claimed, true);
	}

	// ---- activation codes

	/** Act 29 (ActivationCodeSyncReceiveAct): receives the code's reward at once; the code is used up. */
	synchronized Reply syncReceive(Request req) throws Exception {
		return receive(req, 29000, "sync");
	}

	/** Act 31 (ActivationCodeAsyncReceiveAct): the reward is delivered later; the code is used up. */
	synchronized Reply asyncReceive(Request req) throws Exception {
		if (!req.params.has("ActivationCode")) {
			return null;
		}
		return receive(req, 31000, "async");
	}

	/** Act 30 (CheckActivationCodeAct): whether the code of the activity can still be received. */
	synchronized Reply checkCode(Request req) throws Exception {
		return receive(req, 30000, null);
	}

	/** Checks the request's activation code (failures base + CODE_UNKNOWN / CODE_USED); a mode also uses it up. */
	private Reply receive(Request req, int base, String mode) throws Exception {
		Account account = req.account();
		ActivationCode code = findCode(req);
		if (code == null) {
			return Reply.failure(base + CODE_UNKNOWN, "No such activation code");
		}
		if (code.usedBy != null) {
			return Reply.failure(base + CODE_USED, "Activation code already used");
		}
		if (mode != null) {
			code.usedBy = account.uin;
			code.mode = mode;
		}
		return Reply.code(AccountServer.CODE_OK);
	}

	private ActivationCode findCode(Request req) {
		ActivationCode code = codes.get(req.param("ActivationCode").trim());
		return code != null && code.activity.equals(req.param("ActivityName")) ? code : null;
	}

	// ---- helpers

	/** Whether the request's ProjectId / PackageName (when given) are the game's. */
	private boolean ofProject(Request req) {
		String project = req.param("ProjectId");
		String pkg = req.param("PackageName");
		return (project.length() == 0 || project.equals(projectId)) && (pkg.length() == 0 || pkg.equals(packageName));
	}

	private JSONObject giftFields(Gift gift) throws Exception {
		JSONObject item = new JSONObject();
		item.put("giftID", gift.id);
		item.put("giftName", gift.name);
		item.put("giftBriefDesc", gift.briefDesc);
		item.put("giftDetailedDesc", gift.detailedDesc);
		item.put("icon", gift.icon);
		item.put("projectID", projectId);
		item.put("availableNumber", String.valueOf(gift.available));
		item.put("getNums", String.valueOf(gift.getNums));
		item.put("gameName", state.getGame().appName);
		item.put("gameId", String.valueOf(state.getGame().appId));
		item.put("packageName", packageName);
		item.put("startTime", gift.startTime);
		item.put("endTime", gift.endTime);
		return item;
	}

	/** The GiftList reply of acts 19 and 22: a page of the gifts, userhasget from claimed (and its getTime). */
	private Reply giftPage(Request req, List<Gift> found, Map<String, Long> claimed, boolean withGetTime)
			throws Exception {
		JSONArray list = new JSONArray();
		for (Gift gift : req.page(found, "PageIndex", req.intParam("PageSize", 0))) {
			JSONObject item = giftFields(gift);
			item.put("userhasget", claimed.containsKey(gift.id) ? "1" : "0");
			if (withGetTime) {
				item.put("getTime", AccountServer.time(claimed.get(gift.id)));
			}
			list.put(item);
		}
		JSONObject body = new JSONObject();
		body.put("GiftList", list);
		body.put("DataCount", found.size());
		return Reply.ok(body);
	}

	private Map<String, Long> claimsOf(String uin) {
		return claims.computeIfAbsent(uin, u -> new LinkedHashMap<String, Long>());
	}
}
