/*
 * Exercises the SDK's service calls end to end, each test on a new GameHost and a fresh login. A
 * test sets up server-side data through an act helper (PhoneActs or ServiceActs) obtained with
 * of(host.server), then calls the SDK with a Reply. It settles the host and checks both the reply
 * and what the server recorded. Tests that change server settings, the bind promotion and the
 * newest version, restore them in finally blocks.
 */
package com.nd.hwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.nd.hwsdk.TestKit.find;
import static com.nd.hwsdk.TestKit.page;

import android.app.Dialog;
import android.widget.EditText;

import com.nd.hwsdk.entry.NewAppVersionInfo;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.SysMsgInfo;
import com.nd.hwsdk.entry.Tag;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.ThirdPartyPlatform;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.inner.entry.LotteryResultInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import accountserver.PhoneActs;
import accountserver.ServerState;
import accountserver.ServiceActs;
import unityhost.GameHost;

/** The SDK's service API: phone binding, third-party links, feedback, channel, messages, version check. */
@RunWith(RobolectricTestRunner.class)
public class ServiceApiTest {
	private GameHost host;
	private Commplatform api;
	private CommplatformSdk sdk;

	@Before
	public void start() throws Exception {
		// Each test starts from a new host whose "Init" call must report success.
		host = new GameHost();
		api = Commplatform.getInstance();
		sdk = CommplatformSdk.getInstance();
		assertTrue(host.call("Init").contains("GameApp.OnSDKInit_Successed()"));
	}

	private ServerState.Account login(String email) throws Exception {
		return host.login(email, "Nick");
	}

	@Test
	public void phoneBinding() throws Exception {
		ServerState.Account account = login("svc-phone@example.com");
		PhoneActs phone = PhoneActs.of(host.server);
		// Turns on a bind promotion: a successful bind returns its title and the lottery hands out
		// its prize. The finally block switches it off with the one-argument
		// setBindActivity(null).
		phone.setBindActivity("Bind your phone and draw a prize", "100 gems");
		try {
			Reply<Boolean> bound = new Reply<Boolean>();
			api.HasBindPhoneNumber(host.activity, bound);
			assertEquals(0, bound.settled(host).code);
			assertFalse(bound.value);
			// nothing to unbind yet
			Reply<BindStatusInfo> unbind = new Reply<BindStatusInfo>();
			// Unbinding before any number is bound fails with COM_UNBIND_PHONE and generates no
			// code, so smsCode stays null.
			sdk.sendUnBindSMSCode("13800000001", host.activity, unbind);
			assertEquals(ErrorCode.COM_UNBIND_PHONE, unbind.settled(host).code);
			assertNull(phone.smsCode("13800000001"));

			Reply<Object> sent = new Reply<Object>();
			api.SendBindSMSCode("13800000001", host.activity, sent);
			assertEquals(0, sent.settled(host).code);
			String code = phone.smsCode("13800000001");
			assertNotNull(code);

			// a wrong code binds nothing
			String wrong = "000000".equals(code) ? "111111" : "000000";
			Reply<Object> verified = new Reply<Object>();
			// The wrong code always differs from the real one. Both verifySmsCode and
			// BindPhoneNumber (code first, number second) refuse it, and phoneNum stays empty.
			api.verifySmsCode("13800000001", wrong, host.activity, verified);
			assertEquals(ErrorCode.COM_SMSCODE_ERROR, verified.settled(host).code);
			Reply<String> bind = new Reply<String>();
			api.BindPhoneNumber(wrong, "13800000001", host.activity, bind);
			assertEquals(ErrorCode.COM_SMSCODE_ERROR, bind.settled(host).code);
			assertEquals("", account.phoneNum);

			verified = new Reply<Object>();
			api.verifySmsCode("13800000001", code, host.activity, verified);
			assertEquals(0, verified.settled(host).code);

			bind = new Reply<String>();
			// A correct bind answers with the promotion's title and stores the number on the
			// account.
			api.BindPhoneNumber(code, "13800000001", host.activity, bind);
			assertEquals(0, bind.settled(host).code);
			assertEquals("Bind your phone and draw a prize", bind.value);
			assertEquals("13800000001", account.phoneNum);

			bound = new Reply<Boolean>();
			api.HasBindPhoneNumber(host.activity, bound);
			assertTrue(bound.settled(host).value);

			Reply<LotteryResultInfo> draw = new Reply<LotteryResultInfo>();
			// The prize can be drawn once after binding; a second draw gets COM_LOTTREYED.
			sdk.lottery(host.activity, draw);
			assertEquals(0, draw.settled(host).code);
			assertEquals("100 gems", draw.value.getPrize());
			draw = new Reply<LotteryResultInfo>();
			sdk.lottery(host.activity, draw);
			assertEquals(ErrorCode.COM_LOTTREYED, draw.settled(host).code);
		} finally {
			phone.setBindActivity(null);
		}
	}

