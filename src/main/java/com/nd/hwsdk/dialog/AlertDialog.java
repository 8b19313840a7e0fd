/*
 * Shows a confirm dialog with a title, a message and OK/Cancel buttons. Setters called before
 * onCreate store their values in fields, and onCreate applies them once the views exist; later
 * calls write to the views directly. OK runs the callback once and dismisses; any click dismisses
 * and clears the static instance.
 */
package com.nd.hwsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

public class AlertDialog extends Dialog implements View.OnClickListener
{

    /**
     * Receives the OK button view when it is clicked.
     */
    public interface Callback
    {
        public void onClick(View v);
    }


    private Callback mListener        = null;
    /**
     * The static instance is replaced by every getInstance call and cleared after any click.
     * Setters return the dialog they are called on.
     */
    private static AlertDialog instance = null;
    private View mBtnOk= null;
    private View mBtnCancel = null;
    private TextView mTvTitle = null;
    private TextView mTvMsg = null;

    private String mStrTitle = "";
    private String mStrMsg = "";
    private boolean mbHideCancel = false;


    public AlertDialog(Context context)
    {
        super(context);
    }

    /**
     * Creates a new dialog on each call, dropping the reference to any previous one.
     */
    public static AlertDialog getInstance(Context context)
    {
        instance = new AlertDialog(context);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        layoutParams.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);
        // requestWindowFeature has to come before setContentView, or Android rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.get5_alert_dialog);
        mBtnOk = findViewById(R.id.find_course);
        mBtnCancel = findViewById(R.id.cancel_dialog);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMsg = (TextView) findViewById(R.id.tv_message);

        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Applies values that setters stored before the views existed.
        if(mStrMsg.length() != 0)
            setMessage(mStrMsg);
        if(mStrTitle.length() != 0)
            setTitle(mStrTitle);
        if(mbHideCancel)
            hideCancel();
    }

    public AlertDialog setListener(Callback listener)
    {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.find_course) {
            if (mListener != null)
            {
                mListener.onClick(v);
                // The callback is cleared after one use, so a dialog shown again runs no callback
                // until setListener is called again.
                mListener = null;
            }
            dismiss();
        } else {
            dismiss();
        }

        instance = null;
    }

    public AlertDialog setTitle(String strTitle)
    {
        // Before onCreate the view is null, so the text is kept for onCreate to apply.
        if(mTvTitle != null)
            mTvTitle.setText(strTitle);
        else
            mStrTitle = strTitle;

        return this;
    }

    public AlertDialog setMessage(String strMsg)
    {

        if(mTvMsg != null)
            mTvMsg.setText(strMsg);
        else
            mStrMsg = strMsg;

        return this;
    }

    public AlertDialog hideCancel()
    {
        // Hides the button at once if it exists; otherwise sets the flag so onCreate hides it.
        if(mBtnCancel != null) {
            mBtnCancel.setVisibility(View.GONE);
            mbHideCancel = false;
        }else{
            mbHideCancel = true;
        }
        return this;
    }

}
