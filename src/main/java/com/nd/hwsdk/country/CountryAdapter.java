/*
 * Binds a list of Content countries to picker rows, reusing recycled rows through a ViewHolder
 * tag. A letter heading appears when a row's letter differs from the row above, so a list sorted
 * by letter shows one heading per letter. setHighLightChars stores the search text, getView
 * colours its first match in each name, and indexOfIgnoreCase finds that match.
 */
package com.nd.hwsdk.country;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

import java.util.List;

/**
 * Rows of the country picker (layout nd_country_item): the index letter above the first country
 * of each letter, the name with the searched characters coloured, and the dialing code.
 */
public class CountryAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<Content> mList;
	/**
	 * An empty value means no highlighting, because indexOfIgnoreCase returns -1 for an empty
	 * part.
	 */
	private String mHighLightChars = "";
	private int mHighLightColor;

	public CountryAdapter(Context context, List<Content> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		// The colour is resolved once here and reused for every span.
		mHighLightColor = context.getResources().getColor(R.color.country_search_match_color);
	}

	/**
	 * The typed search text; its first case-insensitive occurrence in each name is coloured.
	 */
	public void setHighLightChars(String chars) {
		// Null is stored as an empty string, so indexOfIgnoreCase never receives a null part.
		mHighLightChars = (chars == null) ? "" : chars;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.nd_country_item, null);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.nd_country_catalog);
			holder.name = (TextView) convertView.findViewById(R.id.nd_country_name);
			holder.code = (TextView) convertView.findViewById(R.id.nd_country_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Content content = mList.get(position);
		String letter = content.getLetter();
		// The letter heading shows only where the letter changes from the row above.
		if (position == 0 || !TextUtils.equals(letter, mList.get(position - 1).getLetter())) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(letter);
		} else {
			holder.catalog.setVisibility(View.GONE);
		}

		String name = content.getName();
		// For example, the name "China" with the search text "IN" gives start 2, and the span
		// covers "in" at indexes 2 to 3.
		int start = indexOfIgnoreCase(name, mHighLightChars);
		if (start >= 0) {
			SpannableString span = new SpannableString(name);
			// The end cannot pass the name's length, because regionMatches matched part.length()
			// characters from start.
			span.setSpan(new ForegroundColorSpan(mHighLightColor), start,
					start + mHighLightChars.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.name.setText(span);
		} else {
			holder.name.setText(name);
		}
		// The code is stored without the plus sign, so "86" shows as "+86"; a null code shows as
		// "+null".
		holder.code.setText("+" + content.getCode());
		return convertView;
	}

	private static int indexOfIgnoreCase(String text, String part) {
		// A null name gives -1, so that row is shown plain; the part is never null because
		// setHighLightChars replaces null with an empty string.
		if (text == null || part.length() == 0) {
			return -1;
		}
		// The bound keeps each compared region inside text: with a 5-character text and a
		// 2-character part, i runs from 0 to 3.
		for (int i = 0; i + part.length() <= text.length(); i++) {
			if (text.regionMatches(true, i, part, 0, part.length())) {
				return i;
			}
		}
		return -1;
	}

	private static class ViewHolder {
		TextView catalog;
		TextView name;
		TextView code;
	}
}
