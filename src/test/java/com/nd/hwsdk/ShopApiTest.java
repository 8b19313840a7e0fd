/*
 * Tests the SDK's virtual shop, VIP gift and activation-code calls against the account server of a
 * new GameHost per test. ShopActs and VipActs, taken from host.server, seed coins and VIP status
 * and expose orders, gifts and codes for checking. Several tests start more than one SDK request,
 * settle the host once, and only then check every Reply, since the answers arrive asynchronously.
 * Small helpers wrap buying, using, balance and ownership queries, and each one settles the host
 * before returning.
 */
package com.nd.hwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nd.hwsdk.TestKit.page;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nd.hwsdk.entry.CateInfo;
import com.nd.hwsdk.entry.FeeInfo;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.PageList;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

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
		host = new GameHost();
		shop = ShopActs.of(host.server);
		vip = VipActs.of(host.server);
		assertTrue(host.call("Init").contains("GameApp.OnSDKInit_Successed()"));
	}

	/**
	 * Runs after every test, even a failed one: it resets the shop to its custom currency and
	 * closes any screens or dialogs left open.
	 */
	@After
	public void end() {
		shop.setCustomCurrency(true);
		host.closeScreens();
	}

	@Test
	public void categoriesGoodsDetailIconAndPromotion() throws Exception {
		login("shopapi1@example.com");
		Reply<List<CateInfo>> categories = new Reply<List<CateInfo>>();
		// Five requests are started before a single settle(). Their replies are filled only once
		// the host settles, so all asserts come after it.
		Commplatform.getInstance().getCategoryList(host.activity, categories);
		Reply<PageList<ProductInfo>> potions = new Reply<PageList<ProductInfo>>();
		// Category "1", page 1 at two per page: the total is 3 products, but only 2 are returned.
		Commplatform.getInstance().getCommodityList("1", 0, 0, page(1, 2), host.activity, potions);
		Reply<ProductInfo> detail = new Reply<ProductInfo>();
		CommplatformSdk.getInstance().getProductInfo(host.activity, "2001", detail);
		Reply<Icon> icon = new Reply<Icon>();
		// getProductIcon returns true when it accepts the request; the icon itself arrives in the
		// reply.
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
		// The health potion sells at 10 against an original 12 and is paid in the game's custom
		// currency. The mana potion is paid in BEAN91 and limited to 10 per user.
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
		// 7 * 24 * 3600 = 604800 seconds, one week of subscription, with 7 authorizations per
		// purchase.
		assertEquals(7 * 24 * 3600, detail.value.getFeeInfo().getFeeInfoSubscribe().getTimeLong());
		assertEquals(7, detail.value.getFeeInfo().getFeeInfoSubscribe().getAuthCntPerGoods());

		assertEquals(0, icon.code);
		assertEquals("1001", icon.value.getId());
		// The icon's checksum must match the listed product's, tying the image to that product.
		assertEquals(health.getCheckSum(), icon.value.getCheckSum());
		assertNotNull(icon.value.getImg());

		assertEquals(0, promotion.code);
		assertEquals("Double gold on every recharge this weekend", promotion.value);
	}

	@Test
	public void buyWithCustomCurrencyShowsInOwnedGoods() throws Exception {
		login("shopapi2@example.com");
		shop.addCoins("shopapi2@example.com", 5);
		// beyond the balance: the SDK offers a recharge; the player declines
		Reply<VirtualPayResult> buy = new Reply<VirtualPayResult>();
		// With 5 coins the balance cannot cover product 3002, so the SDK shows a recharge prompt
		// instead of answering at once. Clicking the negative button declines it.
		Commplatform.getInstance().BuyCommodity("3002", null, 1, host.activity, buy);
		host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(host.activity.getString(R.string.nd_balance_not_enough_recharge), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		// The declined recharge ends as code -18004, with isCanBuy false and the server's
		// BUY_BALANCE_LOW. The balance stays untouched and 3002 is not owned.
		assertEquals(-18004, buy.code);
		assertFalse(buy.value.isCanBuy());
		assertEquals(ShopActs.BUY_BALANCE_LOW, buy.value.getErrorCode());
		assertEquals(5.0, balance(), 0.001);
		ProductOwnershipInfo refused = ownership("3002");
		assertFalse(refused.hasOwnership());
		assertEquals(ProductOwnershipInfo.Error_Product_Not_Own_Or_Expired, refused.getErrorCode());

		shop.addCoins("shopapi2@example.com", 95);
		assertEquals(100.0, balance(), 0.001);
		buy = new Reply<VirtualPayResult>();
		// BuyCommodity returns 0 when it accepts the request. Two potions at the sale price of 10
		// take 20 of the 100 coins, leaving 80, and the order serial must equal the server's first
		// stored order.
		assertEquals(0, Commplatform.getInstance().BuyCommodity("1001", "for the boss", 2, host.activity, buy));
		host.settle();
		assertEquals(0, buy.code);
		assertTrue(buy.value.isCanBuy());
		assertEquals(shop.getOrders("shopapi2@example.com").get(0).serial, buy.value.getOrderSerial());
		assertEquals(host.activity.getString(R.string.nd_pay_success), ShadowToast.getTextOfLatestToast());
		assertEquals(80.0, balance(), 0.001);
		// a phone whose language writes a decimal comma reads the same balance
		Locale locale = Locale.getDefault();
		// Locale.setDefault is JVM-wide, so it is restored in finally. balance() must read the
		// same 80 under a German default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(80.0, balance(), 0.001);
		} finally {
			Locale.setDefault(locale);
		}

		Reply<PageList<PurchasedProductInfo>> owned = new Reply<PageList<PurchasedProductInfo>>();
		// The owned list holds the one potion purchase with 2 uses remaining, the same count
		// ProductIsPayed reports.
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
	public void useAnItem() throws Exception {
		login("shopapi4@example.com");
		shop.addCoins("shopapi4@example.com", 50);
		// 50 coins buy three potions at 10 each.
		buy("1001", 3);

		Reply<ProductUseResult> use = new Reply<ProductUseResult>();
		// Using 2 of the 3 leaves 1, both in the use result and in the server's ownership record.
		Commplatform.getInstance().UseHolding("1001", 2, "boss fight", host.activity, use);
		host.settle();
		assertEquals(0, use.code);
		assertTrue(use.value.isSuccess());
		assertEquals(FeeInfo.FEE_TYPE_CONSUMABLE, use.value.getFeeType());
		assertEquals(1, use.value.getProductAuthInfo().getRemainCnt());
		// the use was confirmed (609): the server counts it
		assertEquals(1, ownership("1001").getAuthInfo().getRemainCnt());
		// the last one, then none is left
		assertTrue(use("1001").value.isSuccess());
		// With none left, a further use still returns code 0; the refusal is in the result value,
		// as isSuccess false with "Used up".
		Reply<ProductUseResult> usedUp = use("1001");
		assertEquals(0, usedUp.code);
		assertFalse(usedUp.value.isSuccess());
		assertEquals("Used up", usedUp.value.getErrDesc());
	}

	@Test
	public void vipGifts() throws Exception {
		ServerState.Account account = login("shopapi5@example.com");
		// Marks the account as VIP on the server. The project id read next is passed to the gift
		// calls and must come back from vipCheckVip.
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
		// DataCount is compared as a boxed Integer, so the map must hold an Integer. Gift 101 is
		// first, not yet claimed, and still valid before the claim.
		assertEquals(3, gifts.value.get("DataCount"));
		VipGiftInfo starter = (VipGiftInfo) ((List<?>) gifts.value.get("GiftList")).get(0);
		assertEquals("101", starter.getGiftID());
		assertEquals("Starter Pack", starter.getGiftName());
		assertEquals("0", starter.getUserhasget());
		assertTrue(before.value);

		Reply<Object> get = new Reply<Object>();
		// Claims gift 101 for this project.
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
		// After the claim the gift is no longer valid for this user, and its detail shows it
		// claimed with the server's available count. The claim list holds it with a non-empty
		// claim time.
		assertFalse(after.value);
		assertEquals("1", detail.value.getUserhasget());
		assertEquals(String.valueOf(vip.getGift("101").available), detail.value.getAvailableNumber());
		assertEquals(1, claimed.value.get("DataCount"));
		VipGiftInfo mine = (VipGiftInfo) ((List<?>) claimed.value.get("GiftList")).get(0);
		assertEquals("101", mine.getGiftID());
		assertTrue(mine.getGetTime().length() > 0);
	}

	@Test
	public void activationCodes() throws Exception {
		login("shopapi6@example.com");
		Reply<Object> check = new Reply<Object>();
		// The check settles before the sync receive, so LAUNCH-0001 is checked while still unused.
		// The async receive uses a second code.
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
		// The server records whether each code was taken by the sync act or the async act.
		assertEquals("sync", vip.getActivationCode("LAUNCH-0001").mode);
		assertEquals("async", vip.getActivationCode("LAUNCH-0002").mode);

		// a used code is refused by each act
		Reply<Object> again = new Reply<Object>();
		// LAUNCH-0001 is used by now, so all three acts refuse it, each with its own client code.
		// The sync act also passes the server's message through getResult.
		Commplatform.getInstance().activationCodeSyncReceive("LAUNCH-0001", "Launch", host.activity, again);
		Reply<Object> asyncAgain = new Reply<Object>();
		Commplatform.getInstance().activationCodeAsyncReceive("LAUNCH-0001", "Launch", host.activity, asyncAgain);
		Reply<Object> checkAgain = new Reply<Object>();
		Commplatform.getInstance().checkActivationCodeAct("LAUNCH-0001", "Launch", host.activity, checkAgain);
		host.settle();
		// 29002, 31002, 30002 as the client maps them
		assertEquals(-10, again.code);
		assertEquals("Activation code already used", again.getResult());
		assertEquals(-4004, asyncAgain.code);
		assertEquals(-22002, checkAgain.code);
	}

	@Test
	public void expiredPassIsRefused() throws Exception {
		login("shopapi8@example.com");
		shop.addCoins("shopapi8@example.com", 20);
		// the trial pass runs two seconds
		buy("2002", 1);
		// expiry is taken after buy() has settled, so it is no earlier than the pass's real end.
		// Sleeping until one second past it leaves the server a margin, and Math.max keeps a
		// negative value away from Thread.sleep, which would throw; e.g. reaching here 50 ms after
		// the buy sleeps about 3 s.
		long expiry = System.currentTimeMillis() + 2000;
		Thread.sleep(Math.max(0, expiry + 1000 - System.currentTimeMillis()));
		ProductOwnershipInfo status = ownership("2002");
		// An expired pass reports no ownership with an error text starting "Expired", and a use
		// attempt fails with the same text.
		assertFalse(status.hasOwnership());
		assertEquals(ProductOwnershipInfo.Error_Product_Not_Own_Or_Expired, status.getErrorCode());
		assertTrue(status.getErrorDesc(), status.getErrorDesc().startsWith("Expired"));
		Reply<ProductUseResult> expired = use("2002");
		assertFalse(expired.value.isSuccess());
		assertTrue(expired.value.getErrDesc().startsWith("Expired"));
	}

	private ServerState.Account login(String user) throws Exception {
		return host.login(user, "Shopper");
	}

	/**
	 * Fails the test unless the balance query succeeds, then unboxes the Double value.
	 */
	private double balance() throws Exception {
		Reply<Double> balance = new Reply<Double>();
		Commplatform.getInstance().getVirtualBalance(host.activity, balance);
		host.settle();
		assertEquals(0, balance.code);
		return balance.value;
	}

	/** Buys with the game's own currency. */
	private void buy(String productId, int count) throws Exception {
		// Buys with no note and asserts code 0, so a refused purchase fails the calling test at
		// once.
		Reply<VirtualPayResult> buy = new Reply<VirtualPayResult>();
		Commplatform.getInstance().BuyCommodity(productId, null, count, host.activity, buy);
		host.settle();
		assertEquals(0, buy.code);
	}

	private Reply<ProductUseResult> use(String productId) throws Exception {
		Reply<ProductUseResult> use = new Reply<ProductUseResult>();
		// Uses one item with no note and leaves the code unchecked, so callers can inspect a
		// refusal in the value.
		Commplatform.getInstance().UseHolding(productId, 1, null, host.activity, use);
		host.settle();
		return use;
	}

	private ProductOwnershipInfo ownership(String productId) throws Exception {
		Reply<ProductOwnershipInfo> status = new Reply<ProductOwnershipInfo>();
		Commplatform.getInstance().ProductIsPayed(productId, host.activity, status);
		host.settle();
		// Ownership replies use code 0 even when the product is not owned; the answer is in the
		// returned info.
		assertEquals(0, status.code);
		return status.value;
	}
}
