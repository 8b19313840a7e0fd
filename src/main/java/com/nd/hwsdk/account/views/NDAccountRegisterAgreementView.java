/*
 * Shows the registration agreement text, read once in initView from a zip stored as the raw
 * resource nd_res. getAgreement picks an entry by language. ConstantParam.languageFlag 2 forces
 * Arabic and 5 forces Persian; otherwise the default locale's language decides. It returns the
 * chosen entry's lines joined with newlines. A read failure is only logged, leaving the text view
 * as inflated.
 */
package com.nd.hwsdk.account.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NDAccountRegisterAgreementView extends NdFrameInnerContent {
	
	/**
	 * Filled once in initView. _initContent does nothing, so returning to the view keeps the same
	 * text.
	 */
	protected TextView mViewAgreementContent;
	
	public NDAccountRegisterAgreementView(Context context) {
		super(context);
	}
	
	@Override
	protected void configureFrameView() {
		super.mTitleBarEnable 	= true;
		super.mLeftBtnEnable	= true;
		super.mTitle 			= getContext().getString(R.string.nd_account_register_agreement_title);
		
		super.mRightBtnEnable = false;
		super.mRightBtnTxt	= null;
		super.mRightAction	= null;
		
		super.mIsBottomBarEnable 	= false;
		super.mIsContentScroll		= true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_account_register_agreement, null);
	}

	@Override
	protected void initView(View v) {
		mViewAgreementContent = (TextView) v.findViewById(R.id.nd_account_register_agreement_content);
		try {
			mViewAgreementContent.setText(getAgreement());
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}

	@Override
	protected void _initContent(boolean isNew, int back_from_vid) {
		
	}
	protected String getAgreement() throws IOException {
		InputStream in = getContext().getResources().openRawResource(
				R.raw.nd_res);
		ZipInputStream zin = new ZipInputStream(in);
		// The reader wraps the zip stream, so after getNextEntry it reads only the current entry's
		// bytes, decoded with the platform default charset.
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(zin));
		StringBuffer sb = new StringBuffer();
		// 判断当前是否显示阿拉伯
		String string = Locale.getDefault().getLanguage();
		// The flag overrides the locale. For example, flag 2 on an English device still loads
		// nd_regist_agreement_ar.txt.
		if (ConstantParam.languageFlag == 2) {
			string = "ar";
		} else if (ConstantParam.languageFlag == 5) {
			string = "fa";
		}
		ZipEntry entry;
		// Entries are scanned in archive order. The first one named for the chosen language is
		// read, and the method returns with all three streams closed.
		while ((entry = zin.getNextEntry()) != null) {

			if (string != null && string.toLowerCase().equals("ar")) {// 判断是否为阿拉伯
				if (entry.getName()
								.equals("nd_regist_agreement_ar.txt")) {
					String line = null;
					// Every line, the last included, gets '\n' appended, so the text ends with a
					// newline.
					while ((line = reader.readLine()) != null) {
						sb.append(line);
						sb.append('\n');
					}
					reader.close();
					zin.close();
					in.close();
					return sb.toString();
				}
			} else if (string != null && string.toLowerCase().equals("fa")) {// 判断是否是波斯语
				if (entry.getName()
								.equals("nd_regist_agreement_fa.txt")) {
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
						sb.append('\n');
					}
					reader.close();
					zin.close();
					in.close();
					return sb.toString();
				}
			} else if (string != null && !string.toLowerCase().equals("ar")
					&& !string.toLowerCase().equals("fa")) {
				if (entry.getName()
								.equals("nd_regist_agreement.txt")) {
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
						sb.append('\n');
					}
					reader.close();
					zin.close();
					in.close();
					return sb.toString();
				}
			}

		}
		// When no entry matches, the streams are closed and an empty string is returned.
		reader.close();
		zin.close();
		in.close();
		return sb.toString();
	}

}
