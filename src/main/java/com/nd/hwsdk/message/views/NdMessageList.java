/*
 * Generic paged list view. The constructor creates the adapter and its page data model, and adds a
 * full-size ListView. startToFillData binds them to a caller-supplied NdListViewWrapper, which
 * supplies rows and fetches pages, and starts the first load. After that, refresh redraws the
 * current rows and reload fetches again.
 */
package com.nd.hwsdk.message.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.model.NdListAdapter;
import com.nd.hwsdk.model.NdListPageRegWrapper;
import com.nd.hwsdk.model.NdListViewWrapper;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

/**
 * 消息列表基类
 */
public class NdMessageList<T> extends RelativeLayout {

    /**
     * 适配器
     */
    protected NdListAdapter<PageList<T>, T> mAdapter;

    /**
     * 列表view
     */
    private ListView mListView;

    /**
     * 数据包装盒
     */
    protected NdListPageRegWrapper<T> mDataMode;

    /**
     * container
     */
    protected NdFrameInnerContent mContainer;

    /**
     * @param ctx
     */
    public NdMessageList(Context ctx) {
        super(ctx);
        // Both objects are created before init, and neither is cleared by any method here. After
        // construction they are non-null for the view's lifetime.
        mAdapter = new NdListAdapter<PageList<T>, T>();
        mDataMode = new NdListPageRegWrapper<T>();
        init();
    }

    /**
     * set container
     * @param container
     */
    public void setContainer(NdFrameInnerContent container) {
        mContainer = container;
    }

    /**
     * init list
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater)super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The ListView comes from a layout template and fills this layout in both directions.
        mListView = (ListView)inflater.inflate(R.layout.nd_listview_template, null);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        addView(mListView, param);
    }

    /**
     * start to fill data,it must be called by view that implements NdListViewWrapper interface
     * @param listWrapper
     */
    public final void startToFillData(NdListViewWrapper<T> listWrapper) {
        // This must run before refresh or reload has anything to work on. The adapter needs the
        // list view, the wrapper's callbacks and the data model before it can fill the list.
        mAdapter.init(getContext(), mListView, listWrapper, mDataMode);
        mAdapter.startToFillList();
    }

    /**
     * 刷新列表呈现
     */
    public final void refresh() {
        if (null != mAdapter) {
            mAdapter.refreshList();
        }
    }

    /*
     * 重新加载数据
     */
    public final void reload() {
        // Unlike refresh, this fetches pages again through the wrapper's requestPage.
        if (null != mAdapter) {
            mAdapter.reLoad();
        }
    }
}
