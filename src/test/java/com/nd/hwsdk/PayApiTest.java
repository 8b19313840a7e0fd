/*
 * Robolectric tests of the pay API against the host's server. Each test logs in its own account
 * with a set bean balance. It then calls SDK pay methods, whose answers land in Reply objects read
 * after settling, and checks the reply codes and the balance the server holds. The web pay tests
 * do not render the WebView. They fetch its pages through host.fetch, follow links by id and
 * submit forms as GET URLs, handing only the record and back links to the WebViewClient.
 */
package com.nd.hwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nd.hwsdk.TestKit.find;
import static com.nd.hwsdk.TestKit.order;
import static com.nd.hwsdk.TestKit.page;
import static com.nd.hwsdk.TestKit.texts;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.PayRecord;
import com.nd.hwsdk.entry.PayResultInfo;
import com.nd.hwsdk.entry.ReChargingRecord;
import com.nd.hwsdk.http.HttpRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import accountserver.PayActs;
import accountserver.ServerState;
import accountserver.ShopActs;
import unityhost.GameHost;

/** The pay API: bean balance, pay password, balance pay, orders and records, and the web pay pages. */
@RunWith(RobolectricTestRunner.class)
public class PayApiTest {
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = new GameHost();
		// Init must report success to the game before any pay call.
		assertTrue(host.call("Init").contains("GameApp.OnSDKInit_Successed()"));
	}

	@After
	public void end() {
		host.closeScreens();
	}

	@Test
	public void balancePayShowsInOrderStatusAndRecords() throws Exception {
		ServerState.Account account = login("payapi1@example.com", 50);
		Reply<Double> balance = new Reply<Double>();
		CommplatformSdk.getInstance().bean91Balance(host.activity, balance);
		assertEquals(0, balance.settled(host).code);
		assertEquals(50.0, balance.value, 0.001);

		// a wrong pay password is refused, and without a verified one the pay is refused
		assertEquals(-101002, checkPayPassword("wrong99"));
		Reply<Double> pay = new Reply<Double>();
		// Until a password check passes, beanPay is refused with -104002.
		CommplatformSdk.getInstance().beanPay(order("pw-1", "Ring", 3, 1), host.activity, pay);
		assertEquals(-104002, pay.settled(host).code);
		// with the password, a purchase beyond the balance is refused
		assertEquals(0, checkPayPassword("secret1"));
		pay = new Reply<Double>();
		// Crown is 20 × 3 = 60, more than the 50 held, so -104003 comes back and pay.value still
		// reports 50.
		CommplatformSdk.getInstance().beanPay(order("poor-1", "Crown", 20, 3), host.activity, pay);
		assertEquals(-104003, pay.settled(host).code);
		assertEquals(50.0, pay.value, 0.001);
		Reply<Boolean> unpaid = new Reply<Boolean>();
		// The refused order is not paid: code -19032 with value false, and the server balance
		// stays 50.
		Commplatform.getInstance().CheckPaySuccess("poor-1", host.activity, unpaid);
		assertEquals(-19032, unpaid.settled(host).code);
		assertFalse(unpaid.value);
		assertEquals(50.0, PayActs.getBalance(account), 0.001);
		// and one it covers is paid
		pay = new Reply<Double>();
		// Sword is 12.5 × 2 = 25, so 50 drops to 25.
		CommplatformSdk.getInstance().beanPay(order("dlg-1", "Sword", 12.5, 2), host.activity, pay);
		assertEquals(0, pay.settled(host).code);
		assertEquals(25.0, PayActs.getBalance(account), 0.001);

		// Five queries are issued first and settled together by one host.settle(); their replies
		// are read only afterwards.
		Reply<Boolean> paid = new Reply<Boolean>();
		Commplatform.getInstance().CheckPaySuccess("dlg-1", host.activity, paid);
		Reply<PayResultInfo> info = new Reply<PayResultInfo>();
		Commplatform.getInstance().SearchPayResultInfo("dlg-1", host.activity, info);
		Reply<PageList<PayRecord>> all = new Reply<PageList<PayRecord>>();
		Commplatform.getInstance().getPayAllRecord(host.activity, page(1, 10), all);
		Reply<PageList<PayRecord>> allEx = new Reply<PageList<PayRecord>>();
		Commplatform.getInstance().getPayAllRecordEx(host.activity, page(1, 10), allEx);
		Reply<PageList<PayRecord>> consumes = new Reply<PageList<PayRecord>>();
		CommplatformSdk.getInstance().getPayRecord(page(1, 10), host.activity, consumes);
		host.settle();
		assertEquals(0, paid.code);
		assertTrue(paid.value);
		assertEquals(0, info.code);
		// Order status 3 goes with isSuccess() true for the paid order.
		assertEquals(3, info.value.getOrderStatus());
		assertTrue(info.value.isSuccess());
		// Each of the three record queries must list only the one paid order, Sword; the refused
		// Crown leaves no record.
		for (Reply<PageList<PayRecord>> records : Arrays.asList(all, allEx, consumes)) {
			assertEquals(0, records.code);
			assertEquals(1, records.value.getTotalCount());
			PayRecord record = records.value.getList().get(0);
			assertEquals("dlg-1", record.getSerial());
			assertEquals("Sword", record.getProductName());
			assertEquals(2, record.getCount());
			// The record's gold is the order total, 25, not the unit price 12.5.
			assertEquals(25.0, record.getPayWaktiGold(), 0.001);
			assertEquals(2, record.getType());
		}
	}

	@Test
	public void webPayPageRechargesAndPaysThroughTheWebViewLinks() throws Exception {
		// 5 beans against an 8-bean order, so the page must be topped up before paying.
		ServerState.Account account = login("payapi2@example.com", 5);
		assertEquals(0, Commplatform.getInstance().UniPay(order("web-1", "Shield", 8, 1), host.activity, null));
		Activity screen = host.launchStarted();
		WebView web = find(screen, WebView.class);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("CooOrderSerial=web-1"));

		// 5.00 does not cover 8.00: the page offers recharges only
		String page = get(url);
		assertFalse(page.contains("id=\"pay\""));
		// The recharge10 link adds 10, giving 15, enough for the order.
		page = get(href(page, "recharge10"));
		assertTrue(page.contains("Balance: 15.00"));
		// The order link returns to the order page, which now carries its pay form.
		page = get(href(page, "order"));
		// a wrong pay password is refused
		assertTrue(submit(page, "pay", "PayPassword", "wrong99").contains("Wrong pay password."));
		// A refused password charges nothing: still 15.
		assertEquals(15.0, PayActs.getBalance(account), 0.001);
		page = submit(page, "pay", "PayPassword", "secret1");
		assertTrue(page.contains("Paid 8.00 for Shield."));
		// 15 − 8 = 7 after the accepted password.
		assertEquals(7.0, PayActs.getBalance(account), 0.001);

		Reply<Boolean> paid = new Reply<Boolean>();
		Commplatform.getInstance().CheckPaySuccess("web-1", host.activity, paid);
		Reply<PageList<ReChargingRecord>> recharges = new Reply<PageList<ReChargingRecord>>();
		// The only recharge is the 10 from the recharge10 link, recorded with type Card.
		CommplatformSdk.getInstance().getReChargingRecords(page(1, 10), -1, -1, host.activity, recharges);
		host.settle();
		assertTrue(paid.value);
		assertEquals(1, recharges.value.getTotalCount());
		assertEquals(10.0, recharges.value.getList().get(0).getBeanAmount(), 0.001);
		assertEquals("Card", recharges.value.getList().get(0).getType());

		// the page's record link opens the consume records, read from the server
		assertTrue(client.shouldOverrideUrlLoading(web, href(page, "consumes")));
		host.settle();
		ListView list = find(screen, ListView.class);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Shield"));

		// the order is used: back to the game closes the SDK screen
		assertTrue(client.shouldOverrideUrlLoading(web, href(page, "back")));
		host.settle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void customCurrencyOrderAndCoinRechargePages() throws Exception {
		ServerState.Account account = login("payapi3@example.com", 20);
		// With the pay password off, the order page has no PayPassword field and the form submits
		// with its hidden fields only.
		PayActs.setNeedsPayPassword(account, false);
		assertEquals(0, Commplatform.getInstance().UniPayForCoin("coin-1", 6, "6 gems", host.activity));
		Activity screen = host.launchStarted();
		WebView web = find(screen, WebView.class);
		assertNotNull(shadowOf(web).getWebViewClient());

		// the screen posts its order 3DES-encoded to the session's URL; the same post from here
		JSONObject json = new JSONObject();
		json.put("CooOrderSerial", "coin-1");
		json.put("ProductCount", 6);
		json.put("PayDescription", "6 gems");
		// HttpRequest is built only for getRequestEncryptBody; post() then sends the encoded bytes
		// itself.
		byte[] body = new HttpRequest((byte) 2, (short) -1, host.activity).getRequestEncryptBody(json.toString().getBytes("utf-8"));
		String page = post(CommplatformSdk.getInstance().getCustomVirtualReChargingURL(host.activity), body);
		assertFalse(page.contains("PayPassword"));
		page = submit(page, "pay");
		assertTrue(page.contains("Paid 6.00 for 6 gems."));
		// 20 − 6 = 14 beans after paying 6.00.
		assertEquals(14.0, PayActs.getBalance(account), 0.001);

		Reply<PayResultInfo> info = new Reply<PayResultInfo>();
		Commplatform.getInstance().SearchPayResultInfo("coin-1", host.activity, info);
		host.settle();
		assertTrue(info.value.isSuccess());

		// the virtual-currency recharge page of a game with its own currency recharges the coins
		ShopActs shop = ShopActs.of(host.server);
		// The custom currency is switched on only after the coin order, so that order was paid in
		// beans and the recharge page now credits coins.
		shop.setCustomCurrency(true);
		double coins = shop.getCoins(account.userName);
		page = get(href(get(CommplatformSdk.getInstance().getVirtualReChargingURL(host.activity)), "recharge50"));
		assertTrue(page.contains("Recharged 50.00 coins."));
		assertEquals(coins + 50, shop.getCoins(account.userName), 0.001);
		// The coin recharge leaves the bean balance at 14.
		assertEquals(14.0, PayActs.getBalance(account), 0.001);
	}

	// ---- helpers

	private ServerState.Account login(String user, double balance) throws Exception {
		// Logs the account in through the host, then sets its bean balance on the server before
		// any pay call reads it.
		ServerState.Account account = host.login(user, "Payer");
		PayActs.setBalance(account, balance);
		return account;
	}

	private int checkPayPassword(String password) throws Exception {
		Reply<Object> reply = new Reply<Object>();
		// Returns only the reply code: 0 for the right password, -101002 for a wrong one in the
		// tests above.
		CommplatformSdk.getInstance().checkPayPassword(host.activity, password, reply);
		return reply.settled(host).code;
	}

	// ---- the browser part of the WebView: pages come from the server, links are followed here

	private String href(String page, String id) {
		// The id attribute must sit right before href, as in id="x" href="y"; a missing link fails
		// with the whole page in the message, and &amp; is turned back into &.
		Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(page);
		assertTrue(id + " in " + page, m.find());
		return m.group(1).replace("&amp;", "&");
	}

	/** Submits the form with these extra fields (name, value, ...), as the page's GET form does. */
	private String submit(String page, String id, String... fields) throws Exception {
		// The form's id must come first and action last before '>'; the body match is lazy and,
		// without DOTALL, the whole form must sit on one line.
		Matcher form = Pattern.compile("<form id=\"" + id + "\"[^>]*action=\"([^\"]*)\">(.*?)</form>").matcher(page);
		assertTrue(id + " in " + page, form.find());
		StringBuilder url = new StringBuilder(form.group(1)).append('?');
		// Only hidden inputs with type, name and value in that order are copied; other fields must
		// come through the fields argument.
		Matcher input = Pattern.compile("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(form.group(2));
		while (input.find()) {
			// Values are unescaped from &amp; and then URL-encoded; names are used as they are,
			// and the URL keeps a trailing &.
			url.append(input.group(1)).append('=').append(URLEncoder.encode(input.group(2).replace("&amp;", "&"), "UTF-8")).append('&');
		}
		// fields holds name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the last name.
		for (int i = 0; i < fields.length; i += 2) {
			url.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
		}
		return get(url.toString());
	}

	private String get(String url) throws Exception {
		// Passes no body, where post() passes one; the reply bytes are decoded as UTF-8.
		return new String(host.fetch(url, null), StandardCharsets.UTF_8);
	}

	private String post(String url, byte[] body) throws Exception {
		return new String(host.fetch(url, body), StandardCharsets.UTF_8);
	}
}
