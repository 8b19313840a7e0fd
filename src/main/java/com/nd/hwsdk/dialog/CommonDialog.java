/*
 * Wraps an Android Dialog built from dialog_common_dialog, with a title, display text or custom
 * content, and left and right buttons. The constructor inflates the layout and looks up every view
 * at once, so all setters can be called before show. By default the dialog cancels on a touch
 * outside but swallows the back and search keys.
 */
package com.nd.hwsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

public class CommonDialog
{
	private Dialog mDialog = null;
	
	private Context mContext = null;

	/**
	 * These listeners stay null until set; the constructor installs the null values, so the
	 * buttons start without handlers.
	 */
	private View.OnClickListener mLeftListener = null;
	private View.OnClickListener mRightListener = null;
	
	private Button mLeft = null;
	private Button mRight = null;
	private TextView mDisplay = null;
	private TextView mTitle = null;
	private LinearLayout mBottomContainer = null;
	private LinearLayout mContentContainer = null;
	
	public CommonDialog(Context context)
	{
		mContext = context;

		mDialog = new Dialog(mContext, R.style.FullHeightDialog);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setContentView(R.layout.dialog_common_dialog);
		mLeft = (Button)mDialog.findViewById(R.id.left);
		mRight = (Button)mDialog.findViewById(R.id.right);
		mTitle = (TextView)mDialog.findViewById(R.id.title);
		mContentContainer = (LinearLayout)mDialog.findViewById(R.id.content_container);
		mBottomContainer = (LinearLayout)mDialog.findViewById(R.id.bottom_contain);
		mDisplay = (TextView)mDialog.findViewById(R.id.display);
		mLeft.setOnClickListener(mLeftListener);
		mRight.setOnClickListener(mRightListener);
		// Back and search are blocked from the start; callers can pass false to restore the
		// default key handling.
		setDisableBackKey(true);
	}
	
	public void setLeftListener(View.OnClickListener listener)
	{
		mLeftListener = listener;
		mLeft.setOnClickListener(listener);
	}
	
	/**
	 * Passing false removes the key listener; true installs one that consumes back and search and
	 * lets every other key through.
	 */
	public void setDisableBackKey(boolean bDisableBackkey)
	{
		if(false == bDisableBackkey)
			mDialog.setOnKeyListener(null);
		else
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode==KeyEvent.KEYCODE_SEARCH||keyCode==KeyEvent.KEYCODE_BACK){
						return true;
					}else{
						return false;
					}
				}
			});
	}
	
	public void setRightListener(View.OnClickListener listener)
	{
		mRightListener = listener;
		mRight.setOnClickListener(listener);
	}
	
	/**
	 * Title and bottom bar are toggled together, so View.GONE hides both for a content-only
	 * dialog.
	 */
	public void setDecorateVisibility(int iVisible)
	{
		mTitle.setVisibility(iVisible);
		mBottomContainer.setVisibility(iVisible);
	}
	
	public void show()
	{
		mDialog.show();
	}
	
	public void dismiss()
	{
		mDialog.dismiss();
	}
	
	/**
	 * Exposes the wrapped Dialog for settings this class does not cover.
	 */
	public Dialog getDialogObject()
	{
		return mDialog;
	}
	
	public void setTitle(int strId)
	{
		String strTitle = mContext.getString(strId);
		mTitle.setText(strTitle);
	}
	
	public void setTitle(String title)
	{
		mTitle.setText(title);
	}
	
	public void setDisplay(int strId)
	{
		String strDisplay = mContext.getString(strId);
		mDisplay.setText(strDisplay);
	}
	
	public void setDisplay(CharSequence text)
	{
		mDisplay.setText(text);
	}
	
	public void setDisplay(String strDisplay)
	{
		mDisplay.setText(strDisplay);
	}
	
	/**
	 * Replaces whatever the content container held with the given view.
	 */
	public void setDisplayView(View viewDisplay)
	{
		mContentContainer.removeAllViews();
		mContentContainer.addView(viewDisplay);
	}

	public void setDisplayView(View viewDisplay,FrameLayout.LayoutParams LP)
	{
		mContentContainer.removeAllViews();
		mContentContainer.addView(viewDisplay,LP);
	}
	
	public void setLeftButtonText(int strId)
	{
		String strDisplay = mContext.getString(strId);
		mLeft.setText(strDisplay);
	}
	
	public void setLeftButtonText(String strText)
	{
		mLeft.setText(strText);
	}
	
	public void setLeftVisible(int iVisible)
	{
		mLeft.setVisibility(iVisible);
	}
	
	public void setRightButtonText(int strId)
	{
		String strDisplay = mContext.getString(strId);
		mRight.setText(strDisplay);
	}
	
	public void setRightButtonText(String strText)
	{
		mRight.setText(strText);
	}


	/**
	 * Enables or disables both buttons together.
	 */
	public void setButtonEnable(boolean b)
	{
		mLeft.setEnabled(b);
		mRight.setEnabled(b);
	}

	/**
	 * Sets the visibility of both buttons while leaving the bottom bar as it is.
	 */
	public void SetButtonVisible(int iViv)
	{
		mLeft.setVisibility(iViv);
		mRight.setVisibility(iViv);
	}
	
	public void setBottomContaintVisible(int iViv)
	{
		mBottomContainer.setVisibility(iViv);
	}
	
}
