package com.nd.hwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.nd.hwsdk.entry.NewAppVersionInfo;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import accountserver.PhoneActs;
import accountserver.ServerState;
import accountserver.ServiceActs;
import unityhost.GameHost;

/** The SDK's service API: phone binding, third-party links, feedback, exit, channel, messages, updates. */
@RunWith(RobolectricTestRunner.class)
public class ServiceApiTest {
	private GameHost host;
	private Commplatform api;
	private CommplatformSdk sdk;

	@Before
	public void start() throws Exception {
		host = new GameHost();
		api = Commplatform.getInstance();
		sdk = CommplatformSdk.getInstance();
		assertTrue(host.call("Init").contains("GameApp.OnSDKInit_Successed()"));
	}

	/** Adds the account and logs it in as the game does. */
	private ServerState.Account login(String email) throws Exception {
		ServerState.Account account = host.server.getState().findAccount(email);
		if (account == null) {
			account = host.server.addAccount(email, "secret1", "Nick");
		}
		assertTrue(host.call("LoginByInfo " + email + " secret1").contains("GameApp.OnLoginSucceeded(0)"));
		return account;
	}

	private <T> Reply<T> settled(Reply<T> reply) throws Exception {
		host.settle();
		assertTrue(reply.called);
		return reply;
	}

	@Test
	public void phoneBinding() throws Exception {
		ServerState.Account account = login("svc-phone@example.com");
		PhoneActs phone = PhoneActs.of(host.server);
		phone.setBindActivity("Bind your phone and draw a prize", "100 gems");
		try {
			Reply<Boolean> bound = new Reply<Boolean>();
			api.HasBindPhoneNumber(host.activity, bound);
			assertEquals(0, settled(bound).code);
			assertFalse(bound.value);

			Reply<Object> sent = new Reply<Object>();
			api.SendBindSMSCode("13800000001", host.activity, sent);
			assertEquals(0, settled(sent).code);
			String code = phone.smsCode("13800000001");
			assertNotNull(code);

			Reply<Object> verified = new Reply<Object>();
			api.verifySmsCode("13800000001", code, host.activity, verified);
			assertEquals(0, settled(verified).code);

			Reply<String> bind = new Reply<String>();
			api.BindPhoneNumber(code, "13800000001", host.activity, bind);
			assertEquals(0, settled(bind).code);
			assertEquals("Bind your phone and draw a prize", bind.value);
			assertEquals("13800000001", account.phoneNum);

			bound = new Reply<Boolean>();
			api.HasBindPhoneNumber(host.activity, bound);
			assertTrue(settled(bound).value);

			Reply<LotteryResultInfo> draw = new Reply<LotteryResultInfo>();
			sdk.lottery(host.activity, draw);
			assertEquals(0, settled(draw).code);
			assertEquals("100 gems", draw.value.getPrize());
			draw = new Reply<LotteryResultInfo>();
			sdk.lottery(host.activity, draw);
			assertEquals(ErrorCode.COM_LOTTREYED, settled(draw).code);
		} finally {
			phone.setBindActivity(null);
		}
	}

	@Test
	public void wrongSmsCodeBindsNothing() throws Exception {
		ServerState.Account account = login("svc-badcode@example.com");
		Reply<Object> sent = new Reply<Object>();
		api.SendBindSMSCode("13800000002", host.activity, sent);
		assertEquals(0, settled(sent).code);
		String wrong = "000000".equals(PhoneActs.of(host.server).smsCode("13800000002")) ? "111111" : "000000";

		Reply<Object> verified = new Reply<Object>();
		api.verifySmsCode("13800000002", wrong, host.activity, verified);
		assertEquals(ErrorCode.COM_SMSCODE_ERROR, settled(verified).code);
		Reply<String> bind = new Reply<String>();
		api.BindPhoneNumber(wrong, "13800000002", host.activity, bind);
		assertEquals(ErrorCode.COM_SMSCODE_ERROR, settled(bind).code);
		assertEquals("", account.phoneNum);
	}

	@Test
	public void unbindNeedsABoundPhone() throws Exception {
		login("svc-unbound@example.com");
		Reply<BindStatusInfo> sent = new Reply<BindStatusInfo>();
		sdk.sendUnBindSMSCode("13800000003", host.activity, sent);
		assertEquals(ErrorCode.COM_UNBIND_PHONE, settled(sent).code);
		assertNull(PhoneActs.of(host.server).smsCode("13800000003"));
	}

	/** A GET on the stand-in's pages, as the browser makes it. */
	private byte[] get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setInstanceFollowRedirects(false);
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void thirdPartyBindingList() throws Exception {
		login("svc-third@example.com");
		Reply<List<ThirdPartyPlatform>> platforms = new Reply<List<ThirdPartyPlatform>>();
		sdk.getThirdPartyPlatformList(host.activity, platforms);
		assertEquals(0, settled(platforms).code);
		assertEquals("1", platforms.value.get(0).getType());

		// the OAuth page hands out the token the bind act checks
		String page = new String(get(host.server.getBaseUrl() + "/oauth/authorize?type=1&uid=fb-777"), "UTF-8");
		String query = page.substring(page.indexOf("access_token="), page.indexOf("\">"));
		Reply<ThirdAccountTypeInfo> bind = new Reply<ThirdAccountTypeInfo>();
		sdk.bind3rdAccount("1", query, host.activity, bind);
		assertEquals(0, settled(bind).code);

		Reply<List<ThirdAccountTypeInfo>> list = new Reply<List<ThirdAccountTypeInfo>>();
		sdk.getBindedThirdAccountList(host.activity, list);
		assertEquals(0, settled(list).code);
		assertEquals(1, list.value.size());
		assertEquals(1, list.value.get(0).getAccountType());
		assertEquals("fb-777", list.value.get(0).getAccountName());

		Reply<String> unbind = new Reply<String>();
		sdk.unbindThirdPartyPlatform(host.activity, "1", "fb-777", unbind);
		assertEquals(0, settled(unbind).code);
		list = new Reply<List<ThirdAccountTypeInfo>>();
		sdk.getBindedThirdAccountList(host.activity, list);
		assertNull(settled(list).value);
	}

