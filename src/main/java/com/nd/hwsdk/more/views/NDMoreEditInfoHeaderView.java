/*
 * Content for the platform frame that inflates the crop-header layout and, in configureFrameView,
 * sets inherited frame flags: a title bar with a back button and the edit-info title, no right
 * button, no bottom bar, and scrolling content.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

/**
 * Header (avatar) part of the edit-info screen, shown under id 1126 with the layout
 * nd_more_edit_info_crop_header and a back button.
 */
public class NDMoreEditInfoHeaderView extends NdFrameInnerContent {

	public NDMoreEditInfoHeaderView(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		// Inflated with a null parent, so the layout parameters on the XML root are not resolved
		// against a container.
		return inflater.inflate(R.layout.nd_more_edit_info_crop_header, null);
	}

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.edit_info_title);
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	/**
	 * Empty, as is _initContent, so this screen binds no views and loads no content.
	 */
	@Override
	protected void initView(View v) {
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
	}
}
