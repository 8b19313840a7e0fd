package com.nd.hwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hwsdk.activity.MTNVipActivity;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.CateInfo;
import com.nd.hwsdk.entry.FeeInfo;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.ProductInfo;
import com.nd.hwsdk.entry.ProductOwnershipInfo;
import com.nd.hwsdk.entry.ProductUseResult;
import com.nd.hwsdk.entry.PurchasedProductInfo;
import com.nd.hwsdk.entry.VipGiftInfo;
import com.nd.hwsdk.entry.VirtualCurrency;
import com.nd.hwsdk.entry.VirtualPayResult;
import com.nd.hwsdk.r.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import accountserver.PayActs;
import accountserver.ServerState;
import accountserver.ShopActs;
import accountserver.VipActs;
import unityhost.GameHost;

/** The virtual shop, VIP gift and activation code API against the account-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopApiTest {
	private GameHost host;
	private ShopActs shop;
	private VipActs vip;

	@Before
	public void start() throws Exception {
		// a panel left live by an earlier test would take the next showView in place of a new activity
		UtilControlView.setControlCenter(null);
		host = new GameHost();
		shop = ShopActs.of(host.server);
		vip = VipActs.of(host.server);
		assertTrue(host.call("Init").contains("GameApp.OnSDKInit_Successed()"));
	}

	@After
	public void end() {
		shop.setCustomCurrency(true);
		UtilControlView.setControlCenter(null);
	}

	@Test
	public void categoriesGoodsDetailIconAndPromotion() throws Exception {
		login("shopapi1@example.com");
		Reply<List<CateInfo>> categories = new Reply<List<CateInfo>>();
		Commplatform.getInstance().getCategoryList(host.activity, categories);
		Reply<PageList<ProductInfo>> potions = new Reply<PageList<ProductInfo>>();
		Commplatform.getInstance().getCommodityList("1", 0, 0, page(1, 2), host.activity, potions);
		Reply<ProductInfo> detail = new Reply<ProductInfo>();
		CommplatformSdk.getInstance().getProductInfo(host.activity, "2001", detail);
		Reply<Icon> icon = new Reply<Icon>();
		assertTrue(Commplatform.getInstance().getProductIcon("1001", null, Icon.ICON_DIMENSION_SMALL, host.activity, icon));
		Reply<String> promotion = new Reply<String>();
		Commplatform.getInstance().getAppPromotion(host.activity, promotion);
		host.settle();

		assertEquals(0, categories.code);
		assertEquals(3, categories.value.size());
		assertEquals("1", categories.value.get(0).getCateId());
		assertEquals("Potions", categories.value.get(0).getCateName());
		assertEquals("Equipment", categories.value.get(2).getCateName());

		assertEquals(0, potions.code);
		assertEquals(3, potions.value.getTotalCount());
		assertEquals(2, potions.value.getList().size());
		ProductInfo health = potions.value.getList().get(0);
		assertEquals("1001", health.getProductId());
		assertEquals("Health Potion", health.getProductName());
		assertEquals(12.0, health.getOrignPrice(), 0.001);
		assertEquals(10.0, health.getSalePrice(), 0.001);
		assertEquals(FeeInfo.FEE_TYPE_CONSUMABLE, health.getFeeInfo().getFeeType());
		assertEquals(VirtualCurrency.VirtualCurrencyType.CUSTOM, health.getFeeInfo().getCurrencyType());
		ProductInfo mana = potions.value.getList().get(1);
		assertEquals(VirtualCurrency.VirtualCurrencyType.BEAN91, mana.getFeeInfo().getCurrencyType());
		assertEquals(10, mana.getFeeInfo().getFeeInfoConsumer().getBuyLimitPerUser());

		assertEquals(0, detail.code);
		assertEquals("Weekly Pass", detail.value.getProductName());
		assertEquals("2", detail.value.getCateId());
		assertEquals(25.0, detail.value.getSalePrice(), 0.001);
		assertEquals(FeeInfo.FEE_TYPE_SUBSCRIBE, detail.value.getFeeInfo().getFeeType());
		assertEquals(7 * 24 * 3600, detail.value.getFeeInfo().getFeeInfoSubscribe().getTimeLong());
		assertEquals(7, detail.value.getFeeInfo().getFeeInfoSubscribe().getAuthCntPerGoods());

		assertEquals(0, icon.code);
		assertEquals("1001", icon.value.getId());
		assertEquals(health.getCheckSum(), icon.value.getCheckSum());
		assertNotNull(icon.value.getImg());

		assertEquals(0, promotion.code);
		assertEquals("Double gold on every recharge this weekend", promotion.value);
	}

	@Test
	public void shopScreenListsTheGoods() throws Exception {
		login("shopapi10@example.com");
		Commplatform.getInstance().EnterVirtualShop("3", 0, 0, host.activity);
		host.settle();
		Activity screen = host.launchStarted();
		ListView list = (ListView) screen.findViewById(R.id.nd_goods_listview);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts(list.getAdapter().getView(i, null, list), texts);
		}
		// category 3: the sword and the shield, not the potions
		assertTrue(texts.toString(), texts.contains("Dragon Sword"));
		assertTrue(texts.toString(), texts.contains("Oak Shield"));
		assertFalse(texts.toString(), texts.contains("Health Potion"));
	}

	@Test
	public void buyWithCustomCurrencyShowsInOwnedGoods() throws Exception {
		login("shopapi2@example.com");
		shop.addCoins("shopapi2@example.com", 100);
		assertEquals(100.0, balance(), 0.001);

		Reply<VirtualPayResult> buy = new Reply<VirtualPayResult>();
		assertEquals(0, Commplatform.getInstance().BuyCommodity("1001", "for the boss", 2, host.activity, buy));
		host.settle();
		assertEquals(0, buy.code);
		assertTrue(buy.value.isCanBuy());
		assertEquals(shop.getOrders("shopapi2@example.com").get(0).serial, buy.value.getOrderSerial());
		assertEquals(host.activity.getString(R.string.nd_pay_success), ShadowToast.getTextOfLatestToast());
		assertEquals(80.0, balance(), 0.001);

		Reply<PageList<PurchasedProductInfo>> owned = new Reply<PageList<PurchasedProductInfo>>();
		Commplatform.getInstance().getUserProductList(page(1, 10), host.activity, owned);
		host.settle();
		assertEquals(0, owned.code);
		assertEquals(1, owned.value.getTotalCount());
		PurchasedProductInfo potion = owned.value.getList().get(0);
		assertEquals("1001", potion.getProductId());
		assertEquals("Health Potion", potion.getProductName());
		assertEquals(2, potion.getProductAuthInfo().getRemainCnt());
		ProductOwnershipInfo status = ownership("1001");
		assertTrue(status.hasOwnership());
		assertEquals(2, status.getAuthInfo().getRemainCnt());
	}

	@Test
	public void buyWithBeansThroughTheConfirmScreen() throws Exception {
		ServerState.Account account = login("shopapi3@example.com");
		PayActs.setBalance(account, 300);
		PayActs.setNeedsPayPassword(account, false);
		shop.setCustomCurrency(false);

		Reply<VirtualPayResult> buy = new Reply<VirtualPayResult>();
		assertEquals(0, Commplatform.getInstance().BuyCommodity("3001", "a sword", 1, host.activity, buy));
		host.settle();
		// 604 ordered it; the confirm screen (1302) pays the order with act 104
		String serial = shop.getOrders("shopapi3@example.com").get(0).serial;
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(serial, intent.getStringExtra("nd_cooOrderSerial"));
		ActivityController<? extends Activity> screen = Robolectric
				.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup();
		host.settle();
		screen.get().findViewById(R.id.nd_confirm_pay).performClick();
		host.settle();
		assertEquals(200.0, PayActs.getBalance(account), 0.001);
		assertFalse(buy.called);
		// closing the screen hands the result to the caller
		screen.destroy();
		assertEquals(0, buy.code);
		assertEquals(serial, buy.value.getOrderSerial());

		ProductOwnershipInfo status = ownership("3001");
		assertTrue(status.hasOwnership());
		assertEquals(FeeInfo.FEE_TYPE_NON_CONSUMABLE, status.getFeeType());
		assertEquals(-1, status.getAuthInfo().getRemainCnt());
		assertTrue(status.getAuthInfo().isUsableOnCurrentDevice());
	}

	@Test
	public void useAnItem() throws Exception {
		login("shopapi4@example.com");
		shop.addCoins("shopapi4@example.com", 50);
		buy("1001", 3);

		Reply<ProductUseResult> use = new Reply<ProductUseResult>();
		Commplatform.getInstance().UseHolding("1001", 2, "boss fight", host.activity, use);
		host.settle();
		assertEquals(0, use.code);
		assertTrue(use.value.isSuccess());
		assertEquals(FeeInfo.FEE_TYPE_CONSUMABLE, use.value.getFeeType());
		assertEquals(1, use.value.getProductAuthInfo().getRemainCnt());
		// the use was confirmed (609): the server counts it
		assertEquals(1, ownership("1001").getAuthInfo().getRemainCnt());
	}

	@Test
	public void vipGifts() throws Exception {
		ServerState.Account account = login("shopapi5@example.com");
		vip.setVip("shopapi5@example.com", true);
		String project = vip.getProjectId();
		Reply<HashMap<String, String>> isVip = new Reply<HashMap<String, String>>();
		Commplatform.getInstance().vipCheckVip(host.activity, isVip);
		Reply<HashMap<String, Object>> gifts = new Reply<HashMap<String, Object>>();
		Commplatform.getInstance().vipGiftList(account.uin, project, "1", "10", host.activity, gifts);
		Reply<Boolean> before = new Reply<Boolean>();
		Commplatform.getInstance().vipCheckGiftVaild("101", host.activity, before);
		host.settle();
		assertEquals(0, isVip.code);
		assertEquals("1", isVip.value.get("IsVip"));
		assertEquals(project, isVip.value.get("ProjectID"));
		assertEquals(0, gifts.code);
		assertEquals(3, gifts.value.get("DataCount"));
		VipGiftInfo starter = (VipGiftInfo) ((List<?>) gifts.value.get("GiftList")).get(0);
		assertEquals("101", starter.getGiftID());
		assertEquals("Starter Pack", starter.getGiftName());
		assertEquals("0", starter.getUserhasget());
		assertTrue(before.value);

		Reply<Object> get = new Reply<Object>();
		Commplatform.getInstance().vipGetGift("101", project, "com.welvevio.ndhaiwai", "100001", "0", host.activity, get);
		host.settle();
		assertEquals(0, get.code);
		Reply<Boolean> after = new Reply<Boolean>();
		Commplatform.getInstance().vipCheckGiftVaild("101", host.activity, after);
		Reply<VipGiftInfo> detail = new Reply<VipGiftInfo>();
		Commplatform.getInstance().vipGiftDetail("101", host.activity, detail);
		Reply<HashMap<String, Object>> claimed = new Reply<HashMap<String, Object>>();
		Commplatform.getInstance().vipGiftClaimList(project, null, "1", "10", host.activity, claimed);
		host.settle();
		assertFalse(after.value);
		assertEquals("1", detail.value.getUserhasget());
		assertEquals(String.valueOf(vip.getGift("101").available), detail.value.getAvailableNumber());
		assertEquals(1, claimed.value.get("DataCount"));
		VipGiftInfo mine = (VipGiftInfo) ((List<?>) claimed.value.get("GiftList")).get(0);
		assertEquals("101", mine.getGiftID());
		assertTrue(mine.getGetTime().length() > 0);

		// ordering a gift opens the VIP page of the new order
		Reply<String> order = new Reply<String>();
		Commplatform.getInstance().vipGiftOrder("102", host.activity, order);
		host.settle();
		assertEquals(0, order.code);
		Activity page = host.launchStarted();
		assertTrue(page instanceof MTNVipActivity);
		WebView web = find(page.getWindow().getDecorView(), WebView.class);
		assertEquals(vip.getOrders("shopapi5@example.com").get(0).url, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void activationCodes() throws Exception {
		login("shopapi6@example.com");
		Reply<Object> check = new Reply<Object>();
		Commplatform.getInstance().checkActivationCodeAct("LAUNCH-0001", "Launch", host.activity, check);
		host.settle();
		Reply<Object> sync = new Reply<Object>();
		Commplatform.getInstance().activationCodeSyncReceive("LAUNCH-0001", "Launch", host.activity, sync);
		Reply<Object> async = new Reply<Object>();
		Commplatform.getInstance().activationCodeAsyncReceive("LAUNCH-0002", "Launch", host.activity, async);
		host.settle();
		assertEquals(0, check.code);
		assertEquals(0, sync.code);
		assertEquals(0, async.code);
		assertEquals("sync", vip.getActivationCode("LAUNCH-0001").mode);
		assertEquals("async", vip.getActivationCode("LAUNCH-0002").mode);
	}

	@Test
	public void purchaseBeyondTheBalanceIsRefused() throws Exception {
		login("shopapi7@example.com");
		shop.addCoins("shopapi7@example.com", 5);
		Reply<VirtualPayResult> buy = new Reply<VirtualPayResult>();
		Commplatform.getInstance().BuyCommodity("3002", null, 1, host.activity, buy);
		host.settle();
		// the SDK offers a recharge; the player declines
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(host.activity.getString(R.string.nd_balance_not_enough_recharge), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		assertEquals(-18004, buy.code);
		assertFalse(buy.value.isCanBuy());
		assertEquals(ShopActs.BUY_BALANCE_LOW, buy.value.getErrorCode());
		assertEquals(5.0, balance(), 0.001);
		ProductOwnershipInfo status = ownership("3002");
		assertFalse(status.hasOwnership());
		assertEquals(ProductOwnershipInfo.Error_Product_Not_Own_Or_Expired, status.getErrorCode());
	}

	@Test
	public void expiredOrUsedUpItemIsRefused() throws Exception {
		login("shopapi8@example.com");
		shop.addCoins("shopapi8@example.com", 20);
		// the trial pass runs two seconds
		buy("2002", 1);
		long expiry = System.currentTimeMillis() + 2000;
		buy("1001", 1);
		assertTrue(use("1001").value.isSuccess());
		Reply<ProductUseResult> usedUp = use("1001");
		assertEquals(0, usedUp.code);
		assertFalse(usedUp.value.isSuccess());
		assertEquals("Used up", usedUp.value.getErrDesc());

		Thread.sleep(Math.max(0, expiry + 1000 - System.currentTimeMillis()));
		ProductOwnershipInfo status = ownership("2002");
		assertFalse(status.hasOwnership());
		assertEquals(ProductOwnershipInfo.Error_Product_Not_Own_Or_Expired, status.getErrorCode());
		assertTrue(status.getErrorDesc(), status.getErrorDesc().startsWith("Expired"));
		Reply<ProductUseResult> expired = use("2002");
		assertFalse(expired.value.isSuccess());
		assertTrue(expired.value.getErrDesc().startsWith("Expired"));
	}

	@Test
	public void usedActivationCodeIsRefused() throws Exception {
		login("shopapi9@example.com");
		Reply<Object> first = new Reply<Object>();
		Commplatform.getInstance().activationCodeSyncReceive("LAUNCH-0003", "Launch", host.activity, first);
		host.settle();
		assertEquals(0, first.code);
		Reply<Object> again = new Reply<Object>();
		Commplatform.getInstance().activationCodeSyncReceive("LAUNCH-0003", "Launch", host.activity, again);
		Reply<Object> async = new Reply<Object>();
		Commplatform.getInstance().activationCodeAsyncReceive("LAUNCH-0003", "Launch", host.activity, async);
		Reply<Object> check = new Reply<Object>();
		Commplatform.getInstance().checkActivationCodeAct("LAUNCH-0003", "Launch", host.activity, check);
		host.settle();
		// 29002, 31002, 30002 as the client maps them
		assertEquals(-10, again.code);
		assertEquals("Activation code already used", again.getResult());
		assertEquals(-4004, async.code);
		assertEquals(-22002, check.code);
	}

	private ServerState.Account login(String user) throws Exception {
		ServerState.Account account = host.server.addAccount(user, "secret1", "Shopper");
		assertTrue(host.call("LoginByInfo " + user + " secret1").contains("GameApp.OnLoginSucceeded(0)"));
		return account;
	}

	private double balance() throws Exception {
		Reply<Double> balance = new Reply<Double>();
		Commplatform.getInstance().getVirtualBalance(host.activity, balance);
		host.settle();
		assertEquals(0, balance.code);
		return balance.value;
	}

	/** Buys with the game's own currency. */
	private void buy(String productId, int count) throws Exception {
		Reply<VirtualPayResult> buy = new Reply<VirtualPayResult>();
		Commplatform.getInstance().BuyCommodity(productId, null, count, host.activity, buy);
		host.settle();
		assertEquals(0, buy.code);
	}

	private Reply<ProductUseResult> use(String productId) throws Exception {
		Reply<ProductUseResult> use = new Reply<ProductUseResult>();
		Commplatform.getInstance().UseHolding(productId, 1, null, host.activity, use);
		host.settle();
		return use;
	}

	private ProductOwnershipInfo ownership(String productId) throws Exception {
		Reply<ProductOwnershipInfo> status = new Reply<ProductOwnershipInfo>();
		Commplatform.getInstance().ProductIsPayed(productId, host.activity, status);
		host.settle();
		assertEquals(0, status.code);
		return status.value;
	}

	private static Pagination page(int index, int size) {
		Pagination page = new Pagination();
		page.setPageIndex(index);
		page.setPageSize(size);
		return page;
	}

	private static void texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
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
}
