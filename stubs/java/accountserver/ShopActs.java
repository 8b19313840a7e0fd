/*
 * Part of the stand-in for the SDK's account server: the virtual shop of the game (acts 601-610,
 * 621, 622 on the shop URL, and the goods icons of act 52). It holds a small data set - goods
 * categories, goods priced in beans or in the game's own currency, stock and per-user limits,
 * icons, a promotion text - and per account the custom-currency balance, the goods owned and the
 * orders. Bean balances are the pay acts' (PayActs); a bean purchase is ordered here (604) and
 * paid there (104). Field names are the ones the client's virtualstore acts read.
 */
package accountserver;

import accountserver.AccountServer.Reply;
import accountserver.AccountServer.Request;
import accountserver.ServerState.Account;
import accountserver.ServerState.Device;

import VellaLio.nd.secret.util.Base64;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopActs {

	/** Fee types (bits, as the client's FeeInfo): bought once, by time, by count. */
	public static final int FEE_BUYOUT = 1;
	public static final int FEE_SUBSCRIBE = 2;
	public static final int FEE_CONSUMABLE = 4;
	/** Product money: 0 = beans, 1 = the game's own currency. */
	public static final int MONEY_BEAN = 0;
	public static final int MONEY_CUSTOM = 1;

	/** Header codes: unknown app id (-13001), unknown category (-21001), bad fee type (-21002). */
	public static final int LIST_APP_UNKNOWN = 603002;
	public static final int LIST_CATE_UNKNOWN = 603003;
	public static final int LIST_FEE_TYPE_INVALID = 603004;
	/** Act 610 header code: unknown product (-23004). */
	public static final int INFO_NO_PRODUCT = 610002;
	/** Act 609 header code: the use sign is unknown or the use no longer fits (-23003). */
	public static final int CONFIRM_INVALID = 609002;
	/** Act 52 header code: no such goods (-52002). */
	public static final int ICON_NO_GOODS = 52002;

	/** 604/622 ErrCode: product unknown. */
	public static final int BUY_NO_PRODUCT = 1;
	/** 604/622 ErrCode: the product is sold for the other currency. */
	public static final int BUY_WRONG_CURRENCY = 2;
	/** 604/622 ErrCode: not enough in stock. */
	public static final int BUY_OUT_OF_STOCK = 3;
	/** 604/622 ErrCode: the per-user limit would be passed. */
	public static final int BUY_LIMIT_REACHED = 4;
	/** 622 ErrCode: balance too low (CommplatformShell offers a recharge for 11). */
	public static final int BUY_BALANCE_LOW = 11;

	/** 607 ErrCode (ProductOwnershipInfo): no such product; not owned or expired. */
	public static final int OWN_NO_PRODUCT = 1;
	public static final int OWN_NOT_OWNED = 2;

	public static class Category {
		public final String id;
		public final String name;

		Category(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public static class Product {
		public final String id;
		public final String name;
		public final String cateId;
		public final double originPrice;
		public final double salePrice;
		public final int feeType;
		public final int money;
		public String unit = "";
		public String desc = "";
		/** 1: usable only on the device it was bought on. */
		public int limited;
		/** Subscriptions: uses per purchase, and seconds per purchase. */
		public int authCntPerGoods;
		public int timeLong;
		/** Consumables: -1 = no limit / unlimited stock. */
		public int buyLimitPerUser = -1;
		public String limitTimePeriod = "";
		public int stockCount = -1;
		/** PNG bytes, or null for goods without an icon. */
		public byte[] icon;

		Product(String id, String name, String cateId, double originPrice, double salePrice, int feeType, int money) {
			this.id = id;
			this.name = name;
			this.cateId = cateId;
			this.originPrice = originPrice;
			this.salePrice = salePrice;
			this.feeType = feeType;
			this.money = money;
		}

		/** The icon checksum; all f = no icon. */
		public String checkSum() {
			return ServerState.checkSum(icon);
		}
	}

	/** Goods an account owns. */
	public static class Holding {
		public final Product product;
		public final Device device;
		/** Uses left (consumables, subscriptions); -1 for bought-once goods. */
		public int remainCnt;
		public long start;
		public long end;

		Holding(Product product, Device device) {
			this.product = product;
			this.device = device;
		}
	}

	public static class Order {
		public final String serial;
		public final String uin;
		public final Product product;
		public final int count;
		public final double amount;
		public final int money;
		public final String description;
		public final Device device;
		public boolean paid;
		public boolean delivered;

		Order(String serial, String uin, Product product, int count, int money, String description, Device device) {
			this.serial = serial;
			this.uin = uin;
			this.product = product;
			this.count = count;
			this.amount = product.salePrice * count;
			this.money = money;
			this.description = description;
			this.device = device;
		}
	}

	/** A use granted by 608, applied when 609 confirms it. */
	private static class PendingUse {
		final String uin;
		final Product product;
		final int count;

		PendingUse(String uin, Product product, int count) {
			this.uin = uin;
			this.product = product;
			this.count = count;
		}
	}

	private final ServerState state;

	/** true: the game sells for its own currency (621 Money=1), false: for beans. */
	private boolean customCurrency = true;
	private final String currencyName = "Gold";
	private final String currencyUnit = "gold";
	private final int currencyRatio = 10;
	private final String promotion = "Double gold on every recharge this weekend";

	private final Map<String, Category> categories = new LinkedHashMap<String, Category>();
	private final Map<String, Product> products = new LinkedHashMap<String, Product>();
	/** Custom-currency balances by uin. */
	private final Map<String, Double> coins = new HashMap<String, Double>();
	/** Goods owned, by uin, then product id. */
	private final Map<String, Map<String, Holding>> holdings = new HashMap<String, Map<String, Holding>>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, PendingUse> pendingUses = new HashMap<String, PendingUse>();

	private ShopActs(ServerState state) {
		this.state = state;
		addCategory("1", "Potions");
		addCategory("2", "Passes");
		addCategory("3", "Equipment");

		Product p = addProduct(new Product("1001", "Health Potion", "1", 12, 10, FEE_CONSUMABLE, MONEY_CUSTOM));
		p.unit = "bottle";
		p.desc = "Restores all health";
		p.icon = icon(new Color(200, 30, 30));
		p = addProduct(new Product("1002", "Mana Potion", "1", 8, 8, FEE_CONSUMABLE, MONEY_BEAN));
		p.unit = "bottle";
		p.desc = "Restores all mana";
		p.buyLimitPerUser = 10;
		p.stockCount = 50;
		p = addProduct(new Product("1003", "Phoenix Feather", "1", 60, 50, FEE_CONSUMABLE, MONEY_CUSTOM));
		p.desc = "Revives once; one per player";
		p.buyLimitPerUser = 1;
		p.stockCount = 3;
		p = addProduct(new Product("2001", "Weekly Pass", "2", 30, 25, FEE_SUBSCRIBE, MONEY_CUSTOM));
		p.desc = "One daily chest for a week";
		p.authCntPerGoods = 7;
		p.timeLong = 7 * 24 * 3600;
		p.icon = icon(new Color(30, 120, 200));
		p = addProduct(new Product("2002", "Trial Pass", "2", 1, 1, FEE_SUBSCRIBE, MONEY_CUSTOM));
		p.desc = "Three chests within two seconds";
		p.authCntPerGoods = 3;
		p.timeLong = 2;
		p = addProduct(new Product("3001", "Dragon Sword", "3", 120, 100, FEE_BUYOUT, MONEY_BEAN));
		p.desc = "Bound to the phone it was bought on";
		p.limited = 1;
		p.icon = icon(new Color(220, 180, 20));
		p = addProduct(new Product("3002", "Oak Shield", "3", 40, 40, FEE_BUYOUT, MONEY_CUSTOM));
		p.desc = "A sturdy shield";
	}

	static void register(AccountServer server) {
		ShopActs s = server.keep(new ShopActs(server.getState()));
		server.register(601, s::categoryList);
		server.register(602, s::promotion);
		server.register(603, s::productList);
		server.register(604, s::requestPurchase);
		server.register(606, s::ownedList);
		server.register(607, s::ownStatus);
		server.register(608, s::use);
		server.register(609, s::confirmUse);
		server.register(610, s::productInfo);
		server.register(621, s::balance);
		server.register(622, s::virtualPay);
		server.register(52, s::goodsIcon);
		VipActs.register(server);
	}

	/** The shop of a server (for seeding data, e.g. from tests or the console). */
	public static ShopActs of(AccountServer server) {
		return server.part(ShopActs.class);
	}

	// ---- data set

	private void addCategory(String id, String name) {
		categories.put(id, new Category(id, name));
	}

	private Product addProduct(Product product) {
		products.put(product.id, product);
		return product;
	}

	public synchronized Product getProduct(String id) {
		return products.get(id);
	}

	/** Whether the game sells for its own currency (true) or for beans (false). */
	public synchronized void setCustomCurrency(boolean custom) {
		customCurrency = custom;
	}

	public synchronized boolean isCustomCurrency() {
		return customCurrency;
	}

	/** Adds to the account's balance in the game's own currency (what a coin recharge does). */
	public double addCoins(String userName, double amount) {
		// the account is looked up before this lock is taken: acts hold the state's lock, then this one
		Account account = state.findAccount(userName);
		synchronized (this) {
			double balance = coinsOf(account) + amount;
			coins.put(account.uin, balance);
			return balance;
		}
	}

	public double getCoins(String userName) {
		Account account = state.findAccount(userName);
		synchronized (this) {
			return coinsOf(account);
		}
	}

	/** The account's orders (custom currency and bean), oldest first. */
	public List<Order> getOrders(String userName) {
		Account account = state.findAccount(userName);
		List<Order> list = new ArrayList<Order>();
		synchronized (this) {
			for (Order order : orders.values()) {
				if (order.uin.equals(account.uin)) {
					list.add(order);
				}
			}
		}
		return list;
	}

	// ---- acts

	/** Act 601 (ProductTypeListAct): the categories. */
	synchronized Reply categoryList(Request req) throws Exception {
		if (!appOk(req)) {
			return Reply.code(601002);
		}
		JSONArray list = new JSONArray();
		for (Category category : categories.values()) {
			JSONObject item = new JSONObject();
			item.put("CateId", category.id);
			item.put("CateName", category.name);
			list.put(item);
		}
		JSONObject body = new JSONObject();
		body.put("CateList", list);
		return Reply.ok(body);
	}

	/** Act 602 (AppPromotionInfoAct): the game's promotion text. */
	synchronized Reply promotion(Request req) throws Exception {
		if (!appOk(req)) {
			return Reply.code(602002);
		}
		JSONObject body = new JSONObject();
		body.put("Promotion", promotion);
		return Reply.ok(body);
	}

	/** Act 603 (ProductInfoListAct): a page of goods, by category (none = all) and fee type (0 = all). */
	synchronized Reply productList(Request req) throws Exception {
		if (!appOk(req)) {
			return Reply.code(LIST_APP_UNKNOWN);
		}
		String cateId = req.param("CateId");
		if (cateId.length() > 0 && !categories.containsKey(cateId)) {
			return Reply.code(LIST_CATE_UNKNOWN);
		}
		int feeType = req.intParam("FeeType", 0);
		if ((feeType & ~(FEE_BUYOUT | FEE_SUBSCRIBE | FEE_CONSUMABLE)) != 0) {
			return Reply.code(LIST_FEE_TYPE_INVALID);
		}
		List<Product> found = new ArrayList<Product>();
		for (Product product : products.values()) {
			if ((cateId.length() == 0 || cateId.equals(product.cateId))
					&& (feeType == 0 || (product.feeType & feeType) != 0)) {
				found.add(product);
			}
		}
		JSONArray list = new JSONArray();
		for (Product product : req.page(found, "PageNo", req.intParam("PageSize", 0))) {
			JSONObject item = productFields(product);
			item.put("FeeInfo", feeInfo(product));
			list.put(item);
		}
		JSONObject body = new JSONObject();
		body.put("ProductList", list);
		body.put("TotalCount", String.valueOf(found.size()));
		return Reply.ok(body);
	}

	/** Act 610 (ProductInfoAct): one product; FeeInfo as a JSON string, as the client parses it. */
	synchronized Reply productInfo(Request req) throws Exception {
		Product product = products.get(req.param("ProductId"));
		if (product == null) {
			return Reply.code(INFO_NO_PRODUCT);
		}
		JSONObject body = productFields(product);
		body.put("FeeType", String.valueOf(product.feeType));
		body.put("FeeInfo", feeInfo(product).toString());
		return Reply.ok(body);
	}

	/** Act 621 (VirtualBalanceAct): the game's currency and the caller's balance in it. */
	synchronized Reply balance(Request req) throws Exception {
		Account account = req.account();
		JSONObject body = new JSONObject();
		// the pay-password flags as act 103 gives them
		PayActs.putPasswordFlags(body, account);
		if (customCurrency) {
			body.put("Name", currencyName);
			body.put("Unit", currencyUnit);
			body.put("Ratio", String.valueOf(currencyRatio));
			body.put("Money", "1");
			body.put("Balance", amount(coinsOf(account)));
		} else {
			body.put("Name", "Beans");
			body.put("Unit", "bean");
			body.put("Ratio", "1");
			body.put("Money", "0");
			body.put("Balance", amount(PayActs.getBalance(account)));
		}
		return Reply.ok(body);
	}

	/** Act 622 (VirtualPayAct): buys goods with the game's own currency. */
	synchronized Reply virtualPay(Request req) throws Exception {
		Account account = req.account();
		Product product = products.get(req.param("ProductId"));
		int count = req.intParam("ProductCount", 0);
		JSONObject body = new JSONObject();
		double balance = coinsOf(account);
		body.put("Balance", amount(balance));
		String refusal = refusal(account, product, count, MONEY_CUSTOM, body);
		if (refusal == null && balance < product.salePrice * count) {
			refusal = "Not enough " + currencyName + ": " + amount(product.salePrice * count) + " needed";
			body.put("ErrCode", String.valueOf(BUY_BALANCE_LOW));
		}
		if (refusal != null) {
			body.put("CanBuy", "0");
			body.put("ErrDesc", refusal);
			return Reply.ok(body);
		}
		Order order = new Order(state.newToken(), account.uin, product, count, MONEY_CUSTOM,
				req.param("PayDescription"), req.session.device);
		orders.put(order.serial, order);
		balance -= order.amount;
		coins.put(account.uin, balance);
		order.paid = true;
		deliver(order);
		body.put("CanBuy", "1");
		body.put("Balance", amount(balance));
		body.put("OrderSerial", order.serial);
		return Reply.ok(body);
	}

	/** Act 604 (ReqPurchaseProductAct): orders goods sold for beans; act 104 pays the order. */
	synchronized Reply requestPurchase(Request req) throws Exception {
		Account account = req.account();
		if (!appOk(req)) {
			return Reply.code(604002);
		}
		Product product = products.get(req.param("ProductId"));
		int count = req.intParam("BuyCount", 0);
		JSONObject body = new JSONObject();
		String refusal = refusal(account, product, count, MONEY_BEAN, body);
		if (refusal != null) {
			body.put("CanBuy", "0");
			body.put("ErrDesc", refusal);
			return Reply.ok(body);
		}
		Order order = new Order(state.newToken(), account.uin, product, count, MONEY_BEAN, req.param("ExtParam"),
				req.session.device);
		orders.put(order.serial, order);
		// a waiting order of the pay acts: act 104 pays it, act 108 reports it
		PayActs.consumeOrder(account, order.serial, product.name, count, Math.round(order.amount * 100),
				order.description);
		body.put("CanBuy", "1");
		body.put("OrderSerial", order.serial);
		return Reply.ok(body);
	}

	/** Act 606 (PurchasedProductInfoListAct): a page of the goods the caller holds. */
	synchronized Reply ownedList(Request req) throws Exception {
		Account account = req.account();
		if (!appOk(req)) {
			return Reply.code(606002);
		}
		settleBeanOrders(account);
		long now = System.currentTimeMillis();
		List<Holding> held = new ArrayList<Holding>();
		for (Holding holding : holdingsOf(account.uin).values()) {
			if (usable(holding, now) == null) {
				held.add(holding);
			}
		}
		JSONArray list = new JSONArray();
		for (Holding holding : req.page(held, "PageNo", req.intParam("PageSize", 0))) {
			JSONObject item = new JSONObject();
			item.put("ProductId", holding.product.id);
			item.put("ProductName", holding.product.name);
			item.put("FeeType", holding.product.feeType);
			item.put("AuthInfo", authInfo(holding, req.session.device));
			list.put(item);
		}
		JSONObject body = new JSONObject();
		body.put("AuthList", list);
		body.put("TotalCount", String.valueOf(held.size()));
		return Reply.ok(body);
	}

	/** Act 607 (BuyProductStatusAct): whether the caller owns the product and may use it. */
	synchronized Reply ownStatus(Request req) throws Exception {
		Account account = req.account();
		settleBeanOrders(account);
		JSONObject body = new JSONObject();
		Product product = products.get(req.param("ProductId"));
		if (product == null) {
			body.put("CanUse", "0");
			body.put("ErrCode", String.valueOf(OWN_NO_PRODUCT));
			body.put("ErrDesc", "No such product");
			return Reply.ok(body);
		}
		body.put("FeeType", String.valueOf(product.feeType));
		Holding holding = holdingsOf(account.uin).get(product.id);
		String refusal = holding == null ? "Not bought" : usable(holding, System.currentTimeMillis());
		if (refusal != null) {
			body.put("CanUse", "0");
			body.put("ErrCode", String.valueOf(OWN_NOT_OWNED));
			body.put("ErrDesc", refusal);
			return Reply.ok(body);
		}
		body.put("CanUse", "1");
		body.put("AuthInfo", authInfo(holding, req.session.device));
		return Reply.ok(body);
	}

	/** Act 608 (UsePurchasedProductAct): grants a use; 609 with the UseSign applies it. */
	synchronized Reply use(Request req) throws Exception {
		Account account = req.account();
		if (!appOk(req)) {
			return Reply.code(608002);
		}
		settleBeanOrders(account);
		JSONObject body = new JSONObject();
		Product product = products.get(req.param("ProductId"));
		int count = req.intParam("UseCnt", 0);
		Holding holding = product == null ? null : holdingsOf(account.uin).get(product.id);
		String refusal = null;
		if (product == null) {
			refusal = "No such product";
		} else if (holding == null) {
			refusal = "Not bought";
		} else if (count < 1) {
			refusal = "Nothing to use";
		} else {
			body.put("FeeType", String.valueOf(product.feeType));
			refusal = usable(holding, System.currentTimeMillis());
			if (refusal == null && product.limited != 0 && holding.device != req.session.device) {
				refusal = "Usable only on the phone it was bought on";
			}
			if (refusal == null && holding.remainCnt >= 0 && holding.remainCnt < count) {
				refusal = "Only " + holding.remainCnt + " uses left";
			}
		}
		if (refusal != null) {
			body.put("CanUse", "0");
			body.put("ErrDesc", refusal);
			if (holding != null) {
				body.put("AuthInfo", authInfo(holding, req.session.device));
			}
			return Reply.ok(body);
		}
		String sign = state.newToken();
		pendingUses.put(sign, new PendingUse(account.uin, product, count));
		JSONObject auth = authInfo(holding, req.session.device);
		if (holding.remainCnt >= 0) {
			auth.put("RemainCnt", String.valueOf(holding.remainCnt - count));
		}
		body.put("CanUse", "1");
		body.put("AuthInfo", auth);
		body.put("UseSign", sign);
		return Reply.ok(body);
	}

	/** Act 609 (ConfirmUseProductAct): applies the use 608 granted. */
	synchronized Reply confirmUse(Request req) throws Exception {
		PendingUse use = pendingUses.remove(req.param("UseSign"));
		Account account = req.session.account;
		if (use == null || account == null || !use.uin.equals(account.uin)) {
			return Reply.code(CONFIRM_INVALID);
		}
		Holding holding = holdingsOf(account.uin).get(use.product.id);
		if (holding == null || usable(holding, System.currentTimeMillis()) != null
				|| (holding.remainCnt >= 0 && holding.remainCnt < use.count)) {
			return Reply.code(CONFIRM_INVALID);
		}
		if (holding.remainCnt >= 0) {
			holding.remainCnt -= use.count;
		}
		return Reply.code(AccountServer.CODE_OK);
	}

	/** Act 52 (DownIconAct) for goods (IconType 8): the icon as base64 PNG with its checksum. */
	synchronized Reply goodsIcon(Request req) throws Exception {
		if (!"8".equals(req.param("IconType"))) {
			return null;
		}
		Product product = products.get(req.param("Id"));
		if (product == null) {
			return Reply.code(ICON_NO_GOODS);
		}
		JSONObject body = new JSONObject();
		body.put("CheckSum", product.checkSum());
		if (product.icon != null && !product.checkSum().equalsIgnoreCase(req.param("CheckSum"))) {
			body.put("IconData", Base64.encodeToString(product.icon));
		}
		return Reply.ok(body);
	}

	// ---- rules

	/** Why the account may not buy count of the product for this money; null when it may. */
	private String refusal(Account account, Product product, int count, int money, JSONObject body) throws Exception {
		String refusal = null;
		int code = 0;
		if (product == null) {
			code = BUY_NO_PRODUCT;
			refusal = "No such product";
		} else if (count < 1) {
			code = BUY_NO_PRODUCT;
			refusal = "Nothing to buy";
		} else if (product.money != money) {
			code = BUY_WRONG_CURRENCY;
			refusal = product.money == MONEY_BEAN ? "Sold for beans only" : "Sold for " + currencyName + " only";
		} else if (product.stockCount >= 0 && product.stockCount < count) {
			code = BUY_OUT_OF_STOCK;
			refusal = "Only " + product.stockCount + " left in stock";
		} else if (product.buyLimitPerUser >= 0 && bought(account, product) + count > product.buyLimitPerUser) {
			code = BUY_LIMIT_REACHED;
			refusal = "At most " + product.buyLimitPerUser + " per player";
		}
		if (refusal != null) {
			body.put("ErrCode", String.valueOf(code));
		}
		return refusal;
	}

	/** How many of the product the account has bought (paid orders). */
	private int bought(Account account, Product product) {
		int n = 0;
		for (Order order : orders.values()) {
			if (order.paid && order.uin.equals(account.uin) && order.product == product) {
				n += order.count;
			}
		}
		return n;
	}

	/** Why the holding can't be used now (expired, used up); null when it can. */
	private static String usable(Holding holding, long now) {
		if ((holding.product.feeType & FEE_SUBSCRIBE) != 0 && now > holding.end) {
			return "Expired at " + AccountServer.time(holding.end);
		}
		if (holding.remainCnt == 0) {
			return "Used up";
		}
		return null;
	}

	/** Adds a paid order's goods to the buyer's holdings and takes them from the stock. */
	private void deliver(Order order) {
		Product product = order.product;
		Map<String, Holding> owned = holdingsOf(order.uin);
		Holding holding = owned.get(product.id);
		long now = System.currentTimeMillis();
		if (holding == null || usable(holding, now) != null) {
			holding = new Holding(product, order.device);
			holding.start = now;
			holding.end = now;
			owned.put(product.id, holding);
		}
		if ((product.feeType & FEE_SUBSCRIBE) != 0) {
			holding.end += 1000L * product.timeLong * order.count;
			holding.remainCnt += product.authCntPerGoods * order.count;
		} else if ((product.feeType & FEE_CONSUMABLE) != 0) {
			holding.remainCnt += order.count;
		} else {
			holding.remainCnt = -1;
		}
		if (product.stockCount >= 0) {
			product.stockCount -= order.count;
		}
		order.delivered = true;
	}

	/** Delivers the account's bean orders that act 104 has paid since. */
	private void settleBeanOrders(Account account) {
		for (Order order : orders.values()) {
			if (!order.delivered && order.money == MONEY_BEAN && order.uin.equals(account.uin)
					&& isPaid(PayActs.findOrder(account, order.serial))) {
				order.paid = true;
				deliver(order);
			}
		}
	}

	private static boolean isPaid(PayActs.Order payOrder) {
		return payOrder != null && payOrder.status == PayActs.STATUS_PAID;
	}

	// ---- fields

	private JSONObject productFields(Product product) throws Exception {
		JSONObject item = new JSONObject();
		item.put("ProductId", product.id);
		item.put("ProductName", product.name);
		item.put("CateId", product.cateId);
		item.put("OriginPrice", product.originPrice);
		item.put("SalePrice", product.salePrice);
		item.put("CheckSum", product.checkSum());
		item.put("Unit", product.unit);
		item.put("GoodsDesc", product.desc);
		item.put("FeeType", product.feeType);
		return item;
	}

	private static JSONObject feeInfo(Product product) throws Exception {
		JSONObject fee = new JSONObject();
		if ((product.feeType & FEE_SUBSCRIBE) != 0) {
			fee.put("AuthCntPerGoods", product.authCntPerGoods);
			fee.put("TimeLong", product.timeLong);
		}
		if ((product.feeType & FEE_CONSUMABLE) != 0) {
			fee.put("BuyLimitPerUser", product.buyLimitPerUser);
			fee.put("LimitTimePeriod", product.limitTimePeriod);
			fee.put("StockCount", product.stockCount);
		}
		fee.put("Money", String.valueOf(product.money));
		fee.put("Limited", product.limited);
		return fee;
	}

	/** RemainCnt, times and Limited (1 = usable on the asking device) of a holding. */
	private static JSONObject authInfo(Holding holding, Device device) throws Exception {
		JSONObject auth = new JSONObject();
		auth.put("RemainCnt", String.valueOf(holding.remainCnt));
		if ((holding.product.feeType & FEE_SUBSCRIBE) != 0) {
			auth.put("StartTime", AccountServer.time(holding.start));
			auth.put("EndTime", AccountServer.time(holding.end));
		}
		auth.put("Limited", holding.product.limited == 0 || holding.device == device ? 1 : 0);
		return auth;
	}

	// ---- helpers

	private boolean appOk(Request req) {
		String appId = req.param("AppId");
		return appId.length() == 0 || appId.equals(String.valueOf(state.getGame().appId));
	}

	private double coinsOf(Account account) {
		Double balance = coins.get(account.uin);
		return balance == null ? 0 : balance;
	}

	private Map<String, Holding> holdingsOf(String uin) {
		return holdings.computeIfAbsent(uin, u -> new LinkedHashMap<String, Holding>());
	}

	private static String amount(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	/** A small one-colour PNG. */
	private static byte[] icon(Color color) {
		return ProfileActs.solidPng(color.getRGB(), 32);
	}
}