	@Test
	public void thirdPartyBindingList() throws Exception {
		login("svc-third@example.com");
		Reply<List<ThirdPartyPlatform>> platforms = new Reply<List<ThirdPartyPlatform>>();
		sdk.getThirdPartyPlatformList(host.activity, platforms);
		assertEquals(0, platforms.settled(host).code);
		// The first platform listed has type "1", the type used for the OAuth page and the binds
		// below.
		assertEquals("1", platforms.value.get(0).getType());

		// the OAuth page hands out the token the bind act checks
		String page = new String(host.fetch("/oauth/authorize?type=1&uid=fb-777", null), "UTF-8");
		// The page embeds the bind query in a link. The substring runs from access_token= up to
		// the closing quote and bracket, giving the token and uid the bind act expects.
		String query = page.substring(page.indexOf("access_token="), page.indexOf("\">"));
		// a forged token binds nothing
		Reply<ThirdAccountTypeInfo> bind = new Reply<ThirdAccountTypeInfo>();
		// A token the OAuth page never issued fails with 3RD_ACCOUNT_LOGIN_INFO_LOSED, and no
		// third-party record is created for its uid.
		sdk.bind3rdAccount("1", "access_token=forged&uid=fb-888", host.activity, bind);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_3RD_ACCOUNT_LOGIN_INFO_LOSED, bind.settled(host).code);
		assertNull(host.server.getState().findThirdAccount("1", "fb-888"));
		bind = new Reply<ThirdAccountTypeInfo>();
		sdk.bind3rdAccount("1", query, host.activity, bind);
		assertEquals(0, bind.settled(host).code);

		Reply<List<ThirdAccountTypeInfo>> list = new Reply<List<ThirdAccountTypeInfo>>();
		sdk.getBindedThirdAccountList(host.activity, list);
		assertEquals(0, list.settled(host).code);
		assertEquals(1, list.value.size());
		// getAccountType is an int while the platform type is the string "1". The account name is
		// the uid from the authorize URL.
		assertEquals(1, list.value.get(0).getAccountType());
		assertEquals("fb-777", list.value.get(0).getAccountName());

