package com.nd.hwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hwsdk.entry.BuyInfo;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.PayRecord;
import com.nd.hwsdk.entry.PayResultInfo;
import com.nd.hwsdk.entry.ReChargingRecord;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.r.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	@Before
	public void start() throws Exception {
		host = new GameHost();
		assertTrue(host.call("Init").contains("GameApp.OnSDKInit_Successed()"));
	}

	/** The SDK keeps its screen host in a static: the screens opened here are closed for the next tests. */
	@After
	public void end() {
		for (ActivityController<? extends Activity> screen : screens) {
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void balancePayThroughTheDialogsShowsInOrderStatusAndRecords() throws Exception {
		ServerState.Account account = login("payapi1@example.com", 50);
		Reply<Double> balance = new Reply<Double>();
		CommplatformSdk.getInstance().bean91Balance(host.activity, balance);
		host.settle();
		assertEquals(0, balance.code);
		assertEquals(50.0, balance.value, 0.001);

		final int[] payResult = { 1 };
		MiscCallbackListener.setOnPayProcessListener(new MiscCallbackListener.OnPayProcessListener() {
			@Override
			public void finishPayProcess(int result) {
				payResult[0] = result;
			}
		});
		Commplatform.getInstance().payDialog(order("dlg-1", "Sword", 12.5, 2), host.activity);
		host.settle();
		// the balance covers 25.00 and a password is needed: the password dialog
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(host.activity.getString(R.string.pay_input_pass_dialog_title), title(dialog));
		((EditText) dialog.findViewById(R.id.nd_account_login_password)).setText("secret1");
		click(dialog, R.id.right);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(host.activity.getString(R.string.pay_please_check_purchase), title(dialog));
		click(dialog, R.id.right);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(host.activity.getString(R.string.pay_check_success_display, "Sword"),
				((TextView) dialog.findViewById(R.id.display)).getText().toString());
		click(dialog, R.id.right);
		assertEquals(0, payResult[0]);
		assertEquals(25.0, PayActs.getBalance(account), 0.001);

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
		assertEquals(3, info.value.getOrderStatus());
		assertTrue(info.value.isSuccess());
		for (Reply<PageList<PayRecord>> records : Arrays.asList(all, allEx, consumes)) {
			assertEquals(0, records.code);
			assertEquals(1, records.value.getTotalCount());
			PayRecord record = records.value.getList().get(0);
			assertEquals("dlg-1", record.getSerial());
			assertEquals("Sword", record.getProductName());
			assertEquals(2, record.getCount());
			assertEquals(25.0, record.getPayWaktiGold(), 0.001);
			assertEquals(2, record.getType());
		}
	}

	@Test
	public void webPayPageRechargesAndPaysThroughTheWebViewLinks() throws Exception {
		ServerState.Account account = login("payapi2@example.com", 5);
		assertEquals(0, Commplatform.getInstance().UniPay(order("web-1", "Shield", 8, 1), host.activity, null));
		Activity screen = launch();
		WebView web = find(screen.getWindow().getDecorView(), WebView.class);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("CooOrderSerial=web-1"));

		// 5.00 does not cover 8.00: the page offers recharges only
		String page = get(url);
		assertFalse(page.contains("id=\"pay\""));
		page = get(href(page, "recharge10"));
		assertTrue(page.contains("Balance: 15.00"));
		page = get(href(page, "order"));
		page = submit(page, "pay", "PayPassword", "secret1");
		assertTrue(page.contains("Paid 8.00 for Shield."));
		assertEquals(7.0, PayActs.getBalance(account), 0.001);

		Reply<Boolean> paid = new Reply<Boolean>();
		Commplatform.getInstance().CheckPaySuccess("web-1", host.activity, paid);
		Reply<PageList<ReChargingRecord>> recharges = new Reply<PageList<ReChargingRecord>>();
		CommplatformSdk.getInstance().getReChargingRecords(page(1, 10), -1, -1, host.activity, recharges);
		host.settle();
		assertTrue(paid.value);
		assertEquals(1, recharges.value.getTotalCount());
		assertEquals(10.0, recharges.value.getList().get(0).getBeanAmount(), 0.001);
		assertEquals("Card", recharges.value.getList().get(0).getType());

		// the page's record link opens the consume records, read from the server
		assertTrue(client.shouldOverrideUrlLoading(web, href(page, "consumes")));
		// the control center attaches a screen 10 ms later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		host.settle();
		ListView list = find(screen.getWindow().getDecorView(), ListView.class);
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
		PayActs.setNeedsPayPassword(account, false);
		assertEquals(0, Commplatform.getInstance().UniPayForCoin("coin-1", 6, "6 gems", host.activity));
		Activity screen = launch();
		WebView web = find(screen.getWindow().getDecorView(), WebView.class);
		assertNotNull(shadowOf(web).getWebViewClient());

		// the screen posts its order 3DES-encoded to the session's URL; the same post from here
		JSONObject json = new JSONObject();
		json.put("CooOrderSerial", "coin-1");
		json.put("ProductCount", 6);
		json.put("PayDescription", "6 gems");
		byte[] body = new HttpRequest((byte) 2, (short) -1, host.activity).getRequestEncryptBody(json.toString().getBytes("utf-8"));
		String page = post(CommplatformSdk.getInstance().getCustomVirtualReChargingURL(host.activity), body);
		assertFalse(page.contains("PayPassword"));
		page = submit(page, "pay");
		assertTrue(page.contains("Paid 6.00 for 6 gems."));
		assertEquals(14.0, PayActs.getBalance(account), 0.001);

		Reply<PayResultInfo> info = new Reply<PayResultInfo>();
		Commplatform.getInstance().SearchPayResultInfo("coin-1", host.activity, info);
		host.settle();
		assertTrue(info.value.isSuccess());

		// the virtual-currency recharge page of a game with its own currency recharges the coins
		ShopActs shop = ShopActs.of(host.server);
		shop.setCustomCurrency(true);
		double coins = shop.getCoins(account.userName);
		page = get(href(get(CommplatformSdk.getInstance().getVirtualReChargingURL(host.activity)), "recharge50"));
		assertTrue(page.contains("Recharged 50.00 coins."));
		assertEquals(coins + 50, shop.getCoins(account.userName), 0.001);
		assertEquals(14.0, PayActs.getBalance(account), 0.001);
	}

	@Test
	public void aPurchaseBeyondTheBalanceIsRefused() throws Exception {
		ServerState.Account account = login("payapi4@example.com", 5);
		Reply<Object> password = new Reply<Object>();
		CommplatformSdk.getInstance().checkPayPassword(host.activity, "secret1", password);
		host.settle();
		assertEquals(0, password.code);
		Reply<Double> pay = new Reply<Double>();
		CommplatformSdk.getInstance().beanPay(order("poor-1", "Crown", 2.5, 3), host.activity, pay);
		host.settle();
		assertEquals(-104003, pay.code);
		assertEquals(5.0, pay.value, 0.001);

		Reply<Boolean> paid = new Reply<Boolean>();
		Commplatform.getInstance().CheckPaySuccess("poor-1", host.activity, paid);
		host.settle();
		assertEquals(-19032, paid.code);
		assertFalse(paid.value);
		assertEquals(5.0, PayActs.getBalance(account), 0.001);
	}

	@Test
	public void aWrongPayPasswordIsRefused() throws Exception {
		ServerState.Account account = login("payapi5@example.com", 50);
		Reply<Object> password = new Reply<Object>();
		CommplatformSdk.getInstance().checkPayPassword(host.activity, "wrong99", password);
		host.settle();
		assertEquals(-101002, password.code);
		// without a verified password the pay is refused
		Reply<Double> pay = new Reply<Double>();
		CommplatformSdk.getInstance().beanPay(order("pw-1", "Ring", 3, 1), host.activity, pay);
		host.settle();
		assertEquals(-104002, pay.code);
		assertEquals(50.0, PayActs.getBalance(account), 0.001);

		// the web pay page refuses it as well
		String url = CommplatformSdk.getInstance().getWebPayURL(host.activity) + "&CooOrderSerial=pw-2&Paymoney=3&ProductName=Ring";
		String page = submit(get(url), "pay", "PayPassword", "wrong99");
		assertTrue(page.contains("Wrong pay password."));
		assertEquals(50.0, PayActs.getBalance(account), 0.001);
	}

	// ---- helpers

	private ServerState.Account login(String user, double balance) throws Exception {
		ServerState.Account account = host.server.addAccount(user, "secret1", "Payer");
		PayActs.setBalance(account, balance);
		assertTrue(host.call("LoginByInfo " + user + " secret1").contains("GameApp.OnLoginSucceeded(0)"));
		return account;
	}

	/** Like host.launchStarted(), keeping the controller to close the screen afterwards. */
	private Activity launch() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		host.settle();
		return screen.get();
	}

	private static BuyInfo order(String serial, String name, double price, int count) {
		BuyInfo order = new BuyInfo();
		order.setSerial(serial);
		order.setProductId("p-" + serial);
		order.setProductName(name);
		order.setProductPrice(price);
		order.setCount(count);
		order.setDesription(name);
		return order;
	}

	private static Pagination page(int index, int size) {
		Pagination page = new Pagination();
		page.setPageIndex(index);
		page.setPageSize(size);
		return page;
	}

	private static String title(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
	}

	private void click(Dialog dialog, int id) throws Exception {
		dialog.findViewById(id).performClick();
		host.settle();
	}

	/** The texts of a view's TextViews, one a line. */
	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ---- the browser part of the WebView: pages come from the server, links are followed here

	private String href(String page, String id) {
		Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(page);
		assertTrue(id + " in " + page, m.find());
		return m.group(1).replace("&amp;", "&");
	}

	/** Submits the form with these extra fields (name, value, ...), as the page's GET form does. */
	private String submit(String page, String id, String... fields) throws Exception {
		Matcher form = Pattern.compile("<form id=\"" + id + "\"[^>]*action=\"([^\"]*)\">(.*?)</form>").matcher(page);
		assertTrue(id + " in " + page, form.find());
		StringBuilder url = new StringBuilder(form.group(1)).append('?');
		Matcher input = Pattern.compile("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(form.group(2));
		while (input.find()) {
			url.append(input.group(1)).append('=').append(URLEncoder.encode(input.group(2).replace("&amp;", "&"), "UTF-8")).append('&');
		}
		for (int i = 0; i < fields.length; i += 2) {
			url.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
		}
		return get(url.toString());
	}

	private String get(String url) throws Exception {
		return fetch(url, null);
	}

	private String post(String url, byte[] body) throws Exception {
		return fetch(url, body);
	}

	private String fetch(String url, byte[] body) throws Exception {
		if (url.startsWith("/")) {
			url = host.server.getBaseUrl() + url;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (body != null) {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
		}
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		return page;
	}
}
