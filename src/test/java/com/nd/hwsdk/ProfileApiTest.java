package com.nd.hwsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.nd.hwsdk.activity.SNSLoginActivity;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.UserInfo;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.openapi.CommplatformOpenApi;
import com.nd.hwsdk.r.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

import accountserver.ProfileActs;
import accountserver.ServerState;
import unityhost.GameHost;

/** The SDK's profile API: session-id login, switch account, nick and password, security question, avatars, guest to official. */
@RunWith(RobolectricTestRunner.class)
public class ProfileApiTest {
	private GameHost host;
	private ServerState state;
	private Commplatform api;
	private CommplatformSdk sdk;
	private int loginResult;

	private final MiscCallbackListener.OnLoginProcessListener listener = new MiscCallbackListener.OnLoginProcessListener() {
		@Override
		public void finishLoginProcess(int code) {
			loginResult = code;
		}
	};

	@Before
	public void start() throws Exception {
		host = new GameHost();
		state = host.server.getState();
		api = Commplatform.getInstance();
		sdk = CommplatformSdk.getInstance();
		// a screen activity left open by an earlier test is gone
		UtilControlView.setControlCenter(null);
		assertTrue(host.call("Init").contains("GameApp.OnSDKInit_Successed()"));
		loginResult = Integer.MIN_VALUE;
	}

	/** Adds the account (password secret1) and logs it in as the game does. */
	private ServerState.Account login(String email) throws Exception {
		ServerState.Account account = state.findAccount(email);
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

	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private static byte[] get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	@Test
	public void sessionIdLoginAndSwitchAccount() throws Exception {
		ServerState.Account bob = host.server.addAccount("prof-sid@example.com", "secret1", "Bobby");
		host.server.addAccount("prof-sid2@example.com", "secret1", "Carol");
		// a login elsewhere (e.g. the game's web site) hands its session id to the game
		ServerState.Session web = state.login(bob, state.newTempSession(new byte[24], state.device("web-1", "")));

		assertEquals(0, api.LoginBySessionId(web.id, host.activity, listener));
		host.settle();
		assertEquals(0, loginResult);
		assertEquals(bob.uin, api.getLoginUin());
		assertEquals("Bobby", api.getLoginNickName());
		assertNotEquals(web.id, api.getSessionId());
		assertSame(bob, state.getSession(api.getSessionId()).account);

		// the handed-over id is used up
		api.LoginBySessionId(web.id, host.activity, listener);
		host.settle();
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_INVALID_THIRDSESSIONID, loginResult);

		login("prof-sid@example.com");
		api.SwitchAccount(host.activity, listener);
		host.settle();
		assertFalse(api.isLogined());
		assertNull(state.getLoginSession("prof-sid@example.com"));
		Activity screen = host.launchStarted();
		assertTrue(screen instanceof SNSLoginActivity);
		((EditText) screen.findViewById(R.id.nd_account_login_account)).setText("prof-sid2@example.com");
		((EditText) screen.findViewById(R.id.nd_account_login_password)).setText("secret1");
		screen.findViewById(R.id.nd_account_login_log).performClick();
		host.settle();
		assertEquals("prof-sid2@example.com", ConstantParam.userName);
		assertNotNull(state.getLoginSession("prof-sid2@example.com"));
	}