		Reply<String> unbind = new Reply<String>();
		sdk.unbindThirdPartyPlatform(host.activity, "1", "fb-777", unbind);
		assertEquals(0, unbind.settled(host).code);
		list = new Reply<List<ThirdAccountTypeInfo>>();
		sdk.getBindedThirdAccountList(host.activity, list);
		// After the last account is unbound, the list reply's value is null rather than an empty
		// list.
		assertNull(list.settled(host).value);
	}

	@Test
	public void feedbackAndChannel() throws Exception {
		ServerState.Account account = login("svc-feedback@example.com");
		ServiceActs service = ServiceActs.of(host.server);

		Reply<Object> feedback = new Reply<Object>();
		// userFeedback opens a dialog instead of sending at once. The test types into the dialog's
		// first EditText (found by TestKit.find) and clicks the view with id right; only then does
		// the reply arrive.
		api.userFeedback(host.activity, feedback);
		host.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog, EditText.class).setText("The shop button does nothing");
		dialog.findViewById(com.nd.hwsdk.r.R.id.right).performClick();
		assertEquals(0, feedback.settled(host).code);
		// The newest feedback is the last entry in the server's list; it carries the logged-in uin
		// and type id "1".
		ServiceActs.Feedback sent = service.getFeedback().get(service.getFeedback().size() - 1);
		assertEquals(account.uin, sent.uin);
		assertEquals("1", sent.typeId);
		assertEquals("The shop button does nothing", sent.content);

		Reply<Object> channel = new Reply<Object>();
		// SendChannel reports channel "0", which the server files under the key checked below.
		api.SendChannel(host.activity, channel);
		assertEquals(0, channel.settled(host).code);
		assertEquals("0", service.getReportedChannel("490154203237518"));
	}

	/**
	 * Joins the display text of every tag in the message content, so messages can be compared as
	 * plain text.
	 */
	private static String text(SysMsgInfo info) {
		StringBuilder sb = new StringBuilder();
		for (Tag tag : info.getMsgContent().getTagList()) {
			sb.append(tag.getDisplayText());
		}
		return sb.toString();
	}

	@Test
	public void systemMessages() throws Exception {
		ServerState.Account account = login("svc-messages@example.com");
		ServerState.Account other = host.server.addAccount("svc-other@example.com", "secret1", "Other");
		ServiceActs service = ServiceActs.of(host.server);
		// Only the logged-in account's messages come back: its own, plus a welcome message the
		// test does not add. Hence the total of 2, with the other account's message absent.
		service.addMessage(account.uin, "Your gift is waiting");
		service.addMessage(other.uin, "Not for you");

		Reply<PageList<SysMsgInfo>> reply = new Reply<PageList<SysMsgInfo>>();
		sdk.getAllSysMsgList(page(1, 10), host.activity, reply);
		assertEquals(0, reply.settled(host).code);
		assertEquals(2, reply.value.getTotalCount());
		assertEquals("Your gift is waiting", text(reply.value.getList().get(0)));
		assertEquals("Welcome to Game!", text(reply.value.getList().get(1)));
		// Each message carries the app info of the game registered on the server.
		assertEquals(host.server.getState().getGame().appId, reply.value.getList().get(0).getAppInfo().getAppId());
	}

	@Test
	public void versionCheckAndUpdate() throws Exception {
		login("svc-update@example.com");
		ServiceActs service = ServiceActs.of(host.server);
		// current is this app's installed versionCode; the server's newest version is set relative
		// to it.
		int current = host.activity.getPackageManager().getPackageInfo(host.activity.getPackageName(), 0).versionCode;
		try {
			// With the newest version equal to current, no update is offered: update type 0 and an
			// empty download URL.
			service.setNewestVersion("1.0", current, false, "", new byte[] { 1 });
			Reply<NewAppVersionInfo> check = new Reply<NewAppVersionInfo>();
			api.CheckVersionUpdate(host.activity, check);
			assertEquals(0, check.settled(host).code);
			assertEquals(0, check.value.getUpdateType());
			assertEquals("", check.value.getNewVersionUrl());

			byte[] apk = "not really an apk".getBytes("UTF-8");
			// One version ahead gives update type 2, the apk's byte count as the size, and a URL
			// that serves the same bytes.
			service.setNewestVersion("2.0", current + 1, false, "Faster loading", apk);
			check = new Reply<NewAppVersionInfo>();
			api.CheckVersionUpdate(host.activity, check);
			assertEquals(0, check.settled(host).code);
			assertEquals("2.0", check.value.getNewVersion());
			assertEquals(2, check.value.getUpdateType());
			assertEquals(apk.length, check.value.getSoftSize());
			assertTrue(Arrays.equals(apk, host.fetch(check.value.getNewVersionUrl(), null)));

			Reply<HashMap<String, Object>> update = new Reply<HashMap<String, Object>>();
			// applicationUpdate returns a map holding VersionCode as a string, IsForceUpdate as a
			// Boolean, and UpdateLog as given to the server.
			api.applicationUpdate(host.activity, update);
			assertEquals(0, update.settled(host).code);
			assertEquals(String.valueOf(current + 1), update.value.get("VersionCode"));
			assertEquals(Boolean.FALSE, update.value.get("IsForceUpdate"));
			assertEquals("Faster loading", update.value.get("UpdateLog"));
		} finally {
			// Puts back the same-version setting, so later tests see no pending update even when
			// an assert failed.
			service.setNewestVersion("1.0", current, false, "", new byte[] { 1 });
		}
	}
}
