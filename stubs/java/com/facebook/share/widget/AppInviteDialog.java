/*
 * Stand-in for the Facebook SDK's AppInviteDialog; see DialogStub for the outcomes.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends DialogStub<AppInviteContent, AppInviteDialog.Result> {

	public static final class Result {
		private Result() {
		}
	}

	public AppInviteDialog(Activity activity) {
		super(activity);
	}

	@Override
	Result newResult() {
		return new Result();
	}
}
