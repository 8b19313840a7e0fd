/*
 * Robolectric tests that drive the plug-in's MainActivity through GameHost.call, which takes one
 * command line and returns the lines it printed, such as "GameApp.Callback(code)" answers, "=>
 * value" results and "log: " lines. Each test gets a fresh host, a server account for alice and a
 * completed Init, then checks those printed lines against server state read through host.server.
 * Tests that change system properties or billing state rely on end() to undo them before the next
 * test.
 */
package com.welvevio.ndhaiwai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.Reply;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.constant.ConstantParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import accountserver.ServerState;
import unityhost.GameHost;

/** The plug-in's jobs, called on MainActivity the way the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
	/**
	 * The device identity the server files devices and history under; deviceValues expects GetIMEI
	 * to print this same IMEI.
	 */
	private static final String IMEI = "490154203237518", IMSI = "310150123456789";
	private GameHost host;

	@Before
	public void start() throws Exception {
		// A new host per test, so server state and sessions from one test never reach another.
		host = new GameHost();
		host.server.addAccount("alice@example.com", "secret1", "Alice");
		// Init must print its success callback here, so every test starts from an initialised
		// plug-in.
		assertTrue(call("Init").contains("GameApp.OnSDKInit_Successed()"));
	}

	@After
	public void end() {
		// Clearing these puts the Facebook login and share back on their success path for the next
		// test.
		System.clearProperty("facebook.login.result");
		System.clearProperty("share.result");
		// Drops marks such as markPaid so one test's purchases do not show up in another test's
		// billing restore.
		IabHelper.reset();
	}

	private List<String> call(String line) throws Exception {
		return host.call(line);
	}

	/** The first printed line that starts with prefix, or null. */
	private static String line(List<String> out, String prefix) {
		// Linear scan returning the first match; callers use a null result to assert that
		// something was not printed.
		for (String printed : out) {
			if (printed.startsWith(prefix)) {
				return printed;
			}
		}
		return null;
	}

	@Test
	public void initReachesTheServerWithTheDeviceKey() throws Exception {
		// start() already ran Init, so the device record must be active before this test does
		// anything.
		assertTrue(host.server.getState().findDevice(IMEI, IMSI).activated);
		assertTrue(ConstantParam.isInitTransPort);
	}

	@Test
	public void loginByInfo() throws Exception {
		assertTrue(call("LoginByInfo alice@example.com secret1").contains("GameApp.OnLoginSucceeded(0)"));
		assertTrue(call("IsLogined").contains("=> true"));
	}

	@Test
	public void loginFailures() throws Exception {
		// A wrong password and an unknown account each come back from the server with their own
		// failure code.
		assertTrue(call("LoginByInfo alice@example.com wrong99").contains("GameApp.Login_Account99_Failed(-2003)"));
		assertTrue(call("LoginByInfo nobody@example.com secret1").contains("GameApp.Login_Account99_Failed(-2002)"));
		// malformed input is caught before any request
		assertTrue(call("LoginByInfo ab secret1").contains("GameApp.Login_Account99_Failed(-3010)"));
		assertTrue(call("LoginByInfo alice@example.com 123").contains("GameApp.Login_Account99_Failed(-3012)"));
	}

	@Test
	public void aSecondLoginReplacesTheSession() throws Exception {
		call("LoginByInfo alice@example.com secret1");
		// Keeps the whole "=> id" line; substring(3) below drops that three-character prefix to
		// get the raw id.
		String first = line(call("GetSessionID"), "=> ");
		call("LoginByInfo alice@example.com secret1");
		String second = line(call("GetSessionID"), "=> ");
		assertFalse(first.equals(second));
		// After the second login the server must no longer know the first session id.
		assertEquals(null, host.server.getState().getSession(first.substring(3)));
	}

	@Test
	public void registerLogsIn() throws Exception {
		assertTrue(call("OnRegister reg1@example.com secret2 Bobby").contains("GameApp.Register_Account99_Successed(0)"));
		assertTrue(call("IsLogined").contains("=> true"));
		assertEquals("reg1@example.com", ConstantParam.userName);
	}

	@Test
	public void registerFailures() throws Exception {
		assertTrue(call("OnRegister bad secret2 Bobby").contains("GameApp.Register_Account99_Failed(-3011)"));
		assertTrue(call("OnRegister reg2@example.com 1 Bobby").contains("GameApp.Register_Account99_Failed(-3012)"));
		assertTrue(call("OnRegister alice@example.com secret2 Bobby").contains("GameApp.Register_Account99_Failed(-3006)"));
	}

	@Test
	public void resetPassword() throws Exception {
		assertTrue(call("ResetPossWord alice@example.com").contains("GameApp.ResetPW_Account99_Successed(0)"));
		assertTrue(host.server.getState().getPasswordResetMails().contains("alice@example.com"));
		assertTrue(call("ResetPossWord zed@example.com").contains("GameApp.ResetPW_Account99_Failed(-58003)"));
	}

	@Test
	public void autoLogin() throws Exception {
		// With no login yet, DoAutoLogin reports only OnInitCompleted; after a login it reports
		// both auto-login and login success.
		assertTrue(call("DoAutoLogin").contains("GameApp.OnInitCompleted(0)"));
		call("LoginByInfo alice@example.com secret1");
		List<String> out = call("DoAutoLogin");
		assertTrue(out.contains("GameApp.OnAutoLogin_Successed(0)"));
		assertTrue(out.contains("GameApp.OnLoginSucceeded(0)"));
	}

	@Test
	public void historyLoadAndDelete() throws Exception {
		host.server.addAccount("hist@example.com", "secret3", "Hist");
		call("LoginByInfo hist@example.com secret3");
		assertTrue(call("LoadHistory").contains("GameApp.LoadHistoryAccount_Successed(hist@example.com)"));
		assertTrue(call("DelHistoryRec hist@example.com").contains("GameApp.OnDelHistoryRec_Successed(0)"));
		// The name leaves this device's server history, so the second delete of the same name
		// fails.
		assertFalse(host.server.getState().getHistory(IMEI, IMSI).contains("hist@example.com"));
		assertTrue(call("DelHistoryRec hist@example.com").contains("GameApp.OnDelHistoryRec_Failled(-10)"));
	}

	@Test
	public void aPhoneWithoutImeiIsAnswered() throws Exception {
		// Without an IMEI the device key is incomplete; the debug flag makes LoadHistory print the
		// code it got.
		shadowOf((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		call("SetDebugerFlag true");
		assertTrue(call("LoadHistory").contains("log: LoginSDK loadHistory responseCode = -5"));
		Reply<Object> active = new Reply<Object>();
		CommplatformSdk.getInstance().deviceActive(host.activity, active);
		// deviceActive, called straight on the SDK, must fail with the same code that LoadHistory
		// logged.
		assertEquals(-5, active.settled(host).code);
	}

	@Test
	public void logout() throws Exception {
		call("LoginByInfo alice@example.com secret1");
		assertTrue(call("Logout").contains("GameApp.OnLogout_Successed(0)"));
		assertTrue(call("IsLogined").contains("=> false"));
	}

	@Test
	public void sessionAndUinAreTheServers() throws Exception {
		call("LoginByInfo alice@example.com secret1");
		// The values printed for GetSessionID and GetLoginUin must equal this server-side session
		// record for alice.
		ServerState.Session session = host.server.getState().getLoginSession("alice@example.com");
		assertEquals("=> " + session.id, line(call("GetSessionID"), "=> "));
		assertEquals("=> " + session.account.uin, line(call("GetLoginUin"), "=> "));
	}

	@Test
	public void deviceValues() throws Exception {
		assertEquals("=> " + IMEI, line(call("GetIMEI"), "=> "));
		assertEquals("=> " + IMEI, line(call("m_loginSdk.GetADIMEI"), "=> "));
		assertEquals("=> 02:00:5e:10:00:01", line(call("GetMac"), "=> "));
		assertEquals("=> 89014103211118510720", line(call("GetICCID"), "=> "));
		assertEquals("=> " + android.os.Build.MODEL, line(call("GetMobile"), "=> "));
		assertEquals("=> " + android.os.Build.VERSION.RELEASE, line(call("GetVesion"), "=> "));
		assertEquals("=> 0", line(call("GetNet"), "=> "));
	}

	@Test
	public void facebookLogin() throws Exception {
		assertTrue(call("Login_FaceBook").contains("GameApp.OnLoginSucceeded(0)"));
		// A successful Facebook login leaves a third-party account record on the server.
		assertTrue(host.server.getState().findThirdAccount("1", "1000001") != null);
		// "cancel" turns the next Facebook login into a failure callback; end() clears the
		// property.
		System.setProperty("facebook.login.result", "cancel");
		assertTrue(call("Login_FaceBook").contains("GameApp.Login_FaceBook_Failed(-40101)"));
	}

	@Test
	public void facebookProfile() throws Exception {
		assertTrue(call("GetMeByThirdPlatform").contains("GameApp.LoadHistoryAccount_Successed(test.user@example.com)"));
	}

	@Test
	public void facebookShare() throws Exception {
		assertTrue(call("ShareToThirdPlatform Title Text http://example.com/a http://example.com/b.png")
				.contains("GameApp.OnShareToThirdPlatform_Successed(0)"));
		// "error" makes the next share report failure instead of success.
		System.setProperty("share.result", "error");
		assertTrue(call("ShareToThirdPlatform Title Text http://example.com/a http://example.com/b.png")
				.contains("GameApp.OnShareToThirdPlatform_Failled(-40100)"));
	}

	@Test
	public void guestLogin() throws Exception {
		assertTrue(call("m_loginSdk.doGuestLogin").contains("GameApp.OnGuestLogin_Successed(0)"));
		assertTrue(ConstantParam.isGuestLogin);
		// A guest login takes its uin from the guest record stored with this device.
		assertEquals(host.server.getState().findDevice(IMEI, IMSI).guest.uin, ConstantParam.uin);
	}

	@Test
	public void unpaidPurchaseShowsTheError() throws Exception {
		call("initGoogleBilling");
		call("SetSkuList gem100");
		List<String> out = call("DoPurchase gem100");
		// The purchase has no markPaid, so it must print an error dialog line and send no recharge
		// to the game.
		assertTrue(out.toString(), line(out, "dialog: Error: Error purchasing") != null);
		assertEquals(null, line(out, "GameApp.SendRechargeToServer"));
	}

	@Test
	public void paidPurchaseIsSentAndConsumed() throws Exception {
		call("initGoogleBilling");
		call("SetSkuList gem100");
		// Marking the SKU paid lets DoPurchase succeed and print the recharge JSON, which ends
		// with the SKU as transactionId.
		IabHelper.markPaid("gem100");
		String sent = line(call("DoPurchase gem100"), "GameApp.SendRechargeToServer({");
		assertTrue(sent, sent.endsWith("transactionId:gem100)"));
		// the restore after setup finds it while it is owned
		assertTrue(line(call("initGoogleBilling"), "GameApp.SendRechargeToServer({") != null);
		// Consuming removes ownership, so the next setup's restore finds nothing to send.
		call("ConsumPurchase gem100");
		// nothing is owned any more: a new setup's restore sends nothing
		assertEquals(null, line(call("initGoogleBilling"), "GameApp.SendRechargeToServer"));
	}

	@Test
	public void appsFlyerTracking() throws Exception {
		// Init in start() has already sent tracking; AF_TrackEvent then maps its arguments to
		// eValue=5 and uid=u1.
		assertTrue(AppsFlyerLib.calls.contains("sendTracking com.welvevio.ndhaiwai"));
		call("AF_TrackEvent level_up u1 5");
		assertEquals("trackEvent level_up {eValue=5, uid=u1}", AppsFlyerLib.calls.get(AppsFlyerLib.calls.size() - 1));
	}

	@Test
	public void facebookAppEvents() throws Exception {
		call("loggerEvent purchase 1.5 u1");
		assertEquals("logEvent purchase 1.5 {fb_content_id=u1}", AppEventsLogger.events.get(AppEventsLogger.events.size() - 1));
		// purchaseLog is called on the activity's Facebook helper directly and records the amount
		// in USD.
		host.activity.m_fbEvent.purchaseLog("gem", 0.99);
		assertEquals("logPurchase 0.99 USD", AppEventsLogger.events.get(AppEventsLogger.events.size() - 1));
	}

	@Test
	public void clipboard() throws Exception {
		// The quoted argument reaches the clipboard as one string, without its quotes and with the
		// space kept.
		call("CopyTextToClipboard \"hello world\"");
		ClipboardManager clipboard = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void debugFlag() throws Exception {
		call("SetDebugerFlag false");
		// The command sets the static m_bDebug, and once it is true, later calls also print "log:
		// " lines.
		assertFalse(MainActivity.m_bDebug);
		call("SetDebugerFlag true");
		assertTrue(MainActivity.m_bDebug);
		assertTrue(call("GetMobile").contains("log: LoginSDK GetMobile"));
	}

	@Test
	public void uncaughtExceptionIsReported() throws Exception {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// The thread dies with an uncaught exception; the next call's output, even for an
				// empty line, must carry the report with its message.
				throw new IllegalStateException("boom");
			}
		});
		thread.start();
		thread.join();
		assertTrue(call("").contains("GameApp.OnExceptionSend(android exception:boom)"));
	}

	@Test
	public void lifecycle() throws Exception {
		call("SetDebugerFlag true");
		call("initGoogleBilling");
		// The result goes to the Facebook callback manager, and the billing helper logs that it
		// did not handle it.
		host.activity.onActivityResult(7, 0, null);
		assertEquals("onActivityResult(7, 0, null)", CallbackManager.getLastActivityResult());
		assertTrue(call("").contains("log: GooglePaySdk Failed onActivityResult handled by IABUtil."));
		host.controller.pause();
		// Pausing and resuming the activity record deactivateApp and activateApp in that order.
		assertEquals("deactivateApp", AppEventsLogger.events.get(AppEventsLogger.events.size() - 1));
		host.controller.resume();
		assertEquals("activateApp", AppEventsLogger.events.get(AppEventsLogger.events.size() - 1));
		call("LoadHistory");
		// LoadHistory fills the account pool; destroying the activity clears it, and billing then
		// refuses DoPurchase.
		assertTrue(AccountPool.isSet());
		host.controller.pause().stop().destroy();
		assertFalse(AccountPool.isSet());
		assertTrue(call("DoPurchase gem100").contains("log: GooglePaySdk:DoPurchase fail!"));
	}
}