	@Test
	public void bindWithoutAValidTokenFails() throws Exception {
		login("svc-token@example.com");
		Reply<ThirdAccountTypeInfo> bind = new Reply<ThirdAccountTypeInfo>();
		sdk.bind3rdAccount("1", "access_token=forged&uid=fb-888", host.activity, bind);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_3RD_ACCOUNT_LOGIN_INFO_LOSED, settled(bind).code);
		assertNull(host.server.getState().findThirdAccount("1", "fb-888"));
	}

	/** The first view of this type in the tree, or null. */
	private static <V extends View> V find(View view, Class<V> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				V found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void feedbackExitAndChannel() throws Exception {
		ServerState.Account account = login("svc-feedback@example.com");
		ServiceActs service = ServiceActs.of(host.server);

		Reply<Object> feedback = new Reply<Object>();
		api.userFeedback(host.activity, feedback);
		host.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), EditText.class).setText("The shop button does nothing");
		dialog.findViewById(com.nd.hwsdk.r.R.id.right).performClick();
		assertEquals(0, settled(feedback).code);
		ServiceActs.Feedback sent = service.getFeedback().get(service.getFeedback().size() - 1);
		assertEquals(account.uin, sent.uin);
		assertEquals("1", sent.typeId);
		assertEquals("The shop button does nothing", sent.content);

		service.setExitPage("<html><body>See you soon</body></html>");
		Reply<Object> exit = new Reply<Object>();
		api.gameResumeOrExit(host.activity, new Reply<Object>(), exit);
		host.settle();
		dialog = ShadowDialog.getLatestDialog();
		String url = shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
		assertEquals("<html><body>See you soon</body></html>", new String(get(url), "UTF-8"));
		dialog.findViewById(com.nd.hwsdk.r.R.id.left).performClick();
		assertTrue(exit.called);

		Reply<Object> channel = new Reply<Object>();
		api.SendChannel(host.activity, channel);
		assertEquals(0, settled(channel).code);
		assertEquals("0", service.getReportedChannel("490154203237518"));
	}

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
		service.addMessage(account.uin, "Your gift is waiting");
		service.addMessage(other.uin, "Not for you");

		Pagination page = new Pagination();
		page.setPageIndex(1);
		page.setPageSize(10);
		Reply<PageList<SysMsgInfo>> reply = new Reply<PageList<SysMsgInfo>>();
		sdk.getAllSysMsgList(page, host.activity, reply);
		assertEquals(0, settled(reply).code);
		assertEquals(2, reply.value.getTotalCount());
		assertEquals("Your gift is waiting", text(reply.value.getList().get(0)));
		assertEquals("Welcome to Game!", text(reply.value.getList().get(1)));
		assertEquals(host.server.getState().getGame().appId, reply.value.getList().get(0).getAppInfo().getAppId());
	}

	@Test
	public void versionCheckAndUpdate() throws Exception {
		login("svc-update@example.com");
		ServiceActs service = ServiceActs.of(host.server);
		int current = host.activity.getPackageManager().getPackageInfo(host.activity.getPackageName(), 0).versionCode;

		service.setNewestVersion("1.0", current, false, "", new byte[] { 1 });
		Reply<NewAppVersionInfo> check = new Reply<NewAppVersionInfo>();
		api.CheckVersionUpdate(host.activity, check);
		assertEquals(0, settled(check).code);
		assertEquals(0, check.value.getUpdateType());
		assertEquals("", check.value.getNewVersionUrl());

		byte[] apk = "not really an apk".getBytes("UTF-8");
		service.setNewestVersion("2.0", current + 1, false, "Faster loading", apk);
		check = new Reply<NewAppVersionInfo>();
		api.CheckVersionUpdate(host.activity, check);
		assertEquals(0, settled(check).code);
		assertEquals("2.0", check.value.getNewVersion());
		assertEquals(2, check.value.getUpdateType());
		assertEquals(apk.length, check.value.getSoftSize());
		assertTrue(Arrays.equals(apk, get(check.value.getNewVersionUrl())));

		Reply<HashMap<String, Object>> update = new Reply<HashMap<String, Object>>();
		api.applicationUpdate(host.activity, update);
		assertEquals(0, settled(update).code);
		assertEquals(String.valueOf(current + 1), update.value.get("VersionCode"));
		assertEquals(Boolean.FALSE, update.value.get("IsForceUpdate"));
		assertEquals("Faster loading", update.value.get("UpdateLog"));

		// the update dialog downloads the file with the engine; a file not signed like the app is refused
		api.applicationUpdate(host.activity);
		host.settle();
		ShadowDialog.getLatestDialog().findViewById(com.nd.hwsdk.r.R.id.update_ok_dialog).performClick();
		host.settle();
		assertEquals(host.activity.getString(com.nd.hwsdk.r.R.string.nd_downapp_failure), ShadowToast.getTextOfLatestToast());
	}
}
