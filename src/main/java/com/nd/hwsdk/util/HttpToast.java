/*
 * Shows long Android toasts for SDK messages, given a string resource id, a literal message or a
 * numeric error code. showResponseToast is the main entry point. For a non-zero code it prefers
 * text carried by the callback; otherwise it looks the code up in a fixed switch table of string
 * resources. Codes outside the table fall back to a generic message with the code appended. Both
 * showToast overloads are the display path that lookup ends in. Every method is static and no
 * state is kept. Toast.makeText needs a thread with a Looper, so callers must run on such a
 * thread, normally the UI thread.
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.entry.UserInfo;
import com.nd.hwsdk.r.R;

/**
 * Static helper with no fields, so concurrent or repeated calls share nothing between them.
 */
public class HttpToast {
	
	/**
	 * The id is resolved with context.getString before the toast is built. It must therefore exist
	 * in that context's resources, or Resources.NotFoundException is thrown before anything is
	 * shown.
	 */
	public static void showToast(Context context, int stringId) {
		Toast toast = Toast.makeText(context, context.getString(stringId), Toast.LENGTH_LONG);
		toast.show();
	}
	
	/**
	 * Shows the text unchanged with Toast.LENGTH_LONG. showResponseToast uses this for both
	 * callback-supplied text and the messages it composes itself.
	 */
	public static void showToast(Context context, String message) {		
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();
	}
	
	public static void showWelcome(Context context) {
	}
	
