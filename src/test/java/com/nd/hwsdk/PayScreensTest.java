/*
 * Robolectric tests that open the SDK's pay, recharge, records, shop, feedback, exit and update
 * screens and dialogs through Commplatform calls, then check what they show and what they send
 * back to the caller. Each test logs in on a GameHost, sets up server state through the
 * accountserver *Acts helpers, and makes the call. It then reaches the started screen with
 * host.launchStarted() or the shown dialog with latestDialog(). It checks views by resource id,
 * clicks buttons, and calls host.settle() so queued work and screen changes finish before the next
 * check. Server settings that one test changes are put back in end() or in a finally block,
 * because JUnit runs the tests in no fixed order.
 */
package com.nd.hwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nd.hwsdk.TestKit.find;
import static com.nd.hwsdk.TestKit.order;
import static com.nd.hwsdk.TestKit.text;
import static com.nd.hwsdk.TestKit.texts;
import static com.nd.hwsdk.TestKit.title;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.nd.hwsdk.activity.MTNVipActivity;
import com.nd.hwsdk.entry.FeeInfo;
import com.nd.hwsdk.entry.PayRecord;
import com.nd.hwsdk.entry.ProductInfo;
import com.nd.hwsdk.entry.ProductOwnershipInfo;
import com.nd.hwsdk.entry.ReChargingRecord;
import com.nd.hwsdk.entry.SetEnum;
import com.nd.hwsdk.entry.VirtualPayResult;
import com.nd.hwsdk.goods.NdGoodsDetailView;
import com.nd.hwsdk.more.views.NDMoreConsumesView;
import com.nd.hwsdk.more.views.NDMoreRechargesView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UIConstant;
import com.nd.hwsdk.versionupdate.ND2VersionUpdateService;
import com.nd.hwsdk.virtual91pay.views.ND91PaySuccessView;
import com.nd.hwsdk.widget.NdListBlankView;
import com.nd.hwsdk.widget.NdListViewFooter;
import com.nd.hwsdk.widget.NdUserListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import accountserver.PayActs;
import accountserver.ServerState;
import accountserver.ServiceActs;
import accountserver.ShopActs;
import accountserver.VipActs;
import unityhost.GameHost;

