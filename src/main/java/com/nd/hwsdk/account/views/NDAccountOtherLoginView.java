/*
 * Lists the third-party login platforms from the Login3rdPlatformList message as tappable rows and
 * opens a login view for the tapped one. On a fresh show the list is read, rows are inflated into
 * the group layout, and the message is removed. Each row's icon loads asynchronously through its
 * own IconCallbackListener. Each row is tagged with its platform for one shared click listener.
 * The click posts that platform in a Login3rdPlatform message, which NDAccountOAuthView reads, and
 * then picks a view by loginType.
 */
package com.nd.hwsdk.account.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.ThirdPartyPlatform;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.List;

public class NDAccountOtherLoginView extends NdFrameInnerContent {
	
	private List<ThirdPartyPlatform> mPlatforms;
	
	public NDAccountOtherLoginView(Context context) {
		super(context);
	}
	
	@Override
	protected void configureFrameView() {
		super.mTitleBarEnable 	= true;
		super.mLeftBtnEnable	= true;
		super.mTitle 			= getContext().getString(R.string.nd_account_other_login_title);
		
		super.mRightBtnEnable = false;
		super.mRightBtnTxt	= null;
		super.mRightAction	= null;
		
		super.mIsBottomBarEnable 	= false;
		super.mIsContentScroll		= true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_account_other_login, null);
	}

	@Override
	protected void initView(View v) {
		
	}

	@Override
	protected void _initContent(boolean isNew, int back_from_vid) {
		// Runs on a fresh show only. Because the message is removed once used, a later fresh show
		// with no new message builds no rows.
		if(isNew){
			ContentMessage message = UtilControlView.getMessage(ConstantMessageId.Login3rdPlatformList);
			if(message != null){
				mPlatforms = (List<ThirdPartyPlatform>)message.get("list");
				buildView(mPlatforms);				
				UtilControlView.removeMessage(ConstantMessageId.Login3rdPlatformList);				
			}			
		}		
	}
	
	private void buildView(List<ThirdPartyPlatform> platforms){
		// A null list builds nothing. The first row hides its separator so lines appear only
		// between rows; for example, three platforms give two visible separators.
		if(platforms != null){
			ViewListener listener = new ViewListener();
			ViewGroup layout = (ViewGroup) findViewById(R.id.nd_account_other_login_group);
			LayoutInflater inflater = LayoutInflater.from(getContext());
			int size = platforms.size();
			for(int i = 0; i < size; i++){
				ThirdPartyPlatform platform = platforms.get(i);
				View view = inflater.inflate(R.layout.nd_thirdplatform_item, null);
				View viewRoot = view.findViewById(R.id.nd_invite_sinafriend_layout);				
				View viewSeperator = view.findViewById(R.id.nd_sina_sperator_line_id);
				ImageView viewIcon = (ImageView) view.findViewById(R.id.nd_sina_image_id);
				TextView viewTitle = (TextView) view.findViewById(R.id.nd_name_id);
				viewTitle.setText(getContext().getString(R.string.nd_account_other_login_other_format, platform.getName()));				
				loadIcon(viewIcon, platform);									
				viewSeperator.setVisibility(i == 0?View.GONE:View.VISIBLE);
				viewRoot.setTag(platform);
				viewRoot.setOnClickListener(listener);
				layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}
	
	/**
	 * Each row gets its own listener, which keeps the ImageView the callback must fill. The
	 * listener is passed to add before the request.
	 */
	private void loadIcon(ImageView view, ThirdPartyPlatform platform){
		CallbackListener<Icon> listener = new IconCallbackListener(view, platform);
		add(listener);
		CommplatformSdk.getInstance().getPlatformIcon(platform.getType(), platform.getCheckSum(), getContext(), listener);
	}
	
	private class IconCallbackListener extends CallbackListener<Icon>{
		
		private ImageView mView;
		
		private ThirdPartyPlatform mPlatform;
		
		public IconCallbackListener(ImageView view, ThirdPartyPlatform platform){
			mView = view;
			mPlatform = platform;
		}

		@Override
		public void callback(int code, Icon icon) {
			// Only a success with a non-null bitmap changes the image. Any other result leaves the
			// ImageView as inflated.
			if(code == 0){
				if(icon != null && icon.getImg() != null){
					mView.setImageBitmap(icon.getImg());
				}
			}									
		}
		
	}

	private class ViewListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			// The tag set in buildView is the ThirdPartyPlatform, stored under "platform", where
			// NDAccountOAuthView reads it.
			ContentMessage message = new ContentMessage(ConstantMessageId.Login3rdPlatform);
			message.put("platform", view.getTag());
			ThirdPartyPlatform platform = (ThirdPartyPlatform) view.getTag();
			// Any loginType other than 1 goes to the OAuth web view.
			if(platform.getLoginType() == 1){
				//内登
				UtilControlView.showView(ConstantView.AccountSinaView, message );
			}else{
				//授权登录
				UtilControlView.showView(ConstantView.AccountOAuthView,message);
			}
			
		}
		
	}	
	
}
