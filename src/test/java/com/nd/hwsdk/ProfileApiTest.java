/*
 * Drives the SDK's account-profile calls against the account server of a new GameHost built for
 * each test in start(). Each test calls a Commplatform, CommplatformSdk or CommplatformOpenApi
 * method with a Reply and lets the host settle so the asynchronous answer arrives. It then checks
 * both the reply code and the ServerState records (accounts, sessions, devices) to confirm the
 * change really reached the server. Login calls that answer through a listener write into
 * loginResult instead. One test changes a device's guest and undoes it in a finally block.
 */
package com.nd.hwsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.UserInfo;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.openapi.CommplatformOpenApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
	/**
	 * Holds the last code passed to the listener's finishLoginProcess. start() resets it to
	 * Integer.MIN_VALUE, a value distinct from the success code 0, so a missing callback can't
	 * pass for a successful login.
	 */
	private int loginResult;

	private final MiscCallbackListener.OnLoginProcessListener listener = new MiscCallbackListener.OnLoginProcessListener() {
		@Override
		public void finishLoginProcess(int code) {
			loginResult = code;
		}
	};

	/**
	 * Runs before every test: a new GameHost, the SDK singletons, and the host's "Init" call,
	 * whose output must report OnSDKInit_Successed before anything else is called. Resetting
	 * loginResult here keeps a previous test's code from satisfying an assert.
	 */
	@Before
	public void start() throws Exception {
		host = new GameHost();
		state = host.server.getState();
		api = Commplatform.getInstance();
		sdk = CommplatformSdk.getInstance();
		assertTrue(host.call("Init").contains("GameApp.OnSDKInit_Successed()"));
		loginResult = Integer.MIN_VALUE;
	}

	/**
	 * Logs in through the host with the nickname "Nick". The avatar test reads that nick back, and
	 * the password test relies on such an account having the password "secret1".
	 */
	private ServerState.Account login(String email) throws Exception {
		return host.login(email, "Nick");
	}

	/**
	 * Encodes a blank RGB image of the given size as PNG bytes, so the width of an upload can be
	 * checked once the server hands it back (20 here, against 48 for the built-in avatars).
	 */
	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void sessionIdLogin() throws Exception {
		ServerState.Account bob = host.server.addAccount("prof-sid@example.com", "secret1", "Bobby");
		// a login elsewhere (e.g. the game's web site) hands its session id to the game
		ServerState.Session web = state.login(bob, state.newTempSession(new byte[24], state.device("web-1", "")));

		// LoginBySessionId returns 0 at once, which only means the request was accepted; the
		// outcome reaches the listener after settle(). The SDK ends up with its own session: its
		// id differs from the handed-over one, yet it belongs to the same account object.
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
	}

	@Test
	public void nickNameAndPassword() throws Exception {
		// Renaming must update both the SDK's cached nick and the server's account record, so the
		// test checks each.
		ServerState.Account account = login("prof-pass@example.com");
		Reply<String> nick = new Reply<String>();
		CommplatformOpenApi.modifyNickName("Robert", host.activity, nick);
		assertEquals(0, nick.settled(host).code);
		assertEquals("Robert", api.getLoginNickName());
		assertEquals("Robert", account.nickName);

		Reply<Object> verify = new Reply<Object>();
		api.verifyPassword(host.activity, "secret1", verify);
		assertEquals(0, verify.settled(host).code);

		// a wrong old password changes nothing
		Reply<Object> change = new Reply<Object>();
		CommplatformOpenApi.modifyPassword("wrong99", "secret3", host.activity, change);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_OLD_PASSWORD_ERROR, change.settled(host).code);
		// account.password is read straight from server state, so an unchanged "secret1" shows the
		// refused call wrote nothing.
		assertEquals("secret1", account.password);
		change = new Reply<Object>();
		CommplatformOpenApi.modifyPassword("secret1", "secret2", host.activity, change);
		assertEquals(0, change.settled(host).code);
		verify = new Reply<Object>();
		// Once the password is changed, the old one no longer verifies. The final host-level
		// LoginByInfo with "secret2" confirms the new one works end to end.
		api.verifyPassword(host.activity, "secret1", verify);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_VERIFY_ACCOUNT_FAIL, verify.settled(host).code);
		assertTrue(host.call("LoginByInfo prof-pass@example.com secret2").contains("GameApp.OnLoginSucceeded(0)"));
	}

	@Test
	public void securityQuestion() throws Exception {
		// a phone account: the server texts a code, the code registers the number
		String phone = "+8613900000017";
		Reply<Object> sent = new Reply<Object>();
		sdk.sendPhoneNumber(phone, host.activity, sent);
		assertEquals(0, sent.settled(host).code);
		// getSmsCode reads the code the server generated for this number, the one a player would
		// receive by text.
		String code = ProfileActs.of(host.server).getSmsCode(phone);
		// a wrong code registers nothing
		Reply<Object> registered = new Reply<Object>();
		// Picks "111111" when the real code is "000000" and "000000" otherwise, so the wrong code
		// can never equal the generated one; findAccount then returning null shows nothing was
		// registered.
		sdk.sendPhoneNumberAndCode(phone, "secret1", code.equals("000000") ? "111111" : "000000", null, null, null, host.activity,
				registered);
		assertEquals(ErrorCode.COM_SMSCODE_ERROR, registered.settled(host).code);
		assertNull(state.findAccount(phone));
		registered = new Reply<Object>();
		sdk.sendPhoneNumberAndCode(phone, "secret1", code, null, null, null, host.activity, registered);
		assertEquals(0, registered.settled(host).code);
		Reply<Object> loggedIn = new Reply<Object>();
		// Registration alone does not log in. FirstLogin with the new number and password does,
		// and the security-question calls below act on that session.
		api.FirstLogin(host.activity, phone, "secret1", loggedIn, null);
		assertEquals(0, loggedIn.settled(host).code);

		Reply<Object> set = new Reply<Object>();
		// An empty old answer is accepted while no question is set. The next call passes "Max"
		// against the stored answer "Rex" and is refused, which leaves "First pet?"/"Rex" in place
		// for the verifications and the reset below.
		api.modifyPromptQuestion("", "First pet?", "Rex", host.activity, set);
		assertEquals(0, set.settled(host).code);
		// changing it needs the old answer
		set = new Reply<Object>();
		api.modifyPromptQuestion("Max", "Best friend?", "Ann", host.activity, set);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_VERIFY_ACCOUNT_FAIL, set.settled(host).code);
		// the logged-in account's question (no account name), then by account name
		Reply<Object> verify = new Reply<Object>();
		api.verifyPromptQuestion(null, "First pet?", "Rex", host.activity, verify);
		assertEquals(0, verify.settled(host).code);
		verify = new Reply<Object>();
		api.verifyPromptQuestion(phone, "First pet?", "Rex", host.activity, verify);
		assertEquals(0, verify.settled(host).code);
		verify = new Reply<Object>();
		api.verifyPromptQuestion(phone, "First pet?", "Max", host.activity, verify);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_VERIFY_ACCOUNT_FAIL, verify.settled(host).code);

		// the forgotten password: the question by phone number, then a texted code and the answer
		Reply<Object> question = new Reply<Object>();
		// getPromptQuestion answers with a JSON string whose PromptQuestion field holds the
		// question text.
		sdk.getPromptQuestion(phone, host.activity, question);
		assertEquals(0, question.settled(host).code);
		assertEquals("First pet?", new JSONObject((String) question.value).getString("PromptQuestion"));
		sent = new Reply<Object>();
		sdk.sendPasswordSMSCode(phone, host.activity, sent);
		assertEquals(0, sent.settled(host).code);
		// reSetPassword needs both this texted code and the security answer "Rex"; its success is
		// checked on the server's stored password.
		code = ProfileActs.of(host.server).getLastSms(phone);
		Reply<String> reset = new Reply<String>();
		sdk.reSetPassword(phone, code, "secret4", "Rex", host.activity, reset);
		assertEquals(0, reset.settled(host).code);
		assertEquals("secret4", state.findAccount(phone).password);
	}

	@Test
	public void avatarsPortraitsAndDetails() throws Exception {
		ServerState.Account account = login("prof-avatar@example.com");
		Reply<HashMap<String, String>> list = new Reply<HashMap<String, String>>();
		// Page 1 of the list yields six avatars keyed by id strings. The URL under "3" must come
		// back as the header image once setAvater(3) picks that avatar.
		api.getAvaterList(host.activity, 1, list);
		assertEquals(0, list.settled(host).code);
		assertEquals(6, list.value.size());
		String url = list.value.get("3");

		Reply<String> set = new Reply<String>();
		api.setAvater(3, host.activity, set);
		assertEquals(0, set.settled(host).code);
		Reply<UserInfo> details = new Reply<UserInfo>();
		api.getUserInfoDetail(account.uin, Commplatform.GET_USER_BASE_INFO, host.activity, details);
		assertEquals(0, details.settled(host).code);
		assertEquals(url, details.value.getHeaderImageUrl());
		assertEquals("Nick", details.value.getNickName());
		// The checksum identifies the current portrait: Portrait needs it, and it must change when
		// the player uploads an own photo.
		String checkSum = details.value.getCheckSum();
		assertNotEquals(Icon.CHECKSUM_null, checkSum);

		// the image itself: by URL (plain GET and reply packet) and as the uin's portrait
		Reply<Icon> avatar = new Reply<Icon>();
		// Each of the three fetch paths, by avatar index, by id and URL, and by uin and checksum,
		// returns a 48-pixel-wide image.
		api.getAvatar(host.activity, 0, avatar);
		assertEquals(48, avatar.settled(host).value.getImg().getWidth());
		Reply<Icon> download = new Reply<Icon>();
		api.DownloadAvater("3", url, host.activity, download);
		assertEquals(48, download.settled(host).value.getImg().getWidth());
		Reply<Icon> portrait = new Reply<Icon>();
		api.Portrait(account.uin, checkSum, host.activity, portrait);
		assertEquals(48, portrait.settled(host).value.getImg().getWidth());

		// an own photo replaces it; what is no image is refused
		Reply<String> upload = new Reply<String>();
		// Bytes that are not an image are refused with IMAGE_DATA_INVALID and leave the account's
		// checksum as it was.
		CommplatformOpenApi.uploadProfile("me.png", "not an image".getBytes("UTF-8"), 0, host.activity, upload);
		assertEquals(ErrorCode.COM_PLATFORM_ERROR_IMAGE_DATA_INVALID, upload.settled(host).code);
		assertEquals(checkSum, account.checkSum);
		byte[] photo = png(20, 10);
		upload = new Reply<String>();
		// A real PNG succeeds: the reply's URL becomes getProfileUrl and serves exactly the
		// uploaded bytes, and a new checksum is stored. Asking Portrait with that checksum then
		// gives the 20-pixel-wide upload instead of the 48-pixel avatar.
		CommplatformOpenApi.uploadProfile("me.png", photo, 0, host.activity, upload);
		assertEquals(0, upload.settled(host).code);
		assertEquals(upload.value, api.getProfileUrl());
		assertArrayEquals(photo, host.fetch(upload.value, null));
		assertNotEquals(checkSum, account.checkSum);
		portrait = new Reply<Icon>();
		api.Portrait(account.uin, account.checkSum, host.activity, portrait);
		assertEquals(20, portrait.settled(host).value.getImg().getWidth());
	}

	@Test
	public void guestToOfficial() throws Exception {
		// The device behind the guest's session is kept so the finally block can clear its guest
		// even if an assert fails.
		CommplatformOpenApi.guestLogin(host.activity, listener);
		host.settle();
		assertEquals(0, loginResult);
		assertTrue(CommplatformOpenApi.isGuestLogin());
		String guestUin = api.getLoginUin();
		ServerState.Device phone = state.getSession(api.getSessionId()).device;
		try {
			Reply<BindStatusInfo> official = new Reply<BindStatusInfo>();
			// Turning the guest into an official account keeps its uin: the server's new email
			// account carries the guest's uin, and ConstantParam.userName and the nick are updated
			// in place.
			CommplatformOpenApi.guestToOfficial("prof-guest@example.com", "secret5", "Guesty", "", host.activity,
					official);
			assertEquals(0, official.settled(host).code);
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
