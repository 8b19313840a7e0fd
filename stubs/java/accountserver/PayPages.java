/*
 * Stand-in for the SDK's account server: the web pay and recharge pages the SDK shows in a
 * WebView (its URL-only acts -1 recharge, -2 custom currency, -3 web pay, all on
 * Constant.getWebPayUrl()). Plain HTML; the links that leave the page are the "ndaction://"
 * actions the WebView screens react to (BackToClient, PayResultNotice, QueryConsumeRecord,
 * QueryCreditRecord, SmsSend). Each link carries the SessionId; the data is PayActs' wallets.
 * Pages: recharge (no order; the game's own currency for the virtual recharge), order
 * (CooOrderSerial in the query, or the custom-currency POST with its 3DES body), and the steps
 * Pay, Recharge and SmsSent.
 */
package accountserver;

import VellaLio.nd.secret.util.DESede;

import accountserver.AccountServer.Page;
import accountserver.PayActs.Order;
import accountserver.ServerState.Account;
import accountserver.ServerState.Session;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class PayPages {

	/** Constant.getWebPayUrl()'s path; the pay acts post their packets to it too (without a query). */
	public static final String PATH = "/WebPay/Recharge_Intro.aspx";
	private static final String ACTION = "ndaction://";
	/** The recharge amounts the pages offer. */
	private static final int[] AMOUNTS = { 10, 50, 100 };
	/** The SMS recharge: number and amount. */
	private static final String SMS_NUMBER = "10661234";
	private static final int SMS_AMOUNT = 10;

	private final AccountServer server;
	private final ServerState state;
	private final Map<String, String> query;
	private final String base;
	private final byte[] body;

	private PayPages(AccountServer server, HttpExchange ex, byte[] body) {
		this.server = server;
		this.state = server.getState();
		this.query = query(ex.getRequestURI().getRawQuery());
		String host = ex.getRequestHeaders().getFirst("Host");
		this.base = host != null ? "http://" + host : server.getBaseUrl();
		this.body = body;
	}

	/** A page request: a GET of the pay path, or the custom-currency page's POST (its URL has a query). */
	static boolean serves(HttpExchange ex) {
		if (!PATH.equalsIgnoreCase(ex.getRequestURI().getPath())) {
			return false;
		}
		return "GET".equalsIgnoreCase(ex.getRequestMethod()) || ex.getRequestURI().getRawQuery() != null;
	}

	/** The page for a request serves() took; body is the request's body. */
	static Page page(AccountServer server, HttpExchange ex, byte[] body) {
		return Page.html(new PayPages(server, ex, body).page());
	}

	private String page() {
		Session session = state.getSession(param("SessionId"));
		if (session == null || session.account == null) {
			return notice("Session expired", "Please log in again.");
		}
		Account account = session.account;
		String step = param("Step");
		if (step.equalsIgnoreCase("Pay")) {
			return payStep(account);
		}
		if (step.equalsIgnoreCase("Recharge")) {
			long cents = PayActs.cents(param("Amount"));
			if (cents <= 0) {
				return rechargePage(account, "Choose an amount.");
			}
			ShopActs shop = coinShop();
			if (shop != null) {
				double coins = shop.addCoins(account.userName, cents / 100.0);
				return html("Recharge", "<p id=\"result\">Recharged " + PayActs.money(cents) + " coins.</p>"
						+ "<p id=\"balance\">Coins: " + PayActs.money(Math.round(coins * 100)) + "</p>"
						+ link("notice", ACTION + "PayResultNotice?result=1", "OK") + link("back", ACTION + "BackToClient", "Back"));
			}
			Order recharge = PayActs.newRecharge(account, cents, PayActs.CHARGE_CARD);
			PayActs.completeRecharge(account, recharge.serial);
			return rechargeDone(account, recharge);
		}
		if (step.equalsIgnoreCase("SmsSent")) {
			String serial = param("Serial");
			if (!PayActs.completeRecharge(account, serial)) {
				return rechargePage(account, "No SMS recharge is waiting.");
			}
			return rechargeDone(account, PayActs.findOrder(account, serial));
		}
		if (body.length > 0) {
			return customOrder(session);
		}
		if (param("CooOrderSerial").length() > 0) {
			// web pay (Paymoney) or recharge for a product (PayMoney): the total in one order
			Order order = PayActs.findOrder(account, param("CooOrderSerial"));
			long cents = PayActs.cents(param("PayMoney"));
			if (order == null && cents < 0) {
				return notice("Pay", "Invalid order.");
			}
			if (order == null) {
				order = PayActs.consumeOrder(account, param("CooOrderSerial"), param("ProductName"), 1, cents,
						param("ProductName"));
			}
			return orderPage(account, order, "");
		}
		return rechargePage(account, "");
	}

	/** The custom-currency order (URL-act -2): 3DES JSON body, one unit of balance per coin. */
	private String customOrder(Session session) {
		Account account = session.account;
		JSONObject json;
		try {
			json = new JSONObject(new String(new DESede(session.desKey).decrypt(body), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return notice("Pay", "Invalid order.");
		}
		String serial = json.optString("CooOrderSerial", "");
		int coins = json.optInt("ProductCount", 0);
		if (serial.length() == 0 || coins < 0) {
			return notice("Pay", "Invalid order.");
		}
		String description = json.optString("PayDescription", "");
		Order order = PayActs.consumeOrder(account, serial, description, coins, coins * 100L, description);
		return orderPage(account, order, "");
	}

	/** Step Pay: checks the pay password (when asked) and pays the waiting order from the balance. */
	private String payStep(Account account) {
		Order order = PayActs.findOrder(account, param("CooOrderSerial"));
		if (order == null || order.type != PayActs.TYPE_CONSUME) {
			return notice("Pay", "Order does not exist.");
		}
		int code = PayActs.checkPassword(account, param("PayPassword"));
		if (code == PayActs.PAY_PASSWORD_WRONG) {
			return orderPage(account, order, "Wrong pay password.");
		}
		if (code == PayActs.PAY_PASSWORD_NOT_SET) {
			return orderPage(account, order, "No pay password is set.");
		}
		code = PayActs.payOrder(account, order);
		if (code == PayActs.PAY_BALANCE_NOT_ENOUGH) {
			return orderPage(account, order, "Not enough balance.");
		}
		if (code == PayActs.PAY_SERIAL_USED) {
			return orderPage(account, order, "");
		}
		return html("Paid",
				"<p id=\"result\">Paid " + PayActs.money(order.cents) + " for " + esc(order.productName) + ".</p>"
						+ balance(account)
						+ link("notice", ACTION + "PayResultNotice?result=1", "OK")
						+ link("back", ACTION + "BackToClient?OrderSnUsed=" + enc(order.serial), "Back to the game")
						+ link("consumes", ACTION + "QueryConsumeRecord", "Consume records"));
	}

	/** An order: pay form when the balance covers it, else recharge links; a paid order only goes back. */
	private String orderPage(Account account, Order order, String message) {
		StringBuilder html = new StringBuilder();
		if (message.length() > 0) {
			html.append("<p id=\"result\">").append(esc(message)).append("</p>");
		}
		html.append("<p>Order ").append(esc(order.serial)).append(": ").append(esc(order.productName));
		html.append(" x ").append(order.count).append(", ").append(PayActs.money(order.cents)).append("</p>");
		html.append(balance(account));
		if (order.status == PayActs.STATUS_PAID) {
			html.append("<p id=\"result\">This order is paid.</p>");
			html.append(link("back", ACTION + "BackToClient?OrderSnUsed=" + enc(order.serial), "Back to the game"));
			return html("Pay", html.toString());
		}
		if (order.cents <= Math.round(PayActs.getBalance(account) * 100)) {
			html.append("<form id=\"pay\" method=\"get\" action=\"").append(PATH).append("\">");
			html.append(hidden("Step", "Pay")).append(hidden("SessionId", param("SessionId")));
			html.append(hidden("CooOrderSerial", order.serial));
			if (PayActs.needsPayPassword(account)) {
				html.append("<p>Pay password: <input type=\"password\" name=\"PayPassword\"/></p>");
			}
			html.append("<input type=\"submit\" value=\"Pay ").append(PayActs.money(order.cents)).append("\"/></form>");
		} else {
			html.append("<p>Recharge first:</p>");
			html.append(rechargeLinks("&CooOrderSerial=" + enc(order.serial)));
		}
		html.append(link("consumes", ACTION + "QueryConsumeRecord", "Consume records"));
		html.append(link("recharges", ACTION + "QueryCreditRecord", "Recharge records"));
		html.append(link("back", ACTION + "BackToClient", "Back"));
		return html("Pay", html.toString());
	}

	/**
	 * The recharge page: card amounts and, with a SIM card, an SMS recharge. The virtual-currency
	 * recharge (URL-act -3 without an order: CurrencyTypes but no Ver) of a game that sells for its
	 * own currency recharges that currency instead (the shop's coins; the client opens it when
	 * they run short).
	 */
	private String rechargePage(Account account, String message) {
		StringBuilder html = new StringBuilder();
		if (message.length() > 0) {
			html.append("<p id=\"result\">").append(esc(message)).append("</p>");
		}
		ShopActs shop = coinShop();
		if (shop != null) {
			html.append("<p id=\"balance\">Coins: ").append(PayActs.money(Math.round(shop.getCoins(account.userName) * 100)));
			html.append("</p>").append(rechargeLinks("&Currency=coins"));
			html.append(link("back", ACTION + "BackToClient", "Back"));
			return html("Recharge", html.toString());
		}
		html.append(balance(account));
		html.append(rechargeLinks(""));
		if ("1".equals(param("HasSimCard"))) {
			Order sms = PayActs.newRecharge(account, SMS_AMOUNT * 100L, PayActs.CHARGE_SMS);
			String back = base + PATH + "?Step=SmsSent&SessionId=" + enc(param("SessionId")) + "&Serial=" + enc(sms.serial);
			html.append(link("sms", ACTION + "SmsSend&SPNo=" + SMS_NUMBER + "&Text=" + enc("RC " + sms.serial)
					+ "&ReturnUrl=" + enc(back), "Recharge " + PayActs.money(sms.cents) + " by SMS"));
		}
		html.append(link("recharges", ACTION + "QueryCreditRecord", "Recharge records"));
		html.append(link("back", ACTION + "BackToClient", "Back"));
		return html("Recharge", html.toString());
	}

	private String rechargeDone(Account account, Order recharge) {
		StringBuilder html = new StringBuilder();
		html.append("<p id=\"result\">Recharged ").append(PayActs.money(recharge.cents)).append(".</p>");
		html.append(balance(account));
		html.append(link("notice", ACTION + "PayResultNotice?result=1", "OK"));
		Order order = PayActs.findOrder(account, param("CooOrderSerial"));
		if (order != null && order.status == PayActs.STATUS_WAITING) {
			html.append(link("order", PATH + "?SessionId=" + enc(param("SessionId")) + "&CooOrderSerial=" + enc(order.serial),
					"Continue to pay"));
		}
		html.append(link("recharges", ACTION + "QueryCreditRecord", "Recharge records"));
		html.append(link("back", ACTION + "BackToClient", "Back"));
		return html("Recharge", html.toString());
	}

	/** The shop when this page recharges the game's own currency, else null. */
	private ShopActs coinShop() {
		boolean virtual = param("Currency").equals("coins")
				|| (param("CurrencyTypes").length() > 0 && !query.containsKey("Ver") && param("CooOrderSerial").length() == 0);
		ShopActs shop = virtual ? ShopActs.of(server) : null;
		return shop != null && shop.isCustomCurrency() ? shop : null;
	}

	private String rechargeLinks(String extra) {
		StringBuilder html = new StringBuilder();
		for (int amount : AMOUNTS) {
			html.append(link("recharge" + amount,
					PATH + "?Step=Recharge&SessionId=" + enc(param("SessionId")) + "&Amount=" + amount + extra,
					"Recharge " + PayActs.money(amount * 100L)));
		}
		return html.toString();
	}

	private static String balance(Account account) {
		return "<p id=\"balance\">Balance: " + PayActs.money(Math.round(PayActs.getBalance(account) * 100)) + "</p>";
	}

	/** A page with only a message and the way back. */
	private static String notice(String title, String message) {
		return html(title, "<p id=\"result\">" + esc(message) + "</p>" + link("back", ACTION + "BackToClient", "Back"));
	}

	private static String link(String id, String href, String text) {
		return "<p><a id=\"" + id + "\" href=\"" + esc(href) + "\">" + esc(text) + "</a></p>";
	}

	private static String hidden(String name, String value) {
		return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\"/>";
	}

	private static String html(String title, String content) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1>" + content + "</body></html>";
	}

	/** A query parameter ("" when absent); names ignore case (the views send Paymoney and PayMoney). */
	private String param(String name) {
		String value = query.get(name);
		return value == null ? "" : value;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
			}
		}
		return map;
	}

	private static String dec(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	private static String enc(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
