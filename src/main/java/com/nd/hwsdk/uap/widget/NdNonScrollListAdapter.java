/*
 * Generic list adapter that inflates every row from one layout resource and hands per-row work to
 * a callback. initHolder runs once when a row view is first inflated, and its result is kept as
 * that view's tag; bindItem then runs on every getView call with that tag and the item at the
 * position. The data list is held by reference, so changes to it are seen on the next getView.
 */
package com.nd.hwsdk.uap.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class NdNonScrollListAdapter extends BaseAdapter
{
	/**
	 * Callback pair: initHolder builds whatever per-view object bindItem needs, and bindItem fills
	 * the view from one data item.
	 */
	public interface NdNonScrollListItemAdapter 
	{
		public Object initHolder(View convertView);
		public void bindItem(java.lang.Object holder, java.lang.Object item);
	}
	
	private NdNonScrollListItemAdapter mListItemAdapter;
	private List<?> mData;
	private int mResourceId;
	private LayoutInflater mInflater;
	
	public NdNonScrollListAdapter(Context context, List<?> data, int resouceId, NdNonScrollListItemAdapter itemAdapter)
	{
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = data;
		mResourceId = resouceId;
		mListItemAdapter = itemAdapter;
	}

	@Override
	public int getCount() 
	{
		// A null list is treated as empty, so nothing is drawn.
		return (mData != null) ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return (mData != null) ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) 
	{
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Recycled views skip inflation and reuse the holder already in their tag, so initHolder
		// runs once per created view, not once per position.
		if (convertView == null)
		{
			convertView = mInflater.inflate(mResourceId, null);
			Object holder = mListItemAdapter.initHolder(convertView);
			convertView.setTag(holder);
		}
		
		if (mListItemAdapter != null)
		{
			Object holder = convertView.getTag();
			Object item = getItem(position);
			mListItemAdapter.bindItem(holder, item);
		}
		return convertView;
	}
}