/** The pay, recharge, records and shop screens and the SDK dialogs, opened through the public API. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
	/**
	 * A new host is built before every test, so no screen, login or Reply carries over from one
	 * test to the next.
	 */
	private GameHost host;

	/**
	 * Init must run before any login or Commplatform call, so it is done here for every test.
	 */
	@Before
	public void start() throws Exception {
		host = new GameHost();
		host.call("Init");
	}

	/**
	 * shopListDetailAndConfirm turns the custom currency off to pay in beans. Turning it back on
	 * here means BuyCommodity in rechargeAndWebPayScreens still takes the recharge-offer path
	 * whatever order the tests run in. Closing the screens stops one test's activities from being
	 * picked up by the next test's launchStarted.
	 */
	@After
	public void end() {
		ShopActs.of(host.server).setCustomCurrency(true);
		host.closeScreens();
	}

	/**
	 * Every account gets the display name "Payer", which is the name the shop header is checked
	 * against.
	 */
	private ServerState.Account login(String user) throws Exception {
		return host.login(user, "Payer");
	}

	/** The WebView a web screen put into nd_91bean_manage_layout. */
	private static WebView webView(Activity screen) {
		// Web screens put their WebView as the first child of this layout. If the first child is
		// something else, the cast throws and the test fails there.
		LinearLayout holder = (LinearLayout) screen.findViewById(R.id.nd_91bean_manage_layout);
		return (WebView) holder.getChildAt(0);
	}

	private static WebViewClient client(WebView web) {
		// The Robolectric shadow hands back the client the screen set on the WebView. The tests
		// then call its callbacks by hand, as if the page had failed or followed a link.
		return shadowOf(web).getWebViewClient();
	}

	/**
	 * ShadowDialog tracks the most recently created dialog. Checking that it exists and is showing
	 * makes a test fail at the step whose dialog never came up, not at a later lookup.
	 */
	private static Dialog latestDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void rechargeAndWebPayScreens() throws Exception {
		// Each test logs in with its own user name, so server records such as orders and VIP
		// orders for one test never show up in another.
		login("pay-web@example.com");
		// EnterRecharge: the bean recharge page with its progress bar and WebView
		assertEquals(0, Commplatform.getInstance().EnterRecharge(0, "", host.activity));
		Activity screen = host.launchStarted();
		assertTrue(screen.findViewById(R.id.nd_web_load_progress) instanceof ProgressBar);
		WebView web = webView(screen);
		// a page that fails to load is replaced by the network error view
		client(web).onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://pay.example/");
		assertEquals("net::ERR_NAME_NOT_RESOLVED", text(screen, R.id.nd_error_desc));
		// the page's link to the recharge records opens that list
		assertTrue(client(web).shouldOverrideUrlLoading(web, ND2UIConstant.webActionUrl + "QueryCreditRecord"));
		host.settle();
		assertEquals(screen.getString(R.string.nd_more_recharges_title), title(screen));
		// Screens are closed between sections so that the next launchStarted returns the screen
		// opened by the next call.
		host.closeScreens();

		// EnterSetting(RECHARGE) opens the same page
		assertEquals(0, Commplatform.getInstance().EnterSetting(SetEnum.RECHARGE, host.activity));
		assertNotNull(webView(host.launchStarted()));
		host.closeScreens();

		// UniPayForCoin: the custom currency recharge page; its link to the purchase records
		assertEquals(0, Commplatform.getInstance().UniPayForCoin("coin-1", 30, "30 coins", host.activity));
		screen = host.launchStarted();
		web = webView(screen);
		assertTrue(screen.findViewById(R.id.nd_web_load_progress) instanceof ProgressBar);
		assertTrue(client(web).shouldOverrideUrlLoading(web, ND2UIConstant.webActionUrl + "QueryConsumeRecord"));
		host.settle();
		assertEquals(screen.getString(R.string.nd_more_consumes_title), title(screen));
		host.closeScreens();

		// UniPay and UniPayAsyn when logged in: the web pay page
		assertEquals(0, Commplatform.getInstance().UniPay(order("web-1", "Sword", 2.5, 2), host.activity, null));
		screen = host.launchStarted();
		web = webView(screen);
		client(web).onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", "http://pay.example/");
		assertEquals("net::ERR_CONNECTION_REFUSED", text(screen, R.id.nd_error_desc));
		host.closeScreens();
		assertEquals(0, Commplatform.getInstance().UniPayAsyn(order("web-2", "Sword", 2.5, 2), host.activity, null));
		assertNotNull(webView(host.launchStarted()));
		host.closeScreens();

		// BuyCommodity in the game's own currency without the coins: the offer to recharge leads to
		// the virtual recharge page
		Reply<VirtualPayResult> buy = new Reply<VirtualPayResult>();
		assertEquals(0, Commplatform.getInstance().BuyCommodity("1001", "a potion", 1, host.activity, buy));
		host.settle();
		// The offer is an AlertDialog whose message says the balance is too low. Its positive
		// button starts the virtual recharge page, which has the same progress bar and WebView
		// layout.
		AlertDialog offer = (AlertDialog) latestDialog();
		assertEquals(host.activity.getString(R.string.nd_balance_not_enough_recharge), shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen = host.launchStarted();
		assertTrue(screen.findViewById(R.id.nd_web_load_progress) instanceof ProgressBar);
		assertNotNull(webView(screen));
		host.closeScreens();

		// vipGiftOrder: the VIP page of the new order; a failed load shows the network error view
		Reply<String> vipOrder = new Reply<String>();
		Commplatform.getInstance().vipGiftOrder("102", host.activity, vipOrder);
		screen = host.launchStarted();
		// The code is checked only after launchStarted, once the order has been placed and the VIP
		// screen has started.
		assertEquals(0, vipOrder.code);
		assertTrue(screen instanceof MTNVipActivity);
		web = find(screen, WebView.class);
		// The VIP screen loads the URL of the order the server just recorded. This is the first
		// and only VIP order for this user.
		assertEquals(VipActs.of(host.server).getOrders("pay-web@example.com").get(0).url, shadowOf(web).getLastLoadedUrl());
		client(web).onReceivedError(web, -2, "net::ERR_TIMED_OUT", "http://vip.example/");
		assertEquals("net::ERR_TIMED_OUT", text(screen, R.id.nd_error_desc));
	}

	@Test
	public void recordsAndDetails() throws Exception {
		login("pay-records@example.com");
		// EnterSetting(RECORDS): the records hub with its two entries
		assertEquals(0, Commplatform.getInstance().EnterSetting(SetEnum.RECORDS, host.activity));
		Activity screen = host.launchStarted();
		assertEquals(screen.getString(R.string.nd_more_records_title), title(screen));
		assertEquals(screen.getString(R.string.nd_more_recharges_title), text(screen, R.id.nd_more_records_recharges));
		assertEquals(screen.getString(R.string.nd_more_consumes_title), text(screen, R.id.nd_more_records_consumes));

		// recharge records: a paged list with its month button and its footer
		screen.findViewById(R.id.nd_more_records_recharges).performClick();
		host.settle();
		assertEquals(screen.getString(R.string.nd_more_recharges_title), title(screen));
		assertEquals(screen.getString(R.string.nd_more_recharges_button_right), text(screen, R.id.nd_title_bar_button_right));
		NDMoreRechargesView recharges = find(screen, NDMoreRechargesView.class);
		// a new account has no records yet
		NdListBlankView blank = find(screen, NdListBlankView.class);
		assertEquals(screen.getString(R.string.nd_more_recharges_no_recharge_tip), text(blank, R.id.nd_empty_listview_no_data_txt));
		// the footer the list shows under a page, idle and loading
		View footer = recharges.onPrepareFooterView(LayoutInflater.from(screen));
		assertTrue(footer instanceof NdListViewFooter);
		recharges.onUpdateFooterView(footer, 10, 20, false);
		assertEquals(screen.getString(R.string.nd_list_view_more_record), text(footer, R.id.nd_listview_footer_txt));
		recharges.onUpdateFooterView(footer, 10, 20, true);
		assertEquals(screen.getString(R.string.nd_list_item_loading), text(footer, R.id.nd_listview_footer_txt));
		assertEquals(View.VISIBLE, footer.findViewById(R.id.nd_footer_more_loading).getVisibility());
		// the month button (the title bar's action view takes the clicks) offers the last six months
		screen.findViewById(R.id.get5_title_bar_action).performClick();
		AlertDialog months = (AlertDialog) latestDialog();
		assertEquals(6, months.getListView().getCount());
		months.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// a record row opens its details
		ReChargingRecord recharge = new ReChargingRecord();
		recharge.setTime("2024-05-01 10:00:00");
		recharge.setType("Card");
		recharge.setBeanAmount(12.5);
		recharges.onClickItem(recharge, null);
		host.settle();
		assertEquals(screen.getString(R.string.nd_more_recharge_detail_title), title(screen));
		assertEquals("2024-05-01 10:00:00", text(screen, R.id.nd_more_recharge_detail_item_date));
		assertEquals("Card", text(screen, R.id.nd_more_recharge_detail_item_type));
		assertEquals("12.50", text(screen, R.id.nd_more_recharge_detail_item_money));
		host.closeScreens();

		// EnterSetting(CONSUME_RECORDS): purchase records; a row opens its details
		assertEquals(0, Commplatform.getInstance().EnterSetting(SetEnum.CONSUME_RECORDS, host.activity));
		screen = host.launchStarted();
		assertEquals(screen.getString(R.string.nd_more_consumes_title), title(screen));
		PayRecord pay = new PayRecord();
		pay.setSerial("order-7");
		pay.setTime("2024-05-02 11:00:00");
		pay.setAppName("The Game");
		pay.setProductName("Shield");
		pay.setCount(3);
		pay.setPayWaktiGold(7.5);
		// The purchase detail shows count 3 as "3" and 7.5 as "7.50", the same two-decimal form as
		// the recharge amount.
		find(screen, NDMoreConsumesView.class).onClickItem(pay, null);
		host.settle();
		assertEquals(screen.getString(R.string.nd_more_consume_detail_title), title(screen));
		assertEquals("order-7", text(screen, R.id.nd_more_consume_detail_item_order));
		assertEquals("2024-05-02 11:00:00", text(screen, R.id.nd_more_consume_detail_item_date));
		assertEquals("The Game", text(screen, R.id.nd_more_consume_detail_item_app));
		assertEquals("Shield", text(screen, R.id.nd_more_consume_detail_item_product));
		assertEquals("3", text(screen, R.id.nd_more_consume_detail_item_number));
		assertEquals("7.50", text(screen, R.id.nd_more_consume_detail_item_money));
		host.closeScreens();

		// EnterSetting(RECHARGE_RECORDS) opens the recharge records directly
		assertEquals(0, Commplatform.getInstance().EnterSetting(SetEnum.RECHARGE_RECORDS, host.activity));
		screen = host.launchStarted();
		assertEquals(screen.getString(R.string.nd_more_recharges_title), title(screen));
		// Opening the recharge records directly skips the hub but gives the same title and a list
		// view.
		assertNotNull(find(screen, ListView.class));
	}

	@Test
	public void shopListDetailAndConfirm() throws Exception {
		ServerState.Account account = login("pay-shop@example.com");
		// EnterVirtualShop: the goods list of a category
		Commplatform.getInstance().EnterVirtualShop("3", 0, 0, host.activity);
		Activity screen = host.launchStarted();
		assertEquals(screen.getString(R.string.nd_goods_list_title), title(screen));
		ListView goods = (ListView) screen.findViewById(R.id.nd_goods_listview);
		List<String> rows = new ArrayList<String>();
		// Each row view is built through the adapter with no view to reuse, and all its texts are
		// gathered. This checks rows the ListView may not have laid out yet.
		for (int i = 0; i < goods.getAdapter().getCount(); i++) {
			rows.addAll(texts(goods.getAdapter().getView(i, null, goods)));
		}
		// category 3: the sword and the shield, not the potions
		assertTrue(rows.toString(), rows.contains("Dragon Sword"));
		assertTrue(rows.toString(), rows.contains("Oak Shield"));
		assertFalse(rows.toString(), rows.contains("Health Potion"));
		// its header shows the player's balance
		NdUserListItem header = find(screen, NdUserListItem.class);
		assertEquals("Payer", text(header, R.id.nd_user_name_txt));
		// Only the prefix of the balance line is checked, because the amount after it depends on
		// the account.
		assertTrue(text(header, R.id.nd_user_content).startsWith(screen.getString(R.string.nd_balance_pre)));

		// a goods row opens the detail page
		ProductInfo product = new ProductInfo();
		product.setProductId("p1");
		product.setProductName("Sword");
		product.setOrignPrice(3);
		product.setSalePrice(2.5);
		product.setUnit("pcs");
		product.setDesc("A sharp sword.");
		// The detail view is opened through its static method for a product built here, with null
		// as the last argument. Prices 3 and 2.5 come out through nd_goods_price_fmt as "3.00" and
		// "2.50".
		NdGoodsDetailView.showProductDetailView(Commplatform.getInstance().getAppId(), product, null);
		host.settle();
		assertEquals("Sword", text(screen, R.id.nd_goods_name));
		assertEquals(String.format(screen.getString(R.string.nd_goods_price_fmt), "3.00"), text(screen, R.id.nd_goods_price_org_txt));
		assertEquals(String.format(screen.getString(R.string.nd_goods_price_fmt), "2.50"), text(screen, R.id.nd_goods_price_sale_txt));
		assertEquals("A sharp sword.", text(screen, R.id.nd_goods_desc_txt));
		assertTrue(screen.findViewById(R.id.nd_goods_icon) instanceof ImageView);
		assertTrue(screen.findViewById(R.id.nd_goods_count) instanceof EditText);
		assertEquals(screen.getString(R.string.nd_goods_buy_now), text(screen, R.id.nd_to_buy));
		host.closeScreens();

		// BuyCommodity with beans: the confirm page, and after paying the success page
		ShopActs shop = ShopActs.of(host.server);
		// Turning off the custom currency makes BuyCommodity charge beans. With 300 beans and no
		// pay password it goes straight to the confirm screen and skips the recharge offer.
		shop.setCustomCurrency(false);
		PayActs.setBalance(account, 300);
		PayActs.setNeedsPayPassword(account, false);
		Reply<VirtualPayResult> buy = new Reply<VirtualPayResult>();
		assertEquals(0, Commplatform.getInstance().BuyCommodity("3001", "a sword", 1, host.activity, buy));
		screen = host.launchStarted();
		// the SDK ordered it (604); the confirm screen (1302) pays the order with act 104
		String serial = shop.getOrders(account.userName).get(0).serial;
		assertEquals(serial, screen.getIntent().getStringExtra("nd_cooOrderSerial"));
		assertEquals(screen.getString(R.string.nd_pay_title_buy), title(screen));
		assertEquals(Commplatform.getInstance().getLoginAccount(), text(screen, R.id.nd_curren_account));
		assertEquals(shop.getProduct("3001").name, text(screen, R.id.nd_pay_template_product));
		assertEquals("1", text(screen, R.id.nd_pay_template_count));
		Button pay = (Button) screen.findViewById(R.id.nd_confirm_pay);
		assertEquals(screen.getString(R.string.nd_pay_button_buy), pay.getText().toString());
		pay.performClick();
		host.settle();
		// The balance goes from 300 to 200 after paying, so product 3001 cost 100 beans.
		assertEquals(200.0, PayActs.getBalance(account), 0.001);
		ND91PaySuccessView success = find(screen, ND91PaySuccessView.class);
		assertEquals(screen.getString(R.string.nd_pay_success), text(success, R.id.nd_title_bar_title));
		assertEquals(screen.getString(R.string.nd_pay_success_tips), text(success, R.id.nd_pay_success_tips));
		assertEquals(screen.getString(R.string.nd_more_consume_detail_button_left), text(success, R.id.nd_title_bar_button_left));
		// its link opens the purchase records
		success.findViewById(R.id.nd_pay_pass_goto_consumes).performClick();
		host.settle();
		assertEquals(screen.getString(R.string.nd_more_consumes_title), title(screen));
		// closing the screen hands the result to the caller; the sword is owned for good
		assertFalse(buy.called);
		host.closeScreens();
		assertEquals(0, buy.code);
		assertEquals(serial, buy.value.getOrderSerial());
		Reply<ProductOwnershipInfo> owned = new Reply<ProductOwnershipInfo>();
		Commplatform.getInstance().ProductIsPayed("3001", host.activity, owned);
		// settled(host) waits for the async ownership answer before its code is read. A remain
		// count of -1 comes with the non-consumable fee type and device-usable flag checked below.
		assertEquals(0, owned.settled(host).code);
		assertTrue(owned.value.hasOwnership());
		assertEquals(FeeInfo.FEE_TYPE_NON_CONSUMABLE, owned.value.getFeeType());
		assertEquals(-1, owned.value.getAuthInfo().getRemainCnt());
		assertTrue(owned.value.getAuthInfo().isUsableOnCurrentDevice());
	}

	@Test
	public void feedbackDialog() throws Exception {
		login("pay-feedback@example.com");
		Reply<Object> reply = new Reply<Object>();
		Commplatform.getInstance().userFeedback(host.activity, reply);
		host.settle();
		Dialog dialog = latestDialog();
		assertEquals(host.activity.getString(R.string.user_feedback), text(dialog, R.id.title));
		Spinner spinner = find(dialog, Spinner.class);
		// The spinner holds four question types, and the game question comes first.
		assertEquals(4, spinner.getCount());
		assertEquals(host.activity.getString(R.string.user_feedback_question_game), spinner.getItemAtPosition(0));
		// OK without text asks for it
		dialog.findViewById(R.id.right).performClick();
		host.settle();
		assertEquals(host.activity.getString(R.string.nd_please_enter_the_feedbacks), ShadowToast.getTextOfLatestToast());
		// Cancel closes it and answers -1
		assertEquals(host.activity.getString(R.string.nd_cancel), text(dialog, R.id.left));
		dialog.findViewById(R.id.left).performClick();
		// Cancel answers the listener with -1 right away, with no settle needed.
		assertEquals(-1, reply.code);
	}

	@Test
	public void exitDialog() throws Exception {
		login("pay-exit@example.com");
		ServiceActs service = ServiceActs.of(host.server);
		// The exit page is set on the server for this test only. The finally block clears it again
		// even if a check fails.
		service.setExitPage("<html><body>See you soon</body></html>");
		try {
			Reply<Object> resume = new Reply<Object>(), exit = new Reply<Object>();
			Commplatform.getInstance().gameResumeOrExit(host.activity, resume, exit);
			host.settle();
			Dialog dialog = latestDialog();
			assertEquals(host.activity.getString(R.string.nd_game_exit_title), text(dialog, R.id.title));
			assertEquals(host.activity.getString(R.string.nd_game_exit_button), text(dialog, R.id.left));
			assertEquals(host.activity.getString(R.string.nd_game_continue_button), text(dialog, R.id.right));
			// the server's exit page
			ViewGroup content = (ViewGroup) dialog.findViewById(R.id.content_container);
			// The exit dialog holds a WebView as the first child of its content container. The URL
			// it loaded is fetched from the host, and the body must match the page set above.
			WebView page = (WebView) content.getChildAt(0);
			assertEquals("<html><body>See you soon</body></html>",
					new String(host.fetch(shadowOf(page).getLastLoadedUrl(), null), StandardCharsets.UTF_8));
			// The left button is the exit button, so the exit listener is called, not the resume
			// one.
			dialog.findViewById(R.id.left).performClick();
			assertTrue(exit.called);
		} finally {
			service.setExitPage(null);
		}
	}

	@Test
	public void payDialogs() throws Exception {
		ServerState.Account account = login("pay-dialog@example.com");
		// payDialog: the balance check comes first; an empty balance offers a recharge
		Commplatform.getInstance().payDialog(order("dlg-1", "Sword", 2.5, 2), host.activity);
		assertEquals(host.activity.getString(R.string.pay_check_blance_loading), text(latestDialog(), R.id.check_account_message));
		host.settle();
		Dialog dialog = latestDialog();
		assertEquals(host.activity.getString(R.string.pay_check_blance_title), text(dialog, R.id.title));
		assertEquals(host.activity.getString(R.string.pay_check_blance_recharge), text(dialog, R.id.right));
		// The left button closes the low-balance dialog without recharging, so the next payDialog
		// starts clean.
		dialog.findViewById(R.id.left).performClick();

		// with money: the pay password, then the purchase to confirm, then the result
		PayActs.setBalance(account, 300);
		// The result starts at 1 so that 0 proves the listener ran with success. A one-element
		// array is used because the lambda can only capture an effectively final variable.
		final int[] payResult = { 1 };
		MiscCallbackListener.setOnPayProcessListener(result -> payResult[0] = result);
		Commplatform.getInstance().payDialog(order("dlg-2", "Sword", 2.5, 2), host.activity);
		host.settle();
		dialog = latestDialog();
		assertEquals(host.activity.getString(R.string.pay_input_pass_dialog_title), text(dialog, R.id.title));
		assertEquals(Commplatform.getInstance().getLoginAccount(), text(dialog, R.id.pay_password_account_message));
		assertEquals("Sword", text(dialog, R.id.pay_password_goods_message));
		// The order is 2 items at 2.5 each, so the price shown is 2.5 × 2 = 5.0, formatted as
		// "5.0" through pay_content_price.
		assertEquals(String.format(host.activity.getString(R.string.pay_content_price), "5.0"),
				text(dialog, R.id.pay_password_payment_message));
		((EditText) dialog.findViewById(R.id.nd_account_login_password)).setText("secret1");
		// Typing into the password field makes its clear button visible.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.nd_account_login_password_clear).getVisibility());
		dialog.findViewById(R.id.right).performClick();
		host.settle();
		dialog = latestDialog();
		assertEquals(host.activity.getString(R.string.pay_please_check_purchase), text(dialog, R.id.title));
		assertEquals("Sword", text(dialog, R.id.obj_title));
		assertEquals(String.format(host.activity.getString(R.string.pay_content_price), "5.0"), text(dialog, R.id.price));
		dialog.findViewById(R.id.right).performClick();
		host.settle();
		dialog = latestDialog();
		assertEquals(host.activity.getString(R.string.pay_check_success_title), text(dialog, R.id.title));
		assertEquals(String.format(host.activity.getString(R.string.pay_check_success_display), "Sword"), text(dialog, R.id.display));
		dialog.findViewById(R.id.right).performClick();
		host.settle();
		assertEquals(0, payResult[0]);
		// Paying the 5.0 order takes the balance from 300 to 295.
		assertEquals(295.0, PayActs.getBalance(account), 0.001);

		// UniPay when nobody is logged in: log in or register
		host.call("Logout");
		assertEquals(0, Commplatform.getInstance().UniPay(order("dlg-2", "Sword", 2.5, 2), host.activity, null));
		host.settle();
		dialog = latestDialog();
		assertEquals(host.activity.getString(R.string.nd_please_signin_or_signup), text(dialog, R.id.title));
		assertEquals(host.activity.getString(R.string.nd_signin_by_existing_account), text(dialog, R.id.dialog_login_in));
		assertEquals(host.activity.getString(R.string.nd_quick_register), text(dialog, R.id.dialog_register));
		assertEquals(View.GONE, dialog.findViewById(R.id.bottom_contain).getVisibility());
	}

	@Test
	public void updateDialog() throws Exception {
		login("pay-update@example.com");
		ServiceActs service = ServiceActs.of(host.server);
		// The newest version is set one above the app's own version code, so the server reports an
		// update.
		int current = host.activity.getPackageManager().getPackageInfo(host.activity.getPackageName(), 0).versionCode;
		byte[] apk = "not really an apk".getBytes("UTF-8");
		// false marks the update as optional. The payload bytes are not a real apk, which is why
		// the download below is refused.
		service.setNewestVersion("2.0", current + 1, false, "Faster loading", apk);
		try {
			Commplatform.getInstance().applicationUpdate(host.activity);
			host.settle();
			Dialog hint = latestDialog();
			assertEquals("Faster loading", text(hint, R.id.tv_update_hint));
			assertEquals(host.activity.getString(R.string.nd_update), text(hint, R.id.update_ok_dialog));
			hint.findViewById(R.id.update_ok_dialog).performClick();
			// the download dialog with its progress
			Dialog updating = latestDialog();
			assertTrue(updating.findViewById(R.id.notification_view_progress) instanceof ProgressBar);
			assertEquals(host.activity.getString(R.string.nd_cancel), text(updating, R.id.updating_cancel_dialog));
			// settle() runs the download. The file does not pass the signature check, so it is
			// refused and a failure toast is shown.
			host.settle();
			// the file is not signed like the app, so it is refused
			assertEquals(host.activity.getString(R.string.nd_downapp_failure), ShadowToast.getTextOfLatestToast());

			// AppVersionUpdate (it needs the SD card): the server's notice, then the offer of the new version
			service.setNotify("Servers restart at noon.");
			Reply<Integer> choice = new Reply<Integer>();
			Commplatform.getInstance().AppVersionUpdate(host.activity, choice);
			host.settle();
			AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(host.activity.getString(R.string.nd_notify), shadowOf(notice).getTitle().toString());
			assertEquals("Servers restart at noon.", shadowOf(notice).getMessage().toString());
			notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			host.settle();
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(host.activity.getString(R.string.nd_update_tip), shadowOf(offer).getTitle().toString());
			assertTrue(shadowOf(offer).getMessage().toString().startsWith("Version 2.0 is available"));
			// Turning down the optional update answers the listener with 3.
			offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			host.settle();
			assertEquals(3, (int) choice.value);
			// a forced update offers only to update now, which starts the download service
			service.setNotify(null);
			// true makes the update forced. The dialog then offers to update now, which answers 5
			// and starts ND2VersionUpdateService.
			service.setNewestVersion("2.0", current + 1, true, "Faster loading", apk);
			choice = new Reply<Integer>();
			Commplatform.getInstance().AppVersionUpdate(host.activity, choice);
			host.settle();
			AlertDialog force = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(force).getMessage().toString().startsWith("Version 2.0 is needed"));
			assertEquals(host.activity.getString(R.string.nd_update_now), force.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			force.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			host.settle();
			assertEquals(5, (int) choice.value);
			assertEquals(ND2VersionUpdateService.class.getName(),
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		} finally {
			// The notice is cleared and the server version is put back to the app's own code. This
			// leaves no pending update for the other tests, whether this test passed or failed.
			service.setNotify(null);
			service.setNewestVersion("1.0", current, false, "", new byte[] { 1 });
		}
	}
}
