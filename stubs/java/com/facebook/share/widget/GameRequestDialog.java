/*
 * Stand-in for the Facebook SDK's GameRequestDialog; see DialogStub for the outcomes.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog extends DialogStub<GameRequestContent, GameRequestDialog.Result> {

	public static final class Result {
		private Result() {
		}
	}

	public GameRequestDialog(Activity activity) {
		super(activity);
	}

	@Override
	Result newResult() {
		return new Result();
	}
}
