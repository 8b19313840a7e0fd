/*
 * Robolectric tests that open the account screens through Commplatform's public calls and drive
 * them like a user. Each test calls an SDK method and takes the started activity from
 * host.launchStarted(). It then clicks or types, calls host.settle() before reading results, and
 * checks texts and the login state held by the SDK and by host.server. start() gives every test
 * the same start: one registered account, an initialised SDK and no logged-in user.
 */
package com.nd.hwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nd.hwsdk.TestKit.text;
import static com.nd.hwsdk.TestKit.title;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.nd.hwsdk.activity.CenterActivity;
import com.nd.hwsdk.activity.SNSLoginActivity;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.country.SideBar;
import com.nd.hwsdk.openapi.CommplatformOpenApi;
import com.nd.hwsdk.r.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unityhost.GameHost;

/** The login and account screens, opened through the SDK's public calls. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = new GameHost();
		// secret1 is the password typed into the login screen in loginScreenLogsIn.
		host.server.addAccount("alice@example.com", "secret1", "Alice");
		host.call("Init");
		// Logout after Init makes each test begin logged out; loginScreenLogsIn asserts
		// ConstantParam.isLogin false before its click.
		host.call("Logout");
	}

	@After
	public void end() {
		// JUnit runs this even after a failed test, so screens left open by that test are closed.
		host.closeScreens();
	}

	@Test
	public void loginScreenLogsIn() throws Exception {
		// logged in first, so the device has a history to list; SwitchAccount logs out and opens the login screen
		host.login("alice@example.com", "Alice");
		Commplatform.getInstance().SwitchAccount(host.activity, null);
		Activity screen = host.launchStarted();
		assertTrue(screen instanceof SNSLoginActivity);
		// Both sides are checked: the SDK reports logged out and the server holds no session for
		// the account.
		assertFalse(Commplatform.getInstance().isLogined());
		assertNull(host.server.getState().getLoginSession("alice@example.com"));
		assertEquals("Log in", title(screen));
		assertEquals("Select country/region", text(screen, R.id.nd_account_phone_country_name));
		assertEquals("Forgot password?", text(screen, R.id.nd_account_login_forget_password));
		assertEquals("Register", text(screen, R.id.nd_account_login_reg));
		LoginButton facebook = (LoginButton) screen.findViewById(R.id.fb_login_button);
		assertEquals("Log in with Facebook", facebook.getText().toString());

		// the history list
		View more = screen.findViewById(R.id.nd_account_login_more);
		// The history button is expected visible here, after the host.login call left an entry.
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		host.settle();
		Dialog history = ShadowDialog.getLatestDialog();
		ListView rows = (ListView) history.findViewById(R.id.dialog_login_userlist);
		// getView(0, null, rows) builds the first row straight from the adapter, so its views can
		// be read without laying out the list.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("alice@example.com", text(row, R.id.nd_account_login_item_title));
		assertNotNull(row.findViewById(R.id.nd_account_login_item_delete));
		// Dismissed before typing, so only the login screen is left.
		history.dismiss();

		EditText account = (EditText) screen.findViewById(R.id.nd_account_login_account);
		EditText password = (EditText) screen.findViewById(R.id.nd_account_login_password);
		account.setText("alice@example.com");
		password.setText("secret1");
		Button login = (Button) screen.findViewById(R.id.nd_account_login_log);
		assertEquals("Log in", login.getText().toString());
		assertTrue(login.isEnabled());
		// Checked false before the click, so the true after settle() can only come from this
		// login.
		assertFalse(ConstantParam.isLogin);
		login.performClick();
		host.settle();
		assertTrue(ConstantParam.isLogin);
		assertEquals("alice@example.com", ConstantParam.userName);
		assertNotNull(host.server.getState().getLoginSession("alice@example.com"));
		// A successful login is expected to finish the login screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void registerScreenWithAgreementAndCountry() throws Exception {
		Commplatform.getInstance().EnterRegister(host.activity);
		Activity screen = host.launchStarted();
		assertTrue(screen instanceof SNSLoginActivity);
		assertEquals("Register", title(screen));
		assertTrue(text(screen, R.id.hw_register_tip).startsWith("Register with your email"));
		assertEquals("Email", ((EditText) screen.findViewById(R.id.nd_account_register_phone_phone)).getHint().toString());
		assertNotNull((EditText) screen.findViewById(R.id.nd_account_login_repassword));
		// The gain button starts disabled before anything is typed.
		assertFalse(screen.findViewById(R.id.nd_account_register_phone_gain).isEnabled());
		// the phone's locale gives the default country and its calling code
		assertEquals("+1", text(screen, R.id.nd_account_register_phone_country_num));
		assertEquals("United States", text(screen, R.id.nd_account_register_phone_country_name));

		// the agreement link
		TextView agreement = (TextView) screen.findViewById(R.id.nd_account_register_phone_agreement);
		// The agreement text holds exactly one ClickableSpan; calling its onClick directly acts as
		// a tap on the link.
		ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(agreement);
		host.settle();
		assertEquals("User Agreement", title(screen));
		assertTrue(text(screen, R.id.nd_account_register_agreement_content).startsWith("User Agreement\n"));
		// The title bar action acts as back here, returning from the agreement to the register
		// page in the same activity.
		screen.findViewById(R.id.get5_title_bar_action).performClick();
		host.settle();
		assertEquals("Register", title(screen));

		// the country list: search, pick, and the choice comes back to the register screen
		screen.findViewById(R.id.nd_account_register_phone_choose_country).performClick();
		host.settle();
		assertEquals("Select country/region", title(screen));
		assertTrue(screen.findViewById(R.id.sideBar) instanceof SideBar);
		ListView countries = (ListView) screen.findViewById(R.id.nd_country_list_view);
		// More than 30 entries shows the full list is there before filtering.
		assertTrue(countries.getAdapter().getCount() > 30);
		((EditText) screen.findViewById(R.id.nd_editText_search)).setText("ira");
		host.settle();
		assertEquals(3, countries.getAdapter().getCount()); // header, Iran, Iraq
		// Position 1 is Iran, the first match after the header at 0, so +98 and Iran come back to
		// the register page.
		countries.performItemClick(null, 1, 1);
		host.settle();
		assertEquals("Register", title(screen));
		assertEquals("+98", text(screen, R.id.nd_account_register_phone_country_num));
		assertEquals("Iran", text(screen, R.id.nd_account_register_phone_country_name));
	}

	@Test
	public void accountManageAfterLogin() throws Exception {
		host.login("alice@example.com", "Alice");
		// EnterAccountManage returns 0 when it opens the screen for a logged-in account.
		assertEquals(0, Commplatform.getInstance().EnterAccountManage(host.activity, null));
		Activity screen = host.launchStarted();
		assertTrue(screen instanceof CenterActivity);
		Button edit = (Button) screen.findViewById(R.id.nd_account_manage_complete);
		assertEquals("Edit", edit.getText().toString());
		assertEquals("Back", text(screen, R.id.nd_account_manage_login));
		assertNotNull((ListView) screen.findViewById(R.id.nd_account_listview));
		edit.performClick();
		// The same button flips from Edit to Done with no settle() between, so the toggle happens
		// at once.
		assertEquals("Done", edit.getText().toString());

		// LoginEx while an account is logged in only says so
		final int[] result = { 0 };
		// A one-element array lets the lambda store the code, since a lambda can only capture
		// effectively final locals; the code is read right away, with no settle().
		Commplatform.getInstance().LoginEx(host.activity, code -> result[0] = code);
		assertEquals(-3011, result[0]);
		assertTrue(host.take().contains("toast: You are already logged in."));
	}

	@Test
	public void guestRegistOpensTheRegisterScreenForAGuest() throws Exception {
		// With no guest logged in, GuestRegist returns -1 and starts no activity.
		assertEquals(-1, Commplatform.getInstance().GuestRegist(host.activity, null, null));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// A guest login through m_loginSdk, confirmed by its success callback to the game, makes
		// the next GuestRegist return 0.
		assertTrue(host.call("m_loginSdk.doGuestLogin").contains("GameApp.OnGuestLogin_Successed(0)"));
		assertEquals(0, Commplatform.getInstance().GuestRegist(host.activity, null, null));
		Activity screen = host.launchStarted();
		assertTrue(screen instanceof SNSLoginActivity);
		assertEquals("Register your guest account", title(screen));
	}

	@Test
	public void findPasswordFromLogin() throws Exception {
		Commplatform.getInstance().Login(host.activity, null);
		Activity screen = host.launchStarted();
		assertTrue(screen instanceof SNSLoginActivity);
		((EditText) screen.findViewById(R.id.nd_account_login_account)).setText("nobody@example.com");
		screen.findViewById(R.id.nd_account_login_forget_password).performClick();
		host.settle();
		assertEquals("Find password", title(screen));
		EditText email = (EditText) screen.findViewById(R.id.nd_find_password_phone);
		assertEquals("nobody@example.com", email.getText().toString());
		Button send = (Button) screen.findViewById(R.id.nd_find_password_gain);
		assertEquals("Send reset email", send.getText().toString());
		assertTrue(send.isEnabled());
		assertTrue(text(screen, R.id.nd_account_register_phone_agreement).contains("User Agreement"));
		// an unknown account is offered registration
		send.performClick();
		host.settle();
		// An unknown account gets an AlertDialog, seen in host.take(), instead of a reset email.
		assertTrue(host.take().contains("dialog: AlertDialog"));
	}
}
