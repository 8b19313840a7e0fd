/*
 * Offers mail-address suggestions in an AutoCompleteTextView. configAutoComplete attaches a
 * Watcher and stores it as the view's tag. The Watcher rebuilds a suggestion adapter as the text
 * changes. disableAutoComplete reads the tag back, detaches the Watcher and clears the list. Each
 * suggestion is the typed name before any '@' joined with one suffix from sArray. Suggestions are
 * only set up in portrait; in landscape, configuration turns them off instead.
 */
package com.nd.hwsdk.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;

public class NDAutoCompleteHelper
{
	private static class Watcher implements TextWatcher
	{
		private AutoCompleteTextView mViewEdit;
		private String[] mArray = null;

		public Watcher(AutoCompleteTextView view)
		{
			mViewEdit = view;
			// Sized once to the suffix table and refilled in place on every contributeAdapter
			// call.
			mArray = new String[sArray.length];
		}

		/**
		 * 生成列表
		 * 
		 * @param aContent
		 */
		public void contributeAdapter(String aContent)
		{
			String content = aContent;

			if (aContent == null || aContent.length() == 0)
			{
				return;
			}

			// Only text before the first '@' is kept: "tom@q" gives "tom", then "tom@..." for each
			// suffix. A leading '@' (pos 0) leaves the text whole.
			int pos = content.indexOf('@');
			if (pos > 0)
			{
				content = content.substring(0, pos);
			}

			for (int i = 0; i < mArray.length; ++i)
			{
				mArray[i] = content + sArray[i];
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(mViewEdit.getContext(), 
					R.layout.nd_account_email_item, mArray); 

			mViewEdit.setAdapter(adapter); 
		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			String str = s.toString();
			int index = str.indexOf('@');
			
			// Empty text removes the adapter so that no stale list stays on screen.
			if (str.length() == 0)
			{
				mViewEdit.setAdapter(null);
				mViewEdit.dismissDropDown();
				return ;
			}

			if (UtilControlView.screenIsPortrait())
			{
				if (index >= 0)
				{
					return;
				}
			} else
			{
				// In landscape, a trailing '@' hides the list: "ab@" has index 2 and length 3. Any
				// other '@' leaves the list as it is.
				if (index == str.length() - 1)
				{
					mViewEdit.dismissDropDown();
					mViewEdit.dismissDropDown();
					mViewEdit.dismissDropDown();
					return ;
				} else if (index >= 0)
				{
					return;
				}
			}

			contributeAdapter(s.toString());
		}
	}

	static final String[] sArray =
	{ "@sina.cn", "@sina.com", "@vip.sina.com", "@163.com", "@qq.com", "@126.com", "@hotmail.com", 
		"@gmail.com", "@sohu.com", "@139.com" };

	/**
	 * 设置联想.
	 * 
	 * @param aEdit
	 */
	public static void configAutoComplete(EditText aEdit)
	{
		if (aEdit == null || !(aEdit instanceof AutoCompleteTextView))
		{
			return;
		}

		if (!UtilControlView.screenIsPortrait())
		{
			disableAutoComplete(aEdit);
			return ;
		}
		
		AutoCompleteTextView viewEdit = (AutoCompleteTextView) aEdit;
		viewEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		Watcher watcher = new Watcher(viewEdit);
		viewEdit.addTextChangedListener(watcher);

		// 挂上.
		viewEdit.setTag(watcher);

		// 按当前内容生成初始列表.
		watcher.contributeAdapter(viewEdit.getText().toString());
	}

	/**
	 * 取消联想
	 * 
	 * @param aEdit
	 */
	public static void disableAutoComplete(EditText aEdit)
	{

		if (aEdit == null || !(aEdit instanceof AutoCompleteTextView))
		{
			return;
		}

		AutoCompleteTextView viewEdit = (AutoCompleteTextView) aEdit;
		// The tag is cast here, so it must be null or the Watcher set by configAutoComplete.
		Watcher watcher = (Watcher) viewEdit.getTag();

		if (watcher != null)
		{
			viewEdit.removeTextChangedListener(watcher);
		}
		
		viewEdit.dismissDropDown();

		viewEdit.setAdapter(null);
		viewEdit.dismissDropDown();
	}

}
