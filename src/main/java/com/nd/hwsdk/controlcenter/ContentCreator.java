/*
 * Maps a view id from ConstantView to a newly built NdFrameInnerContent for the given Activity.
 * createContent switches on the id, constructs the matching view with the Activity as its only
 * argument, then, if a view was built, sets its orientation from
 * UtilControlView.screenIsPortrait(). Every call builds a fresh instance and nothing is cached, so
 * two calls with the same id return two distinct objects. An id with no case returns null.
 */
package com.nd.hwsdk.controlcenter;

import android.app.Activity;

import com.nd.hwsdk.account.views.NDAccountBindRegisterView;
import com.nd.hwsdk.account.views.NDAccountBindView;
import com.nd.hwsdk.account.views.NDAccountLoginView;
import com.nd.hwsdk.account.views.NDAccountManageView;
import com.nd.hwsdk.account.views.NDAccountOAuthView;
import com.nd.hwsdk.account.views.NDAccountOtherLoginView;
import com.nd.hwsdk.account.views.NDAccountRegisterAgreementView;
import com.nd.hwsdk.account.views.NDAccountRegisterNickView;
import com.nd.hwsdk.account.views.NDAccountRegisterPassView;
import com.nd.hwsdk.account.views.NDAccountRegisterQuaView;
import com.nd.hwsdk.account.views.NDAccountRegisterVerifiCodeView;
import com.nd.hwsdk.account.views.NDAccountRegisterView;
import com.nd.hwsdk.account.views.NDGuestOfficialView;
import com.nd.hwsdk.country.NDCountryChooseView;
import com.nd.hwsdk.goods.NdGoodsDetailView;
import com.nd.hwsdk.goods.NdGoodsListView;
import com.nd.hwsdk.message.views.ND3MessageMainView;
import com.nd.hwsdk.message.views.NdSysMsgDetailActionView;
import com.nd.hwsdk.message.views.NdSysMsgDetailNoActionView;
import com.nd.hwsdk.more.views.ND3MoreMainView;
import com.nd.hwsdk.more.views.NDMoreAboutView;
import com.nd.hwsdk.more.views.NDMoreAccountSettingView;
import com.nd.hwsdk.more.views.NDMoreAccountView;
import com.nd.hwsdk.more.views.NDMoreBeanRechargeView;
import com.nd.hwsdk.more.views.NDMoreCheckVersionView;
import com.nd.hwsdk.more.views.NDMoreConsumeDetailView;
import com.nd.hwsdk.more.views.NDMoreConsumesView;
import com.nd.hwsdk.more.views.NDMoreCustomVirtualRechargeView;
import com.nd.hwsdk.more.views.NDMoreEditCurrentSecurityQuestion;
import com.nd.hwsdk.more.views.NDMoreEditInfoHeaderView;
import com.nd.hwsdk.more.views.NDMoreEditInfoView;
import com.nd.hwsdk.more.views.NDMoreEditNewSecurityQuestion;
import com.nd.hwsdk.more.views.NDMoreEditPasswordQuestionView;
import com.nd.hwsdk.more.views.NDMoreEditPasswordView;
import com.nd.hwsdk.more.views.NDMoreNoPasswordView;
import com.nd.hwsdk.more.views.NDMoreOAuthView;
import com.nd.hwsdk.more.views.NDMorePasswordView;
import com.nd.hwsdk.more.views.NDMorePermissionView;
import com.nd.hwsdk.more.views.NDMoreRechargeDetailView;
import com.nd.hwsdk.more.views.NDMoreRechargesView;
import com.nd.hwsdk.more.views.NDMoreRecordsView;
import com.nd.hwsdk.more.views.NDMoreSetOtherLoginView;
import com.nd.hwsdk.more.views.NDMoreVirtualRechargeView;
import com.nd.hwsdk.pay.views.NDPayConfirmView;
import com.nd.hwsdk.pay.views.NDPaySuccessView;
import com.nd.hwsdk.pay.views.NDWebPayView;
import com.nd.hwsdk.phone.views.NDPhoneBindLotteryView;
import com.nd.hwsdk.phone.views.NDPhoneBindNumberResultView;
import com.nd.hwsdk.phone.views.NDPhoneBindNumberTipView;
import com.nd.hwsdk.phone.views.NDPhoneBindNumberUnActivityTipView;
import com.nd.hwsdk.phone.views.NDPhoneBindNumberView;
import com.nd.hwsdk.phone.views.NDPhoneFindPasswordQuestionView;
import com.nd.hwsdk.phone.views.NDPhoneFindPasswordResetPassView;
import com.nd.hwsdk.phone.views.NDPhoneFindPasswordVerifyCodeView;
import com.nd.hwsdk.phone.views.NDPhoneFindPasswordView;
import com.nd.hwsdk.phone.views.NDPhoneGetCodeView;
import com.nd.hwsdk.phone.views.NDPhoneSetNewPassWord;
import com.nd.hwsdk.phone.views.NDPhoneUnbindNumberView;
import com.nd.hwsdk.phone.views.NDPhoneVerifyView;
import com.nd.hwsdk.vip.views.VipWebView;
import com.nd.hwsdk.virtual91pay.views.ND91PayConfirmView;
import com.nd.hwsdk.virtual91pay.views.ND91PaySuccessView;
import com.nd.hwsdk.widget.NdFrameInnerContent;

