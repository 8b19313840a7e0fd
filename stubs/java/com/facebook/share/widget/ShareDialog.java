/*
 * Stand-in for the Facebook SDK's ShareDialog: a share succeeds with a generated post id
 * ("post_1", "post_2", ...); see DialogStub for the other outcomes.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.concurrent.atomic.AtomicInteger;

public class ShareDialog extends DialogStub<ShareLinkContent, Sharer.Result> {
	private static final AtomicInteger postCounter = new AtomicInteger();

	public ShareDialog(Activity activity) {
		super(activity);
	}

	@Override
	Sharer.Result newResult() {
		return new Sharer.Result("post_" + postCounter.incrementAndGet());
	}
}