	@Test
	public void nickNameAndPassword() throws Exception {
		ServerState.Account account = login("prof-pass@example.com");
		Reply<String> nick = new Reply<String>();
		CommplatformOpenApi.modifyNickName("Robert", host.activity, nick);
		assertEquals(0, settled(nick).code);
		assertEquals("Robert", api.getLoginNickName());
		assertEquals("Robert", account.nickName);

		Reply<Object> verify = new Reply<Object>();
		api.verifyPassword(host.activity, "secret1", verify);
		assertEquals(0, settled(verify).code);

		Reply<Object> change = new Reply<Object>();
		CommplatformOpenApi.modifyPassword("secret1", "secret2", host.activity, change);
		assertEquals(0, settled(change).code);
		verify = new Reply<Object>();
		api.verifyPassword(host.activity, "secret1", verify);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_VERIFY_ACCOUNT_FAIL, settled(verify).code);
		assertTrue(host.call("LoginByInfo prof-pass@example.com secret2").contains("GameApp.OnLoginSucceeded(0)"));
	}

	@Test
	public void wrongOldPasswordChangesNothing() throws Exception {
		ServerState.Account account = login("prof-oldpass@example.com");
		Reply<Object> change = new Reply<Object>();
		CommplatformOpenApi.modifyPassword("wrong99", "secret3", host.activity, change);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_OLD_PASSWORD_ERROR, settled(change).code);
		assertEquals("secret1", account.password);
	}

	@Test
	public void securityQuestion() throws Exception {
		// a phone account: the server texts a code, the code registers the number
		String phone = "+8613900000017";
		Reply<Object> sent = new Reply<Object>();
		sdk.sendPhoneNumber(phone, host.activity, sent);
		assertEquals(0, settled(sent).code);
		String code = ProfileActs.of(host.server).getSmsCode(phone);
		Reply<Object> registered = new Reply<Object>();
		sdk.sendPhoneNumberAndCode(phone, "secret1", code, null, null, null, host.activity, registered);
		assertEquals(0, settled(registered).code);
		Reply<Object> loggedIn = new Reply<Object>();
		api.FirstLogin(host.activity, phone, "secret1", loggedIn, null);
		assertEquals(0, settled(loggedIn).code);

		Reply<Object> set = new Reply<Object>();
		api.modifyPromptQuestion("", "First pet?", "Rex", host.activity, set);
		assertEquals(0, settled(set).code);
		Reply<Object> verify = new Reply<Object>();
		api.verifyPromptQuestion(phone, "First pet?", "Rex", host.activity, verify);
		assertEquals(0, settled(verify).code);
		verify = new Reply<Object>();
		api.verifyPromptQuestion(phone, "First pet?", "Max", host.activity, verify);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_VERIFY_ACCOUNT_FAIL, settled(verify).code);

		// the forgotten password: the question by phone number, then a texted code and the answer
		Reply<Object> question = new Reply<Object>();
		sdk.getPromptQuestion(phone, host.activity, question);
		assertEquals(0, settled(question).code);
		assertEquals("First pet?", new JSONObject((String) question.value).getString("PromptQuestion"));
		sent = new Reply<Object>();
		sdk.sendPasswordSMSCode(phone, host.activity, sent);
		assertEquals(0, settled(sent).code);
		code = ProfileActs.of(host.server).getLastSms(phone);
		Reply<String> reset = new Reply<String>();
		sdk.reSetPassword(phone, code, "secret4", "Rex", host.activity, reset);
		assertEquals(0, settled(reset).code);
		assertEquals("secret4", state.findAccount(phone).password);
	}

	@Test
	public void changingTheQuestionNeedsTheOldAnswer() throws Exception {
		login("prof-question@example.com");
		Reply<Object> set = new Reply<Object>();
		api.modifyPromptQuestion("", "Home town?", "Lyon", host.activity, set);
		assertEquals(0, settled(set).code);
		set = new Reply<Object>();
		api.modifyPromptQuestion("Paris", "Best friend?", "Ann", host.activity, set);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_VERIFY_ACCOUNT_FAIL, settled(set).code);
		Reply<Object> verify = new Reply<Object>();
		api.verifyPromptQuestion(null, "Home town?", "Lyon", host.activity, verify);
		assertEquals(0, settled(verify).code);
	}

	@Test
	public void wrongSmsCodeRegistersNothing() throws Exception {
		String phone = "+8613900000018";
		Reply<Object> sent = new Reply<Object>();
		sdk.sendPhoneNumber(phone, host.activity, sent);
		assertEquals(0, settled(sent).code);
		String wrong = ProfileActs.of(host.server).getSmsCode(phone).equals("000000") ? "111111" : "000000";
		Reply<Object> registered = new Reply<Object>();
		sdk.sendPhoneNumberAndCode(phone, "secret1", wrong, null, null, null, host.activity, registered);
		assertEquals(ErrorCode.COM_SMSCODE_ERROR, settled(registered).code);
		assertNull(state.findAccount(phone));
	}

	@Test
	public void avatarsPortraitsAndDetails() throws Exception {
		ServerState.Account account = login("prof-avatar@example.com");
		Reply<HashMap<String, String>> list = new Reply<HashMap<String, String>>();
		api.getAvaterList(host.activity, 1, list);
		assertEquals(0, settled(list).code);
		assertEquals(6, list.value.size());
		String url = list.value.get("3");

		Reply<String> set = new Reply<String>();
		api.setAvater(3, host.activity, set);
		assertEquals(0, settled(set).code);
		Reply<UserInfo> details = new Reply<UserInfo>();
		api.getUserInfoDetail(account.uin, Commplatform.GET_USER_BASE_INFO, host.activity, details);
		assertEquals(0, settled(details).code);
		assertEquals(url, details.value.getHeaderImageUrl());
		assertEquals("Nick", details.value.getNickName());
		String checkSum = details.value.getCheckSum();
		assertNotEquals(Icon.CHECKSUM_null, checkSum);

		// the image itself: by URL (plain GET and reply packet) and as the uin's portrait
		Reply<Icon> avatar = new Reply<Icon>();
		api.getAvatar(host.activity, 0, avatar);
		assertEquals(48, settled(avatar).value.getImg().getWidth());
		Reply<Icon> download = new Reply<Icon>();
		api.DownloadAvater("3", url, host.activity, download);
		assertEquals(48, settled(download).value.getImg().getWidth());
		Reply<Icon> portrait = new Reply<Icon>();
		api.Portrait(account.uin, checkSum, host.activity, portrait);
		assertEquals(48, settled(portrait).value.getImg().getWidth());

		// an own photo replaces it
		byte[] photo = png(20, 10);
		Reply<String> upload = new Reply<String>();
		CommplatformOpenApi.uploadProfile("me.png", photo, 0, host.activity, upload);
		assertEquals(0, settled(upload).code);
		assertEquals(upload.value, api.getProfileUrl());
		assertArrayEquals(photo, get(upload.value));
		assertNotEquals(checkSum, account.checkSum);
		portrait = new Reply<Icon>();
		api.Portrait(account.uin, account.checkSum, host.activity, portrait);
		assertEquals(20, settled(portrait).value.getImg().getWidth());
	}

	@Test
	public void uploadOfNoImageIsRefused() throws Exception {
		ServerState.Account account = login("prof-badphoto@example.com");
		Reply<String> upload = new Reply<String>();
		CommplatformOpenApi.uploadProfile("me.png", "not an image".getBytes("UTF-8"), 0, host.activity, upload);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_IMAGE_DATA_INVALID, settled(upload).code);
		assertEquals(Icon.CHECKSUM_null, account.checkSum);
	}

	@Test
	public void guestToOfficial() throws Exception {
		CommplatformOpenApi.guestLogin(host.activity, listener);
		host.settle();
		assertEquals(0, loginResult);
		assertTrue(CommplatformOpenApi.isGuestLogin());
		String guestUin = api.getLoginUin();
		ServerState.Device phone = state.getSession(api.getSessionId()).device;
		try {
			Reply<BindStatusInfo> official = new Reply<BindStatusInfo>();
			CommplatformOpenApi.guestToOfficial("prof-guest@example.com", "secret5", "Guesty", "", host.activity,
					official);
			assertEquals(0, settled(official).code);
			assertFalse(CommplatformOpenApi.isGuestLogin());
			assertEquals(guestUin, api.getLoginUin());
			assertEquals("prof-guest@example.com", ConstantParam.userName);
			assertEquals("Guesty", api.getLoginNickName());
			assertEquals(guestUin, state.findAccount("prof-guest@example.com").uin);

			// the phone's guest is gone: guest login names the official account
			CommplatformOpenApi.guestLogin(host.activity, listener);
			host.settle();
			assertEquals(ErrorCode.COM_INCONSISTENT_CONTLOGINBYGUEST, loginResult);
			assertEquals("prof-guest@example.com", ConstantParam.userName);
		} finally {
			// other test classes log in as this phone's guest: it gets a new one
			phone.guest = null;
		}
	}
}
