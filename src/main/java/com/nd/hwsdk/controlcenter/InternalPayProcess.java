/*
 * Keeps static state for a pay flow started from another view: startInternalPayWorkflowFromOrg
 * stores the origin view id and BuyInfo, resets the result and sets a boolean extra on the current
 * Activity's Intent. The flow counts as active only while the origin id is above zero, so starting
 * with 0 or -1 stores BuyInfo but leaves showInternalPayWorkflowOrgView doing nothing;
 * resetInternalPayWorkflow clears all three fields.
 */
package com.nd.hwsdk.controlcenter;

import android.app.Activity;

import com.nd.hwsdk.entry.BuyInfo;

public class InternalPayProcess {
	private static int sOriginId = -1;

	private static BuyInfo sBuyInfo = null;
	
	/**
	 * The default -1 equals PAY_CANCEL, so an unrecorded result reads as a cancel.
	 */
	private static int sResult = -1;
	
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_CANCEL = -1;
	public static final int PAY_FAIL = -2;
	public static final int PAY_UNKONOW = -3;

	public static void startInternalPayWorkflowFromOrg(int orginId, BuyInfo aBuyInfo) {
		Activity localActivity = UtilControlView.getContext();
		localActivity.getIntent().putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);

		sOriginId = orginId;
		sBuyInfo = aBuyInfo;
		sResult = -1;	// 重置成默认值
	}

	public static BuyInfo getInternalPayBuyInfo() {
		return sBuyInfo;
	}

	public static BuyInfo setInternalPayBuyInfo(BuyInfo buyInfo) {
		sBuyInfo = buyInfo;
		return sBuyInfo;
	}

	public static boolean isInternalPayWorkflowState() {
		return sOriginId > 0;
	}

	public static void showInternalPayWorkflowOrgView() {
		if (isInternalPayWorkflowState()) {
			UtilControlView.showPreView(sOriginId, null);
		}
	}
	
	public static void recordInternalPayWorkflowResult(int result) {
		sResult = result;
	}
	public static int getInternalPayWorkflowResult() {
		return sResult;
	}

	public static void resetInternalPayWorkflow() {
		// 重置所有属性
		sBuyInfo = null;
		sOriginId = -1;
		sResult = -1;	// 重置成默认值
	}
}
