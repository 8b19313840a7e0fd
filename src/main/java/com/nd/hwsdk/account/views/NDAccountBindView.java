/*
 * Choice screen where the user either binds an existing account or registers a new one. The two
 * option views open AccountBindBindView and AccountBindRegisterView through UtilControlView. The
 * right button is configured but disabled, its listener has no body, and _initContent does
 * nothing, so all behaviour lives in the two option listeners.
 */
package com.nd.hwsdk.account.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDAccountBindView extends NdFrameInnerContent {
	
	public NDAccountBindView(Context context) {
		super(context);
	}
	
	protected void configureFrameView() {
		
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_account_bind_title);

		// The right button is shown disabled, and nothing in this class enables it.
		mRightBtnEnable = false;
		mRightBtnTxt = getContext().getString(R.string.nd_account_bind_button_right);
		mRightAction = new RightButtonListener();

		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	protected View inflate(LayoutInflater inflater) {

		return inflater.inflate(R.layout.nd_account_bind, null);
	}
	
	protected void initView(View myView) {
		
		// Each option only opens the next view, passing no data.
		mViewBind = myView.findViewById(R.id.nd_account_bind_yes);
		mViewBind.setOnClickListener(new BindListener());
		
		mViewRegister = myView.findViewById(R.id.nd_account_bind_no);
		mViewRegister.setOnClickListener(new RegisterListener());
	}
	
	protected void _initContent(boolean isForward, int viewId){		
	}

	protected View mViewBind;
	protected View mViewRegister;
	
	private class RightButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {	
		}
	}
	
	private class BindListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {	
			
			UtilControlView.showView(ConstantView.AccountBindBindView, null);
		}		
	}
	
	private class RegisterListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {			
			
			UtilControlView.showView(ConstantView.AccountBindRegisterView, null);
		}		
	}
}
