package com.nd.hwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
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
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.country.SideBar;
import com.nd.hwsdk.r.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unityhost.GameHost;

/** The login and account screens, opened through the SDK's public calls. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = new GameHost();
		// a screen activity left open by an earlier test is gone
		UtilControlView.setControlCenter(null);
		host.server.addAccount("alice@example.com", "secret1", "Alice");
		host.call("Init");
		host.call("Logout");
	}

	/** The control centre shows a new screen 10 ms after it is asked to. */
	private void settleScreen() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		host.settle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private Activity openLogin() throws Exception {
		Commplatform.getInstance().Login(host.activity, null);
		host.settle();
		Activity screen = host.launchStarted();
		assertTrue(screen instanceof SNSLoginActivity);
		return screen;
	}

	@Test
	public void loginScreenLogsIn() throws Exception {
		// one login first, so the device has a history to list
		host.call("LoginByInfo alice@example.com secret1");
		host.call("Logout");
		Activity screen = openLogin();
		assertEquals("Log in", text(screen, R.id.nd_title_bar_title));
		assertEquals("Select country/region", text(screen, R.id.nd_account_phone_country_name));
		assertEquals("Forgot password?", text(screen, R.id.nd_account_login_forget_password));
		assertEquals("Register", text(screen, R.id.nd_account_login_reg));
		LoginButton facebook = (LoginButton) screen.findViewById(R.id.fb_login_button);
		assertEquals("Log in with Facebook", facebook.getText().toString());

		// the history list
		View more = screen.findViewById(R.id.nd_account_login_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		host.settle();
		Dialog history = ShadowDialog.getLatestDialog();
		ListView rows = (ListView) history.findViewById(R.id.dialog_login_userlist);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("alice@example.com", ((TextView) row.findViewById(R.id.nd_account_login_item_title)).getText().toString());
		assertNotNull(row.findViewById(R.id.nd_account_login_item_delete));
		history.dismiss();

		EditText account = (EditText) screen.findViewById(R.id.nd_account_login_account);
		EditText password = (EditText) screen.findViewById(R.id.nd_account_login_password);
		account.setText("alice@example.com");
		password.setText("secret1");
		Button login = (Button) screen.findViewById(R.id.nd_account_login_log);
		assertEquals("Log in", login.getText().toString());
		assertTrue(login.isEnabled());
		assertFalse(ConstantParam.isLogin);
		login.performClick();
		host.settle();
		assertTrue(ConstantParam.isLogin);
		assertEquals("alice@example.com", ConstantParam.userName);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void registerScreenWithAgreementAndCountry() throws Exception {
		Commplatform.getInstance().EnterRegister(host.activity);
		host.settle();
		Activity screen = host.launchStarted();
		assertTrue(screen instanceof SNSLoginActivity);
		assertEquals("Register", text(screen, R.id.nd_title_bar_title));
		assertTrue(text(screen, R.id.hw_register_tip).startsWith("Register with your email"));
		assertEquals("Email", ((EditText) screen.findViewById(R.id.nd_account_register_phone_phone)).getHint().toString());
		assertNotNull((EditText) screen.findViewById(R.id.nd_account_login_repassword));
		assertFalse(screen.findViewById(R.id.nd_account_register_phone_gain).isEnabled());

		// the agreement link
		TextView agreement = (TextView) screen.findViewById(R.id.nd_account_register_phone_agreement);
		ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(agreement);
		settleScreen();
		assertEquals("User Agreement", text(screen, R.id.nd_title_bar_title));
		assertTrue(text(screen, R.id.nd_account_register_agreement_content).startsWith("User Agreement\n"));
		screen.findViewById(R.id.get5_title_bar_action).performClick();
		settleScreen();
		assertEquals("Register", text(screen, R.id.nd_title_bar_title));

		// the country list: search, pick, and the choice comes back to the register screen
		screen.findViewById(R.id.nd_account_register_phone_choose_country).performClick();
		settleScreen();
		assertEquals("Select country/region", text(screen, R.id.nd_title_bar_title));
		assertTrue(screen.findViewById(R.id.sideBar) instanceof SideBar);
		ListView countries = (ListView) screen.findViewById(R.id.nd_country_list_view);
		assertTrue(countries.getAdapter().getCount() > 30);
		((EditText) screen.findViewById(R.id.nd_editText_search)).setText("ira");
		host.settle();
		assertEquals(3, countries.getAdapter().getCount()); // header, Iran, Iraq
		countries.performItemClick(null, 1, 1);
		settleScreen();
		assertEquals("Register", text(screen, R.id.nd_title_bar_title));
		assertEquals("+98", text(screen, R.id.nd_account_register_phone_country_num));
		assertEquals("Iran", text(screen, R.id.nd_account_register_phone_country_name));
	}

	@Test
	public void accountManageAfterLogin() throws Exception {
		host.call("LoginByInfo alice@example.com secret1");
		assertEquals(0, Commplatform.getInstance().EnterAccountManage(host.activity, null));
		host.settle();
		Activity screen = host.launchStarted();
		assertTrue(screen instanceof CenterActivity);
		Button edit = (Button) screen.findViewById(R.id.nd_account_manage_complete);
		assertEquals("Edit", edit.getText().toString());
		assertEquals("Back", text(screen, R.id.nd_account_manage_login));
		assertNotNull((ListView) screen.findViewById(R.id.nd_account_listview));
		edit.performClick();
		assertEquals("Done", edit.getText().toString());
	}

	@Test
	public void findPasswordFromLogin() throws Exception {
		Activity screen = openLogin();
		((EditText) screen.findViewById(R.id.nd_account_login_account)).setText("nobody@example.com");
		screen.findViewById(R.id.nd_account_login_forget_password).performClick();
		settleScreen();
		assertEquals("Find password", text(screen, R.id.nd_title_bar_title));
		EditText email = (EditText) screen.findViewById(R.id.nd_find_password_phone);
		assertEquals("nobody@example.com", email.getText().toString());
		Button send = (Button) screen.findViewById(R.id.nd_find_password_gain);
		assertEquals("Send reset email", send.getText().toString());
		assertTrue(send.isEnabled());
		assertTrue(text(screen, R.id.nd_account_register_phone_agreement).contains("User Agreement"));
		// an unknown account is offered registration
		send.performClick();
		host.settle();
		assertTrue(host.take().contains("dialog: AlertDialog"));
	}
}
