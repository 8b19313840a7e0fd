/*
 * Stand-in for the SDK's account server: the pay acts (bean balance, pay password, balance pay,
 * order status, pay / consume / recharge records). Each account has a wallet: a balance, whether
 * paying asks for the pay password, and its orders (consumes and recharges). The pay password is
 * the account's password: the client sets it with act 5 when the account has none
 * (NDMorePermissionView) and reads one "has password" flag from the login and balance replies.
 * Amounts are kept in hundredths. The web pages that pay and recharge are in PayPages.
 */
package accountserver;

import accountserver.AccountServer.Reply;
import accountserver.AccountServer.Request;
import accountserver.ServerState.Account;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class PayActs {

	/** Act 101: wrong pay password (-101002). */
	public static final int PAY_PASSWORD_WRONG = 101002;
	/** Act 101: the account has no password to pay with (-101004). */
	public static final int PAY_PASSWORD_NOT_SET = 101004;
	/** Act 104: bad order (-10). */
	public static final int PAY_BAD_ORDER = 104001;
	/** Act 104: the pay password was not verified with act 101 before this pay (-104002). */
	public static final int PAY_PASSWORD_NOT_VERIFIED = 104002;
	/** Act 104: the balance is below the order's total (-104003). */
	public static final int PAY_BALANCE_NOT_ENOUGH = 104003;
	/** Act 104: the order serial was paid already (-104004). */
	public static final int PAY_SERIAL_USED = 104004;
	/** Act 108: no order with this serial (-19032). */
	public static final int ORDER_NOT_FOUND = 108002;

	/** Order status (act 108 OrderStatus): waiting for payment, and paid (CheckPaySuccess: 3 = success). */
	public static final int STATUS_WAITING = 1;
	public static final int STATUS_PAID = 3;
	/** Record type (PayRecord.type): 1 recharge, 2 consume. */
	public static final int TYPE_RECHARGE = 1;
	public static final int TYPE_CONSUME = 2;
	/** How a record was paid (PayRecord.chargeType / chargeTypeStr). */
	public static final int CHARGE_BALANCE = 0;
	public static final int CHARGE_CARD = 1;
	public static final int CHARGE_SMS = 2;
	private static final String[] CHARGE_NAMES = { "Balance", "Card", "SMS" };

	/** An order: a consume (paid from the balance) or a recharge. */
	static class Order {
		final String serial;
		final int type;
		String productId = "";
		String productName = "";
		int count = 1;
		long cents;
		String description = "";
		int status = STATUS_WAITING;
		int chargeType;
		String time;

		Order(String serial, int type) {
			this.serial = serial;
			this.type = type;
		}
	}

	/** An account's pay data. */
	static class Wallet {
		long cents;
		boolean needPayPassword = true;
		/** Oldest first. */
		final List<Order> orders = new ArrayList<Order>();

		Order find(String serial) {
			for (Order order : orders) {
				if (order.serial.equals(serial)) {
					return order;
				}
			}
			return null;
		}
	}

	/** Wallets by account object (accounts of several servers never mix); guarded by LOCK. */
	private static final Map<Account, Wallet> wallets = new WeakHashMap<Account, Wallet>();
	/** Sessions whose pay password was verified (act 101) and not yet used by a pay. */
	private static final Set<String> verifiedSessions = new HashSet<String>();
	private static final Object LOCK = new Object();
	private static long nextSerial = 1;

	private final ServerState state;

	private PayActs(ServerState state) {
		this.state = state;
	}

	static void register(AccountServer server) {
		PayActs p = new PayActs(server.getState());
		server.register(101, p::checkPayPassword);
		server.register(103, p::balance);
		server.register(104, p::pay);
		server.register(105, p::consumeRecords);
		server.register(108, p::orderStatus);
		server.register(112, p::allRecords);
		server.register(209, p::rechargeRecords);
	}

	// ---- API for the tests and the other act groups

	/** Sets the account's balance (new accounts have 0). */
	public static void setBalance(Account account, double amount) {
		synchronized (LOCK) {
			wallet(account).cents = Math.round(amount * 100);
		}
	}

	public static double getBalance(Account account) {
		synchronized (LOCK) {
			return wallet(account).cents / 100.0;
		}
	}

	/** Whether paying asks for the pay password (NeedCheckPayPassword; on by default). */
	public static boolean needsPayPassword(Account account) {
		synchronized (LOCK) {
			return wallet(account).needPayPassword;
		}
	}

	public static void setNeedsPayPassword(Account account, boolean need) {
		synchronized (LOCK) {
			wallet(account).needPayPassword = need;
		}
	}

	// ---- used by PayPages and ShopActs

	/** The account's order with this serial, or a new waiting consume order made from the page's data. */
	static Order consumeOrder(Account account, String serial, String productName, int count, long cents,
			String description) {
		synchronized (LOCK) {
			Wallet wallet = wallet(account);
			Order order = wallet.find(serial);
			if (order == null) {
				order = new Order(serial, TYPE_CONSUME);
				order.productName = productName;
				order.count = count;
				order.cents = cents;
				order.description = description;
				order.time = now();
				wallet.orders.add(order);
			}
			return order;
		}
	}

	static Order findOrder(Account account, String serial) {
		synchronized (LOCK) {
			return wallet(account).find(serial);
		}
	}

	/** Pays a waiting consume order from the balance: 0, PAY_SERIAL_USED or PAY_BALANCE_NOT_ENOUGH. */
	static int payOrder(Account account, Order order) {
		synchronized (LOCK) {
			Wallet wallet = wallet(account);
			if (order.status == STATUS_PAID) {
				return PAY_SERIAL_USED;
			}
			if (order.cents > wallet.cents) {
				return PAY_BALANCE_NOT_ENOUGH;
			}
			pay(wallet, order);
			return 0;
		}
	}

	/** Checks the pay password when the account needs one: 0, PAY_PASSWORD_NOT_SET or PAY_PASSWORD_WRONG. */
	static int checkPassword(Account account, String password) {
		synchronized (LOCK) {
			if (!wallet(account).needPayPassword) {
				return 0;
			}
			if (account.password == null) {
				return PAY_PASSWORD_NOT_SET;
			}
			return account.password.equals(password) ? 0 : PAY_PASSWORD_WRONG;
		}
	}

	/** A waiting recharge (e.g. an SMS not yet sent); completeRecharge credits it. */
	static Order newRecharge(Account account, long cents, int chargeType) {
		synchronized (LOCK) {
			Order order = new Order(newSerial(), TYPE_RECHARGE);
			order.productName = "Recharge";
			order.description = CHARGE_NAMES[chargeType];
			order.cents = cents;
			order.chargeType = chargeType;
			order.time = now();
			wallet(account).orders.add(order);
			return order;
		}
	}

	/** Credits a waiting recharge to the balance; false if there is none with this serial. */
	static boolean completeRecharge(Account account, String serial) {
		synchronized (LOCK) {
			Wallet wallet = wallet(account);
			Order order = wallet.find(serial);
			if (order == null || order.type != TYPE_RECHARGE || order.status == STATUS_PAID) {
				return false;
			}
			wallet.cents += order.cents;
			order.status = STATUS_PAID;
			order.time = now();
			return true;
		}
	}

	/** The pay-password flags of acts 103 and 621. */
	static void putPasswordFlags(JSONObject body, Account account) throws Exception {
		body.put("NeedCheckPayPassword", needsPayPassword(account) ? "1" : "0");
		body.put("HasPassword", account.password != null ? "1" : "0");
	}

	static String money(long cents) {
		return String.format(Locale.ROOT, "%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100,
				Math.abs(cents) % 100);
	}

	/** Hundredths from a decimal text; -1 if it is not a non-negative number. */
	static long cents(String amount) {
		try {
			double value = Double.parseDouble(amount.trim());
			return value < 0 || Double.isNaN(value) ? -1 : Math.round(value * 100);
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static Wallet wallet(Account account) {
		Wallet wallet = wallets.get(account);
		if (wallet == null) {
			wallet = new Wallet();
			wallets.put(account, wallet);
		}
		return wallet;
	}

	private static void pay(Wallet wallet, Order order) {
		wallet.cents -= order.cents;
		order.status = STATUS_PAID;
		order.chargeType = CHARGE_BALANCE;
		order.time = now();
		// the record list is by payment time
		wallet.orders.remove(order);
		wallet.orders.add(order);
	}

	private static String newSerial() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextSerial++);
	}

	private static String now() {
		return AccountServer.time(System.currentTimeMillis());
	}

	// ---- acts

	/** Act 101 (PayDialogPassAct, CheckPayPasswordAct): checks the pay password for the next pay. */
	Reply checkPayPassword(Request req) throws Exception {
		Account account = req.account();
		int code = checkPassword(account, req.param("PayPassword"));
		JSONObject body = new JSONObject();
		body.put("NeedCheckPayPassword", needsPayPassword(account) ? "1" : "0");
		if (code == PAY_PASSWORD_NOT_SET) {
			body.put("Result", "No pay password is set");
			return new Reply(code, body);
		}
		if (code == PAY_PASSWORD_WRONG) {
			body.put("Result", "Wrong pay password");
			return new Reply(code, body);
		}
		synchronized (LOCK) {
			verifiedSessions.add(req.session.id);
		}
		return Reply.ok(body);
	}

	/** Act 103 (Bean91BalanceAct): the balance and the pay-password flags. */
	Reply balance(Request req) throws Exception {
		Account account = req.account();
		JSONObject body = new JSONObject();
		putPasswordFlags(body, account);
		body.put("Balance", money(Math.round(getBalance(account) * 100)));
		return Reply.ok(body);
	}

	/** Act 104 (PayAct): pays an order from the balance; the reply carries the balance. */
	Reply pay(Request req) throws Exception {
		Account account = req.account();
		String serial = req.param("CooOrderSerial").trim();
		long price = cents(req.param("ProductPrice"));
		int count = req.intParam("ProductCount", -1);
		int code;
		String text;
		synchronized (LOCK) {
			Wallet wallet = wallet(account);
			// an order the server made before (web page, shop) keeps its own total
			Order old = wallet.find(serial);
			long total = old != null ? old.cents : price * count;
			if (serial.length() == 0 || price < 0 || count < 1) {
				code = PAY_BAD_ORDER;
				text = "Invalid order";
			} else if (old != null && (old.status == STATUS_PAID || old.type != TYPE_CONSUME)) {
				code = PAY_SERIAL_USED;
				text = "This order serial was used already";
			} else if (total > wallet.cents) {
				code = PAY_BALANCE_NOT_ENOUGH;
				text = "Not enough balance";
			} else if (wallet.needPayPassword && !verifiedSessions.remove(req.session.id)) {
				code = PAY_PASSWORD_NOT_VERIFIED;
				text = "The pay password was not verified";
			} else {
				Order order = old;
				if (order == null) {
					order = new Order(serial, TYPE_CONSUME);
					order.productId = req.param("ProductId");
					order.productName = req.param("ProductName");
					order.count = count;
					order.cents = total;
					order.description = req.param("PayDescription");
					wallet.orders.add(order);
				}
				pay(wallet, order);
				code = 0;
				text = "";
			}
		}
		JSONObject body = new JSONObject();
		body.put("Balance", money(Math.round(getBalance(account) * 100)));
		if (code != 0) {
			body.put("Result", text);
		}
		return new Reply(code, body);
	}

	/** Act 108 (OrderStatusSearchAct): an order of the caller's by serial. */
	Reply orderStatus(Request req) throws Exception {
		Account account = req.account();
		Order order = findOrder(account, req.param("CooOrderSerial").trim());
		if (order == null || order.type != TYPE_CONSUME) {
			return Reply.failure(ORDER_NOT_FOUND, "Order does not exist");
		}
		JSONObject body = new JSONObject();
		body.put("OrderStatus", String.valueOf(order.status));
		body.put("GoodsId", order.productId);
		body.put("GoodsInfo", order.productName);
		body.put("GoodsCount", String.valueOf(order.count));
		body.put("PayDescription", order.description);
		return Reply.ok(body);
	}

	/** Act 112 (SearchAllOrderStatusAct / ...ExAct): all paid records, newest first, 10 fields a row. */
	Reply allRecords(Request req) throws Exception {
		Account account = req.account();
		List<Order> records = records(account, 0, "");
		StringBuilder data = new StringBuilder();
		for (Order order : req.page(records, "PageNo", pageSize(req))) {
			row(data, order.serial, state.getGame().appName, order.time, order.productName, String.valueOf(order.count),
					money(order.cents), order.description, String.valueOf(order.type), String.valueOf(order.chargeType),
					CHARGE_NAMES[order.chargeType]);
		}
		return pageReply(records.size(), data);
	}

	/** Act 105 (ConsumRecordsAct): the paid consumes, newest first, 8 fields a row. */
	Reply consumeRecords(Request req) throws Exception {
		Account account = req.account();
		List<Order> records = records(account, TYPE_CONSUME, "");
		StringBuilder data = new StringBuilder();
		for (Order order : req.page(records, "PageNo", pageSize(req))) {
			row(data, order.serial, state.getGame().appName, order.time, order.productName, String.valueOf(order.count),
					money(order.cents), order.description, String.valueOf(order.type));
		}
		return pageReply(records.size(), data);
	}

	/** Act 209 (VirtualRechargeRecordsAct): the recharges, of one month (QueryMonth yyyyMM) or all. */
	Reply rechargeRecords(Request req) throws Exception {
		Account account = req.account();
		String month = req.param("QueryMonth").trim();
		String prefix = month.length() == 6 ? month.substring(0, 4) + "-" + month.substring(4) : "";
		List<Order> records = records(account, TYPE_RECHARGE, prefix);
		StringBuilder data = new StringBuilder();
		for (Order order : req.page(records, "PageNo", pageSize(req))) {
			row(data, order.time, order.serial, CHARGE_NAMES[order.chargeType], money(order.cents));
		}
		return pageReply(records.size(), data);
	}

	/** Paid orders of a type (0 = all) whose time starts with the prefix, newest first. */
	private static List<Order> records(Account account, int type, String timePrefix) {
		List<Order> list = new ArrayList<Order>();
		synchronized (LOCK) {
			for (Order order : wallet(account).orders) {
				if (order.status == STATUS_PAID && (type == 0 || order.type == type) && order.time.startsWith(timePrefix)) {
					list.add(order);
				}
			}
		}
		Collections.reverse(list);
		return list;
	}

	/** The record lists' PageSize; 10 when it is missing or below 1. */
	private static int pageSize(Request req) {
		int size = req.intParam("PageSize", 10);
		return size < 1 ? 10 : size;
	}

	private static Reply pageReply(int total, StringBuilder data) throws Exception {
		JSONObject body = new JSONObject();
		body.put("TotalCount", String.valueOf(total));
		body.put("Data", data.toString());
		return Reply.ok(body);
	}

	/** Appends one record: fields split by ",", records by ";" (both taken out of the texts). */
	private static void row(StringBuilder data, String... fields) {
		if (data.length() > 0) {
			data.append(';');
		}
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				data.append(',');
			}
			data.append(fields[i] == null ? "" : fields[i].replace(',', ' ').replace(';', ' '));
		}
	}
}