	private static void doWelcome(Context context) {
		UserInfo nickNameInfo = ND2UITitleUserInfo.getInstance().getUserInfo();		
		if (nickNameInfo.getNickName() != null && nickNameInfo.getNickName().length() > 0) {
			nickNameInfo.getNickName();
		}
	    // The toast is built with its constructor rather than makeText, because that is the only
	    // way here to control its gravity and offset.
	    Toast toast = new Toast(context);
	    toast.setDuration(Toast.LENGTH_LONG);
	    // Anchors the toast at the top, centred horizontally, and pushes it down by the
	    // nd_option_margin_top dimension. getDimension returns density-scaled pixels as a float,
	    // and the int cast drops the fraction, so 24.75 becomes 24.
	    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, (int)context.getResources().getDimension(R.dimen.nd_option_margin_top));
	    toast.show();
	}
	/**
	 * Zero is treated as success and shows nothing. Any other code produces exactly one toast. For
	 * example, -25007 with a null callback shows nd_sdk_error_smscode_expired, while an unlisted
	 * code such as 42 shows the not-found text with 42 appended.
	 */
	public static void showResponseToast(CallbackListener<?> callback, Context context, int errorCode) {
		if (errorCode != 0) {
			// Callback text, when present, wins over the table no matmatter which code arrived
			// with it. TextUtils.isEmpty treats null and "" alike, so only a null callback or an
			// empty result reaches the lookup below.
			if (callback != null && !TextUtils.isEmpty(callback.getResult())) {
				showToast(context, callback.getResult());
			} else {				
				// -1 is the "no match" sentinel. Every listed case overwrites it with a resource
				// id, and only the default branch leaves it untouched.
				int stringId = -1;
				// One code maps to one string resource per case. Cases run from the most negative
				// code up to -1. Codes not listed, including every positive code, fall through to
				// default.
				switch (errorCode) {				
				case -104004:
					stringId = R.string.nd_sdk_error_order_serial_duplicate;
					break;
				case -104003:
					stringId = R.string.nd_sdk_error_balance_not_enough;
					break;
				case -104002:
					stringId = R.string.nd_sdk_error_pay_password_not_verify;
					break;
				case -101004:
					stringId = R.string.nd_sdk_error_pay_password_not_set;
					break;
				case -101003:
					stringId = R.string.nd_sdk_error_pay_account_not_actived;
					break;
				case -101002:
					stringId = R.string.nd_sdk_error_pay_password_error;
					break;
				case -62002:
					stringId = R.string.nd_sdk_error_phone_send_repeated;
					break;
				case -58003:
					stringId = R.string.nd_sdk_error_user_not_exist;
					break;
				case -52003:
					stringId = R.string.nd_sdk_error_icon_not_changed;
					break;
				case -52002:
					stringId = R.string.nd_sdk_error_icon_unexist;
					break;
				case -26003:
					stringId = R.string.nd_sdk_error_uin_unvalid;
					break;
				case -26002:
					stringId = R.string.nd_sdk_error_unneet_official;
					break;
				case -26001:
					stringId = R.string.nd_sdk_error_contloginbyguest;
					break;
				case -25013:
					stringId = R.string.nd_sdk_error_phoneno_before;
					break;
				case -25012:
					stringId = R.string.nd_sdk_error_vip_cant_find;
					break;
				case -25011:
					stringId = R.string.nd_sdk_error_send_too_more;
					break;
				case -25010:
					stringId = R.string.nd_sdk_error_lotteryed;
					break;
				case -25009:
					stringId = R.string.nd_sdk_error_un_condition;
					break;
				case -25008:
					stringId = R.string.nd_sdk_error_not_verified;
					break;
				case -25007:
					stringId = R.string.nd_sdk_error_smscode_expired;
					break;
				case -25006:
					stringId = R.string.nd_sdk_error_smscode_error;
					break;
				case -25005:
					stringId = R.string.nd_sdk_error_phoneno_inconstistent;
					break;
				case -25004:
					stringId = R.string.nd_sdk_error_unbind_phone;
					break;
				case -25003:
					stringId = R.string.nd_sdk_error_has_bind;
					break;
				case -25002:
					stringId = R.string.nd_sdk_error_rebind;
					break;
				case -25001:
					stringId = R.string.nd_sdk_error_phoneno_invalid;
					break;
				case -23004:
					stringId = R.string.nd_sdk_error_goods_id_valid;
					break;
				case -23003:
					stringId = R.string.nd_sdk_error_use_valid;
					break;
				case -23002:
					stringId = R.string.nd_sdk_error_time_out;
					break;
				case -23001:
					stringId = R.string.nd_sdk_error_resend;
					break;
				case -22003:
					stringId = R.string.nd_sdk_error_not_match_account;
					break;
				case -22002:
					stringId = R.string.nd_sdk_error_can_not_unbind;
					break;
				case -22001:
					stringId = R.string.nd_sdk_error_info_unexists;
					break;
				case -21002:
					stringId = R.string.nd_sdk_error_fee_type_invalid;
					break;
				case -21001:
					stringId = R.string.nd_sdk_error_product_cate_invalid;
					break;
				case -19046:
					stringId = R.string.nd_sdk_error_third_bind_91acc_exception;
					break;
				case -19045:
					stringId = R.string.nd_sdk_error_unabled_check_thirdacc_password;
					break;
				case -19044:
					stringId = R.string.nd_sdk_error_miss_third_login_info;
					break;
				case -19043:
					stringId = R.string.nd_sdk_error_binded_91account;
					break;
				case -19042:
					stringId = R.string.nd_sdk_error_binded_other_91account;
					break;
				case -19041:
					stringId = R.string.nd_sdk_error_binded_thirdplatform;
					break;
				case -19040:
					stringId = R.string.nd_sdk_error_nonfriend_thirdaccount;
					break;
				case -19034:
					stringId = R.string.nd_sdk_error_nonfriend;
					break;
				case -19033:
					stringId = R.string.nd_sdk_error_substitue_uncurrent_user;
					break;
				case -19032:
					stringId = R.string.nd_sdk_error_unexist_order;
					break;
				case -19031:
					stringId = R.string.nd_sdk_error_repeat_share_content;
					break;
				case -19030:
					stringId = R.string.nd_sdk_error_unbind_thirdaccount;
					break;
				case -19004:
					stringId = R.string.nd_sdk_error_achive_unexist;
					break;
				case -19003:
					stringId = R.string.nd_sdk_error_unplay_friend;
					break;
				case -19002:
					stringId = R.string.nd_sdk_error_leadbroad_list_unexist;
					break;
				case -19001:
					stringId = R.string.nd_sdk_error_leadbroad_unexist;
					break;
				case -18004:
					stringId = R.string.nd_sdk_error_cancel_pay;
					break;
				case -18003:
					stringId = R.string.nd_sdk_error_pay_failure;
					break;
				case -18002:
					stringId = R.string.nd_sdk_error_mode_param_invalid;
					break;
				case -18001:
					stringId = R.string.nd_sdk_error_modeid_invalid;
					break;
				case -17002:
					stringId = R.string.nd_sdk_error_too_much_account_logined;
					break;
				case -17001:
					stringId = R.string.nd_sdk_error_feedback_id_invalid;
					break;
				case -16005:
					stringId = R.string.nd_sdk_error_custom_tag_arg_not_invalid;
					break;
				case -16004:
					stringId = R.string.nd_sdk_error_custom_tag_arg_not_enough;
					break;
				case -16003:
					stringId = R.string.nd_sdk_error_invalid_content_tag;
					break;
				case -16002:
					stringId = R.string.nd_sdk_error_invalid_command_tag;
					break;
				case -16001:
					stringId = R.string.nd_sdk_error_client_tag;
					break;
				case -15003:
					stringId = R.string.nd_sdk_error_can_not_send_msg_to_self;
					break;
				case -15002:
					stringId = R.string.nd_sdk_error_not_allowed_to_send_msg;
					break;
				case -15001:
					stringId = R.string.nd_sdk_error_content_length_invalid;
					break;
				case -14001:
					stringId = R.string.nd_sdk_error_msg_not_exist;
					break;
				case -13002:
					stringId = R.string.nd_sdk_error_activity_type_invalid;
					break;
				case -13001:
					stringId = R.string.nd_sdk_error_app_id_invalid;
					break;
				case -11004:
					stringId = R.string.nd_sdk_error_arrive_max_friend_num;
					break;
				case -11003:
					stringId = R.string.nd_sdk_error_note_length_invalid;
					break;
				case -11002:
					stringId = R.string.nd_sdk_error_already_be_your_friend;
					break;
				case -10012:
					stringId = R.string.nd_sdk_error_friend_not_exist;
					break;
				case -7003:
					stringId = R.string.nd_sdk_error_recharge_card_type_not_support;
					break;
				case -7002:
					stringId = R.string.nd_sdk_error_recharge_card_password_error;
					break;
				case -7001:
					stringId = R.string.nd_sdk_error_recharge_card_number_error;
					break;
				case -6003:
					stringId = R.string.nd_sdk_error_no_phone_num;
					break;
				case -6002:
					stringId = R.string.nd_sdk_error_sms_recharge_account_invalid;
					break;
				case -6001:
					stringId = R.string.nd_sdk_error_recharge_money_invalid;
					break;
				case -5004:
					stringId = R.string.nd_sdk_error_old_password_error;
					break;
				case -5003:
					stringId = R.string.nd_sdk_error_old_password_invalid;
					break;
				case -5002:
					stringId = R.string.nd_sdk_error_new_password_invalid;
					break;
				case -5001:
					stringId = R.string.nd_sdk_error_page_required_not_valid;
					break;
				case -4004:
					stringId = R.string.nd_sdk_error_account_not_exist;
					break;
				case -3012:
					stringId = R.string.nd_sdk_error_password_invalid;
					break;
				case -3011:
					stringId = R.string.nd_sdk_error_account_invalid;
					break;
				case -3008:
					stringId = R.string.nd_sdk_error_nickname_invalid;
					break;
				case -3006:
					stringId = R.string.nd_sdk_error_account_has_exist;
					break;
				case -3001:
					stringId = R.string.nd_sdk_error_regist_fail;
					break;
				case -2007:
					stringId = R.string.nd_sdk_error_uin_unvalid_account;
					break;
				case -2006:
					stringId = R.string.nd_sdk_error_uin_token_unvalid;
					break;
				case -2005:
					stringId = R.string.nd_sdk_error_too_much_account_registed;
					break;
				case -2003:
					stringId = R.string.nd_sdk_error_account_password_error;
					break;
				case -2001:
					stringId = R.string.nd_sdk_error_login_fail;
					break;
				case -1002:
					stringId = R.string.nd_sdk_error_no_custom_photo;
					break;
				case -1001:
					stringId = R.string.nd_sdk_error_photo_not_changed;
					break;
				case -802:
					stringId = R.string.nd_sdk_error_image_data_invalid;
					break;
				case -801:
					stringId = R.string.nd_sdk_error_image_size_too_large;
					break;
				case -701:
					stringId = R.string.nd_sdk_error_permission_not_enough;
					break;
				case -602:
					stringId = R.string.nd_sdk_error_emotion_content_invalid;
					break;
				case -601:
					stringId = R.string.nd_sdk_error_emotion_length_too_long;
					break;
				case -501:
					stringId = R.string.nd_sdk_error_true_name_invalid;
					break;
				case -408:
					stringId = R.string.nd_sdk_error_request_timeout;
					break;
				case -404:
					stringId = R.string.nd_sdk_error_phone_verify_code_invalid;
					break;
				case -402:
					stringId = R.string.nd_sdk_error_phone_has_registed;
					break;
				case -401:
					stringId = R.string.nd_sdk_error_has_set_phone_num;
					break;
				case -110:
					stringId = R.string.nd_sdk_error_ignore_upload;
					break;
				case -109:
					stringId = R.string.nd_sdk_error_param_invalid;
					break;
				case -108:
					stringId = R.string.nd_sdk_error_verify_account_fail;
					break;
				case -14:
					stringId = R.string.nd_sdk_error_sdk_valid;
					break;
				case -13:
					stringId = R.string.nd_sdk_error_app_unpass_checked;
					break;
				case -12:
					stringId = R.string.nd_sdk_error_cancel;
					break;
				case -11:
					stringId = R.string.nd_sdk_error_has_not_login;
					break;
				case -10:
					stringId = R.string.nd_sdk_error_server_return_error;
					break;
				case -9:
					stringId = R.string.nd_sdk_error_no_sim;
					break;
				case -8:
					stringId = R.string.nd_sdk_error_app_key_invalid;
					break;
				case -7:
					stringId = R.string.nd_sdk_error_network_error;
					break;
				case -6:
					stringId = R.string.nd_sdk_error_client_app_id_invalid;
					break;
				case -5:
					stringId = R.string.nd_sdk_error_param;
					break;
				case -4:
					stringId = R.string.nd_sdk_error_sessionid_invalid;
					break;
				case -2:
					stringId = R.string.nd_sdk_error_network_fail;
					break;
				// The error code -1 has its own resource. Although it shares its value with the
				// sentinel, the sentinel is tested on stringId, not errorCode, so -1 is treated as
				// a match and shows nd_sdk_error_unknown rather than the not-found fallback.
				case -1:
					stringId = R.string.nd_sdk_error_unknown;
					break;
				// Unlisted codes keep stringId at -1, which routes them to the fallback branch
				// below.
				default:
					break;
				}
				// Fallback: nd_sdk_error_not_found is looked up and its text is followed directly
				// by the decimal code, with no separator, and a minus sign for negative codes. So
				// 42 yields the resource text immediately followed by "42". Matched codes instead
				// show the resource text alone.
				if (-1 == stringId) {
					stringId = R.string.nd_sdk_error_not_found;
					String tip = new StringBuilder(context.getString(stringId)).append(errorCode).toString();
					showToast(context, tip);
				} else {String tip = context.getString(stringId);showToast(context, tip);
				}
			}
		}
	}

}