/**
 * NdFrameInnerContent的内容对象创建器。
 * 
 */
public class ContentCreator {
	/**
	 * 根据指定的视图ID创建相应的内容对象。
	 * 
	 * @param aContext
	 *            所在的Activity
	 * @param aId
	 *            子内容的ID。
	 * @return 创建的内容对象，未知ID时为null。
	 */
	public static NdFrameInnerContent createContent(Activity aContext, int aId) {
		// Starts as null so an id with no matching case reaches the default branch and is returned
		// as null.
		NdFrameInnerContent localReturn = null;
		// Case labels must be compile-time constants, which the ConstantView fields are; adding a
		// view means adding a constant there and a case here, and two cases with the same value
		// would not compile.
		switch (aId) {
			// The Activity is handed unchanged to each constructor; this method does not check it
			// for null.
			case ConstantView.AccountBindView:
				localReturn = new NDAccountBindView(aContext);
				break;
			case ConstantView.AccountBindRegisterView:
				localReturn = new NDAccountBindRegisterView(aContext);
				break;
			case ConstantView.AccountLoginView:
				localReturn = new NDAccountLoginView(aContext);
				break;
			case ConstantView.AccountOtherLoginView:
				localReturn = new NDAccountOtherLoginView(aContext);
				break;
			// The register ids 10000006 to 10000009 each build their own step view.
			case ConstantView.AccountRegisterView:
				localReturn = new NDAccountRegisterView(aContext);
				break;
			case ConstantView.AccountRegisterVerifiCodeView:
				localReturn = new NDAccountRegisterVerifiCodeView(aContext);
				break;
			case ConstantView.AccountRegisterPassView:
				localReturn = new NDAccountRegisterPassView(aContext);
				break;
			case ConstantView.AccountRegisterQuaView:
				localReturn = new NDAccountRegisterQuaView(aContext);
				break;
			// Id 1010 (AccountUserPasswordView) is the id that yields an NDAccountRegisterNickView
			// here.
			case ConstantView.AccountUserPasswordView:
				localReturn = new NDAccountRegisterNickView(aContext);
				break;
			// The country chooser lives in another package but is reached through the same switch,
			// by id 1009.
			case ConstantView.AccountCountryView:
				localReturn = new NDCountryChooseView(aContext);
				break;
				
			case ConstantView.AccountRegisterAgreementView:
				localReturn = new NDAccountRegisterAgreementView(aContext);
				break;
				/** 昵称修改 */
			case ConstantView.MoreEditInfoView:
				localReturn = new NDMoreEditInfoView(aContext);
				break;
			// The edit cases cover 1124 to 1129, one view per id.
			case ConstantView.MoreEditPasswordView:
				localReturn = new NDMoreEditPasswordView(aContext);
				break;
			case ConstantView.MoreEditInfoHeaderView:
				localReturn = new NDMoreEditInfoHeaderView(aContext);
				break;
			case ConstantView.MoreEditPasswordQuestionView:
				localReturn = new NDMoreEditPasswordQuestionView(aContext);
				break;
			case ConstantView.MoreEditCurrentSecurityQuestion:
				localReturn = new NDMoreEditCurrentSecurityQuestion(aContext);
				break;
			case ConstantView.MoreEditNewSecurityQuestion:
				localReturn = new NDMoreEditNewSecurityQuestion(aContext);
				break;
			// The OAuth, guest and manage ids (1012, 1014, 1015) come after the edit group though
			// their values are lower; case order in a switch does not change which branch runs.
			case ConstantView.AccountOAuthView:
				localReturn = new NDAccountOAuthView(aContext);
				break;
			case ConstantView.NDGuestOfficialView:
				localReturn = new NDGuestOfficialView(aContext);
				break;
			case ConstantView.AccountManageView:
				localReturn = new NDAccountManageView(aContext);
				break;
				
			// MoreMainView is id 5, far below the 1100s used by the other More cases.
			case ConstantView.MoreMainView:
				localReturn = new ND3MoreMainView(aContext);
				break;
			case ConstantView.MoreAccountView:
				localReturn = new NDMoreAccountView(aContext);
				break;
			case ConstantView.MoreAccountSettingView:
				localReturn = new NDMoreAccountSettingView(aContext);
				break;
			case ConstantView.MoreAboutView:
				localReturn = new NDMoreAboutView(aContext);
				break;
			case ConstantView.NDMoreCheckVersionView:
				localReturn = new NDMoreCheckVersionView(aContext);
				break;
			case ConstantView.MoreVirtualRechargeView:
				localReturn = new NDMoreVirtualRechargeView(aContext);
				break;
			case ConstantView.MoreCustomVirtualRechargeView:
				localReturn = new NDMoreCustomVirtualRechargeView(aContext);
				break;
			case ConstantView.MoreBeanRechargeView:
				localReturn = new NDMoreBeanRechargeView(aContext);
				break;
			case ConstantView.MoreSetOtherLoginView:
				localReturn = new NDMoreSetOtherLoginView(aContext);
				break;
			case ConstantView.MoreNoPasswordView:
				localReturn = new NDMoreNoPasswordView(aContext);
				break;
			case ConstantView.MoreOAuthView:
				localReturn = new NDMoreOAuthView(aContext);
				break;
			case ConstantView.MorePasswordView:
				localReturn = new NDMorePasswordView(aContext);
				break;
			case ConstantView.MorePermissionView:
				localReturn = new NDMorePermissionView(aContext);
				break;
			case ConstantView.MoreRecordsView:
			localReturn = new NDMoreRecordsView(aContext);
			break;
			case ConstantView.MoreRechargesView:
				localReturn = new NDMoreRechargesView(aContext);
				break;
			case ConstantView.MoreRechargeDetailView:
				localReturn = new NDMoreRechargeDetailView(aContext);
				break;
			case ConstantView.MoreConsumesView:
				localReturn = new NDMoreConsumesView(aContext);
				break;
			case ConstantView.MoreConsumeDetailView:
				localReturn = new NDMoreConsumeDetailView(aContext);
				break;
			case ConstantView.MessageMainView:
				localReturn = new ND3MessageMainView(aContext);
				break;
				
			// Phone cases mix the 4001–4010 ids with the eight-digit find-password ids 40000005 to
			// 40000008 and with 5000; for example createContent(activity, 40000008) builds an
			// NDPhoneFindPasswordResetPassView.
			case ConstantView.NDPhoneBindNumberView:
				localReturn = new NDPhoneBindNumberView(aContext);
				break;
			case ConstantView.NDPhoneBindNumberTipView:
				localReturn = new NDPhoneBindNumberTipView(aContext);
				break;
			case ConstantView.NDPhoneBindNumberResultView:
				localReturn = new NDPhoneBindNumberResultView(aContext);
				break;
			case ConstantView.NDPhoneUnbindNumberView:
				localReturn = new NDPhoneUnbindNumberView(aContext);
				break;
			case ConstantView.NDPhoneBindLotteryView:
				localReturn = new NDPhoneBindLotteryView(aContext);
				break;
			case ConstantView.NDPhoneBindNumberUnActivityTipView:
				localReturn =new NDPhoneBindNumberUnActivityTipView(aContext);
				break;
			case ConstantView.NDPhoneVerifyView:
				localReturn =new NDPhoneVerifyView(aContext);
				break;
			case ConstantView.NDPhoneFindPasswordView:
				localReturn =new NDPhoneFindPasswordView(aContext);
				break;
			case ConstantView.NDGetPhoneCode:
				localReturn =new NDPhoneGetCodeView(aContext);
				break;
			case ConstantView.NDPhoneFindPasswordVerifyCodeView:
				localReturn =new NDPhoneFindPasswordVerifyCodeView(aContext);
				break;
			case ConstantView.NDPhoneFindPasswordQuestionView:
				localReturn =new NDPhoneFindPasswordQuestionView(aContext);
				break;
			case ConstantView.NDPhoneFindPasswordResetView:
				localReturn =new NDPhoneFindPasswordResetPassView(aContext);
				break;
			// 5000 builds NDPhoneSetNewPassWord and is a different id from NDPhoneSetPasswordView
			// at 4006.
			case ConstantView.NDSetPhonePassword:
				localReturn =new NDPhoneSetNewPassWord(aContext);
				break;
			// 1302 and 1303 build the virtual91pay confirm and success views, separate from the
			// 1202 and 1203 pay cases below.
			case ConstantView.Virtual91PayConfirmView:
				localReturn = new ND91PayConfirmView(aContext);
				break;
			case ConstantView.Virtual91PaySuccessView:
				localReturn = new ND91PaySuccessView(aContext);
				break;
			case ConstantView.NdGoodDetailView:
				localReturn = new NdGoodsDetailView(aContext);
				break;
			case ConstantView.NdGoodsListView:
				localReturn = new NdGoodsListView(aContext);
				break;
			case ConstantView.VipWebView:	
				localReturn = new  VipWebView(aContext);
				break;
			case ConstantView.PayConfirmView: 
				localReturn = new  NDPayConfirmView(aContext);
				break;
			case ConstantView.PaySuccessView: 
				localReturn = new  NDPaySuccessView(aContext);
				break;
			// Id 6001 is WebPayView, but the same number is ConstantMessageId.MoreMainConfig, and
			// passing that constant would also build an NDWebPayView, since only the value is
			// switched on.
			case ConstantView.WebPayView:
				localReturn = new NDWebPayView(aContext);
				break;
			// 126 builds the action variant and 125 the no-action variant of the system message
			// detail view.
			case ConstantView.NdSysMsgDetailActionView:
				localReturn = new NdSysMsgDetailActionView(aContext);
				break;
			case ConstantView.NdSysMsgDetailNoActionView:
				localReturn = new NdSysMsgDetailNoActionView(aContext);
				break;
		// Any id without a case, such as 504 from the 504–514 block, leaves localReturn null.
		default:
			break;
			
		}
		// Without this check an unknown id would throw a NullPointerException here; for known ids
		// the orientation is read once, at creation time.
		if (localReturn != null) {
			localReturn.setPortrait(UtilControlView.screenIsPortrait());
		}
		// Example: createContent(activity, 1004) returns a new NDAccountLoginView with its
		// portrait flag set, while createContent(activity, 504) returns null without reading the
		// orientation.
		return localReturn;
	}
}
