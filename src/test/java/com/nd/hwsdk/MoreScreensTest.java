package com.nd.hwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nd.hwsdk.TestKit.find;
import static com.nd.hwsdk.TestKit.text;
import static com.nd.hwsdk.TestKit.title;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hwsdk.entry.ConfigItemEnum;
import com.nd.hwsdk.entry.SetEnum;
import com.nd.hwsdk.message.widget.NdSysMessageAppView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.utilview.CircleImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import accountserver.PayActs;
import accountserver.PhoneActs;
import accountserver.ServerState;
import accountserver.ServiceActs;
import unityhost.GameHost;

/** The personal centre, settings, message and phone binding screens, opened through the public API. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
	private static final String ACCOUNT = "more@example.com";
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = new GameHost();
		host.call("Init");
		host.login(ACCOUNT, "More");
	}

	@After
	public void end() {
		host.closeScreens();
	}

	private void click(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		host.settle();
	}

	/** The frame's title bar action: the back button unless the screen set a right button. */
	private void back(Activity screen) throws Exception {
		click(screen, R.id.get5_title_bar_action);
	}

	@Test
	public void personalCentreAndItsNavigation() throws Exception {
		// EnterPlatform(ctx, flag, recharge/consume flag, items): flag 1 names the records row for recharges
		assertEquals(0, Commplatform.getInstance().EnterPlatform(host.activity, 0, 1, null));
		Activity screen = host.launchStarted();
		assertEquals("Personal centre", title(screen));
		assertEquals("Personal info", text(screen, R.id.nd_more_more_info));
		assertEquals("System messages", text(screen, R.id.nd_more_more_sys_msg));
		assertEquals("Recharge records", text(screen, R.id.nd_more_more_records_title));
		assertEquals("Switch account", text(screen, R.id.nd_more_change_account));

		// switch account asks first: cancelling keeps the account and opens no login screen
		click(screen, R.id.nd_more_change_account);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(Commplatform.getInstance().isLogined());

		// system messages: own bar with back and refresh, the list below
		click(screen, R.id.nd_more_more_sys_msg);
		assertEquals("Refresh", ((Button) screen.findViewById(R.id.nd_message_refresh_btn)).getText().toString());
		assertTrue(screen.findViewById(R.id.nd_message_content) instanceof RelativeLayout);
		click(screen, R.id.nd_message_back);
		assertEquals("Personal centre", title(screen));

		// about
		click(screen, R.id.nd_more_more_about);
		assertEquals("About", title(screen));
		assertEquals("Game platform SDK", text(screen, R.id.nd_sdkname));
		assertTrue(text(screen, R.id.nd_sdkversion).startsWith("Version "));
		// the maker, as the server names it
		assertTrue(text(screen, R.id.nd_company).length() > 0);
		back(screen);

		// check for updates
		click(screen, R.id.nd_more_more_update);
		assertEquals("Check for updates", title(screen));
		assertTrue(text(screen, R.id.nd_laster_version).startsWith("Version: "));
		// the server knows no newer version
		assertEquals("You have the latest version.", text(screen, R.id.nd_new_app_desc));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nd_new_app_desc).getVisibility());
		// the log of this version's changes, from res/raw/update
		assertTrue(Commplatform.getInstance().getUpdateLog(host.activity).toString().startsWith("1.0.2: Facebook login"));
		back(screen);
		assertEquals("Personal centre", title(screen));
		host.closeScreens();

		// EnterPlatform with a ConfigItemEnum list shows only the listed rows
		Commplatform.getInstance().EnterPlatform(host.activity, 0, Arrays.asList(ConfigItemEnum.About, ConfigItemEnum.SystemMessage));
		screen = host.launchStarted();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nd_more_more_about).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nd_more_more_sys_msg).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.nd_more_more_info).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.nd_more_change_account).getVisibility());
		host.closeScreens();

		// EnterSetting(MORE) opens the same screen with every row
		assertEquals(0, Commplatform.getInstance().EnterSetting(SetEnum.MORE, host.activity));
		screen = host.launchStarted();
		assertEquals("Personal centre", title(screen));
		assertEquals("Recharge and purchase records", text(screen, R.id.nd_more_more_records_title));
	}

	@Test
	public void accountAndPasswordSettings() throws Exception {
		// EnterPlatform(flag, ctx): the account settings screen
		assertEquals(0, Commplatform.getInstance().EnterPlatform(0, host.activity));
		Activity screen = host.launchStarted();
		assertEquals("Account settings", title(screen));
		assertEquals("Change password", text(screen, R.id.nd_more_account_setting_edit_password));
		assertEquals("Sign out", text(screen, R.id.nd_more_account_setting_logout));

		// edit profile: round avatar, nickname, save
		click(screen, R.id.nd_more_account_setting_edit_info);
		assertEquals("Edit profile", title(screen));
		assertTrue(screen.findViewById(R.id.img_setting_header) instanceof CircleImageView);
		assertEquals("More", text(screen, R.id.txt_setting_nickname));
		assertEquals("Save", text(screen, R.id.btn_setting_save));
		// tapping the avatar offers its two sources
		click(screen, R.id.img_setting_header);
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView sources = (ListView) picker.findViewById(R.id.dialog_register_takephotolist);
		assertEquals(2, sources.getCount());
		assertEquals("Take a photo", sources.getItemAtPosition(0));
		assertEquals("Choose from the gallery", sources.getItemAtPosition(1));
		picker.dismiss();
		back(screen);

		// change password
		click(screen, R.id.nd_more_account_setting_edit_password);
		assertEquals("Change password", title(screen));
		assertEquals("Current password", ((EditText) screen.findViewById(R.id.txt_setting_pass)).getHint().toString());
		assertEquals("Show password", text(screen, R.id.nd_edit_password_show_password_txt));
		back(screen);

		// security question: current password, then the current question, then a new one
		click(screen, R.id.nd_more_account_setting_edit_password_question);
		assertEquals("Security question", title(screen));
		EditText password = (EditText) screen.findViewById(R.id.nd_account_login_verify_password);
		password.setText("wrong99");
		click(screen, R.id.btn_verify_pass_next);
		assertNull(screen.findViewById(R.id.nd_current_security_question));
		password.setText("secret1");
		click(screen, R.id.btn_verify_pass_next);
		assertEquals("Your security question", text(screen, R.id.nd_current_security_question));
		click(screen, R.id.btn_verify_answer_next);
		assertEquals("New security question", ((EditText) screen.findViewById(R.id.nd_select_question)).getHint().toString());
		assertEquals("Save", text(screen, R.id.btn_verify_answer_ok));
		host.closeScreens();

		// EnterSetting(PASS_MANAGE): account and password, then the password screen with its save button on the right
		assertEquals(0, Commplatform.getInstance().EnterSetting(SetEnum.PASS_MANAGE, host.activity));
		screen = host.launchStarted();
		assertEquals("Account and password", title(screen));
		assertEquals("Account: " + ACCOUNT, text(screen, R.id.nd_more_account_account_id));
		assertTrue(screen.findViewById(R.id.nd_more_account_is_autologin) instanceof CheckBox);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nd_more_more_layout_list).getVisibility());

		// other sign-in accounts: the platforms in groups, an unbound one opens its OAuth page
		assertEquals("Other sign-in accounts", text(screen, R.id.nd_more_account_other_title));
		click(screen, R.id.nd_more_account_other);
		assertEquals("Other sign-in accounts", title(screen));
		ViewGroup unbound = (ViewGroup) screen.findViewById(R.id.nd_account_other_login_unbinded_group);
		assertEquals(View.VISIBLE, unbound.getVisibility());
		View platform = unbound.getChildAt(0);
		assertEquals("Facebook", text(platform, R.id.nd_name_id));
		assertEquals("Not bound", text(platform, R.id.nd_more_account_other_binded_title));
		platform.findViewById(R.id.nd_invite_sinafriend_layout).performClick();
		host.settle();
		assertEquals("Sign in with Facebook", title(screen));
		WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.nd_91bean_manage_layout)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("/oauth/login"));
		back(screen);
		back(screen);
		assertEquals("Account and password", title(screen));

		click(screen, R.id.nd_more_account_password);
		assertEquals("Change password", title(screen));
		assertTrue(screen.findViewById(R.id.nd_more_password_old) instanceof EditText);
		Button right = (Button) screen.findViewById(R.id.nd_title_bar_button_right);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals("Save", right.getText().toString());
		// the title bar action now saves: with empty fields it asks for the current password
		back(screen);
		assertTrue(ShadowToast.showedToast("Please enter your current password."));
		host.closeScreens();

		// EnterSetting(SET_PERMISSIONS)
		assertEquals(0, Commplatform.getInstance().EnterSetting(SetEnum.SET_PERMISSIONS, host.activity));
		screen = host.launchStarted();
		assertEquals("Privacy and pay password", title(screen));
		assertEquals("Ask for a password when paying", text(screen, R.id.nd_more_permission_pay_pwd_check));
		// the stored choice (anyone may add me) is marked
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nd_more_permission_yes_tip).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.nd_more_permission_no_tip).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.nd_title_bar_button_right).getVisibility());
		// the pay password switch turns off, and the server is told so
		CheckBox payPassword = (CheckBox) screen.findViewById(R.id.nd_more_permission_pay_pwd_check);
		assertTrue(payPassword.isChecked());
		payPassword.performClick();
		host.settle();
		assertFalse(payPassword.isChecked());
		ServerState.Account account = host.server.getState().findAccount(ACCOUNT);
		assertFalse(PayActs.needsPayPassword(account));
		PayActs.setNeedsPayPassword(account, true);
	}

	@Test
	public void systemMessages() throws Exception {
		ServiceActs service = ServiceActs.of(host.server);
		String uin = CommplatformSdk.getInstance().getLoginUin();
		service.addMessage(uin, "Your weekly reward is ready.");
		service.addMessage(uin, "Try <U2|110000>Space Race</U> today");

		// the personal centre's system message row
		Commplatform.getInstance().EnterPlatform(host.activity, 0, 1, null);
		Activity screen = host.launchStarted();
		click(screen, R.id.nd_more_more_sys_msg);
		assertEquals("Refresh", text(screen, R.id.nd_message_refresh_btn));
		ListView list = find(screen.findViewById(R.id.nd_message_content), ListView.class);
		assertTrue(list.getAdapter().getCount() >= 2);

		// newest first: the message with an action tag gets one button per action
		View row = row(list, 0);
		String sender = text(row, R.id.nd_user_name_txt);
		assertEquals("Try Space Race today", text(row, R.id.nd_message_content));
		row.performClick();
		host.settle();
		assertEquals("System message", title(screen));
		assertTrue(screen.findViewById(R.id.nd_sysmessage_head_layout) instanceof NdSysMessageAppView);
		assertEquals(sender, text(screen, R.id.nd_sysmessage_user_nickname));
		assertEquals("Try Space Race today", text(screen, R.id.nd_sysmessge_content));
		LinearLayout actions = (LinearLayout) screen.findViewById(R.id.nd_sysmessage_action_rl);
		assertEquals(1, actions.getChildCount());
		assertEquals("Open Space Race", ((Button) actions.getChildAt(0)).getText().toString());
		back(screen);

		// a plain message opens the detail without actions
		list = find(screen.findViewById(R.id.nd_message_content), ListView.class);
		row(list, 1).performClick();
		host.settle();
		assertEquals("System message", title(screen));
		assertEquals("Your weekly reward is ready.", text(screen, R.id.nd_sysmessge_content));
		assertTrue(text(screen, R.id.nd_sysmessge_time).length() > 0);
		assertNull(screen.findViewById(R.id.nd_sysmessage_action_rl));
	}

	/** A row of the list as its adapter builds it (the item inside the adapter's wrapper). */
	private static View row(ListView list, int position) {
		ViewGroup wrapper = (ViewGroup) list.getAdapter().getView(position, null, list);
		return wrapper.getChildAt(0);
	}

	@Test
	public void phoneBinding() throws Exception {
		// an account of its own, since binding changes it on the server
		String account = "phone@example.com";
		String number = "13800138000";
		host.login(account, "Phone");
		PhoneActs phone = PhoneActs.of(host.server);
		phone.setBindActivity(null);
		try {
			// the account screen asks the server: no phone, no campaign
			Commplatform.getInstance().EnterSetting(SetEnum.PASS_MANAGE, host.activity);
			Activity screen = host.launchStarted();
			assertEquals("Phone number", text(screen, R.id.nd_more_account_bind_phonenumber_label));
			assertEquals("Not bound", text(screen, R.id.nd_more_account_bind_phonenumber_status));
			host.closeScreens();

			// no campaign: the plain tip, whose bind button opens the bind screen
			assertEquals(0, Commplatform.getInstance().EnterBindPhoneNumber(0, null, host.activity));
			screen = host.launchStarted();
			assertEquals("Not now", text(screen, R.id.nd_leave));
			click(screen, R.id.nd_bind);
			assertEquals("Bind a phone number to the account " + account + ".", text(screen, R.id.nd_account));
			// a short number is refused before anything is sent
			((EditText) screen.findViewById(R.id.nd_bind_edit_phone_number)).setText("12345");
			click(screen, R.id.nd_bind_phone_number_gain);
			assertTrue(ShadowToast.showedToast("Please enter an 11-digit phone number."));
			host.closeScreens();

			// flag 1: the bind screen straight away, with the number filled in
			assertEquals(0, Commplatform.getInstance().EnterBindPhoneNumber(1, number, host.activity));
			screen = host.launchStarted();
			assertEquals(number, text(screen, R.id.nd_bind_edit_phone_number));
			host.closeScreens();

			// a campaign: once the account screen has heard of it, the API shows the campaign tip
			phone.setBindActivity("Bind your phone this week and draw a prize.", "10 gold coins");
			Commplatform.getInstance().EnterSetting(SetEnum.PASS_MANAGE, host.activity);
			screen = host.launchStarted();
			assertEquals("Bind a phone and win a prize", text(screen, R.id.nd_more_account_bind_phonenumber_label));
			host.closeScreens();
			Commplatform.getInstance().EnterBindPhoneNumber(0, null, host.activity);
			screen = host.launchStarted();
			assertEquals("Bind your phone this week and draw a prize.", text(screen, R.id.nd_activityinfo));
			click(screen, R.id.nd_join);

			// bind with the SMS code, then the result and the prize draw
			((EditText) screen.findViewById(R.id.nd_bind_edit_phone_number)).setText(number);
			click(screen, R.id.nd_bind_phone_number_gain);
			assertTrue(ShadowToast.showedToast("The SMS code has been sent."));
			assertTrue(text(screen, R.id.nd_number_gain_text).startsWith("Send again in "));
			((EditText) screen.findViewById(R.id.nd_bind_edit_code)).setText(phone.smsCode(number));
			click(screen, R.id.nd_bind_phone_number_bind);
			assertEquals("The account " + account + " is now bound to the phone number " + number + ". Try the prize draw!",
					text(screen, R.id.nd_bind_phone_result));
			click(screen, R.id.nd_bind_phone_lottery);
			assertEquals("10 gold coins", text(screen, R.id.nd_lottery_tip));
			assertTrue(text(screen, R.id.nd_server_tel).startsWith("Service phone: "));
			host.closeScreens();

			// bound: the account screen's phone row now opens the unbind screen
			Commplatform.getInstance().EnterSetting(SetEnum.PASS_MANAGE, host.activity);
			screen = host.launchStarted();
			assertEquals("Bound", text(screen, R.id.nd_more_account_bind_phonenumber_status));
			click(screen, R.id.nd_more_account_bind_phonenumber_new);
			assertEquals("Unbind phone", title(screen));
			assertEquals("The account " + account + " is bound to the phone number " + number
					+ ". Enter that number and the SMS code sent to it to unbind it.", text(screen, R.id.nd_unbind_phone_number_tips));
			((EditText) screen.findViewById(R.id.nd_unbind_phone_number_bind_edit_phone_number)).setText(number);
			click(screen, R.id.nd_unbind_phone_number_gain);
			((EditText) screen.findViewById(R.id.nd_unbind_phone_number_bind_edit_code)).setText(phone.smsCode(number));
			click(screen, R.id.nd_unbind_phone_number_bind);
			assertTrue(ShadowToast.showedToast("The phone number has been unbound."));
			assertEquals("Account and password", title(screen));
			// unbound again while the campaign runs
			assertEquals("Bind now", text(screen, R.id.nd_more_account_bind_phonenumber_status));
		} finally {
			phone.setBindActivity(null);
		}
	}
}
