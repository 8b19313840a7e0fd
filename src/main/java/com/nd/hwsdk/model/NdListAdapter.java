/*
 * Connects a paged data source to a ListView. NdListPageWrapper holds pages of items with their
 * status and totals, and NdListViewWrapper supplies the item, empty and footer views and issues
 * page requests. The inner NdAdapter takes its row count and row data from the page store. Call
 * init first, then reLoad or startToFillList, which resets the store and requests page 0. Each
 * network result must be passed to onUpdatePage, and the store reports back through onNewPage and
 * onReachMaxPageCapacity because init registers this object as its listener. Rows request missing
 * pages as they are drawn, the footer or scrolling to the end requests the next page, and choice
 * mode and item clicks map list positions back to data.
 */
package com.nd.hwsdk.model;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.util.HttpToast;

import java.util.ArrayList;

/**
 * List页面内容的设置，Adapter管理模块，此处设计，目的在于集中管理列表页中的InnerView, innerData间的转换及变更，
 *
 *            开发人员可以从复杂的逻辑中解脱出来
 *
 *            不足之处：对页面扩展性有影响，灵活性受限制
 */

public class NdListAdapter<K, V> implements View.OnClickListener, NdListPageWrapper.OnListPageUpdateListener {

    private static final String TAG = "NdListAdapter<K, V>";

    private Context mCtx;
    private ListView mListView;
    private NdListViewWrapper<V> mListViewWrapper;

    private ArrayAdapter<V> mAdapter;
    private NdListPageWrapper<K, V> mListPageWrapper;

    // 占位的空视图
    private View mEmptyView;

    /**
     * Set only by setChoiceMode. While it is null, checkable rows are never told whether they may
     * be chosen, and applyChoiceResult returns false.
     */
    private NdListViewChoiceMode<V> mChoiceModeListener;
    /**
     * After any setChoiceMode call that changes state, mIsChoice and mIsClickable are opposites.
     * Rows get a click listener only outside choice mode.
     */
    private boolean mIsChoice = false;
    private boolean mIsClickable = true;

    /**
     * True while a page requested through the footer is in flight. Footer clicks are ignored until
     * onUpdatePage clears the flag.
     */
    private boolean mIsFooterViewBusy = false;
    // flag 填充得标志，便于扩展更多得footer View
    private boolean mFooterViewAdded = false;
    /**
     * Created once and then kept, so it can be removed and added back as the list fills or needs
     * more.
     */
    private View mFooterView;

    // 表头
    private View mHeaderView;
    /**
     * Must be set before init for the header to be added there. Otherwise adding is retried on
     * each onUpdatePage, but only until an adapter is bound.
     */
    private NdListViewHeaderWrapper mHeaderWrapper;

    /**
     * Must run before any other method, since every path reads these fields. It registers this
     * object as the page store's listener and adds the header row if a header wrapper was already
     * set.
     */
    public void init(Context context, ListView listView,
                     NdListViewWrapper<V> listDataWrapper, NdListPageWrapper<K, V> listPageWrapper) {

        mCtx = context;
        mListView = listView;
        mListViewWrapper = listDataWrapper;
        mListPageWrapper = listPageWrapper;
        mListPageWrapper.setOnListPageUpdateListener(this);

        layoutHeaderView();
    }

    public void setHeaderWrapper(NdListViewHeaderWrapper headerWrapper) {
        mHeaderWrapper = headerWrapper;
    }

    /**
     * 重新加载,配置过handler对接设置完成， 重建列表页面链接
     */
    public void reLoad() {
        // 重建列表页面链接
        startToFillList();

        // 更新EmptyView的显示内容
        updateEmptyView();

        // 更新FooterView的显示内容
        updateFooterView();

        // Redraws only if an adapter is bound; before the first page arrives there are no rows to
        // redraw.
        refreshList();
    }


    /**
     * 开启至数据填充状态，对List的显示产生影响
     */
    private void initListViewEvent() {
        // Replaces any scroll listener already on the list. When the last visible row reaches the
        // end, footer included, the footer click is simulated so the next page loads without a
        // tap. Example: first 10, visible 6, total 16 gives n = 16 ≥ 16, so the footer fires. The
        // busy flag in the footer handler stops repeats while that page is in flight.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // 最小项，可视化项长度等信息获取
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Nothing is laid out yet, so there is no end to reach.
                if (totalItemCount != 0) {
                    int n = firstVisibleItem + visibleItemCount;
                    if (n >= totalItemCount && mFooterView != null
                            && mFooterViewAdded && isFooterViewEnable()) {
                        mFooterView.performClick();
                    }
                }

            }
        });
    }


    /**
     * EmptyView 初始化
     */
    public final void layoutEmptyView() {
        // Runs its body only until an empty view exists. If the wrapper returns null, it is asked
        // again on the next call.
        if (null == mEmptyView) {
            LayoutInflater inflater = (LayoutInflater) mCtx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mEmptyView = mListViewWrapper.onPrepareEmptyView(inflater);
            if (null != mEmptyView) {
                // 更新动态视图内容
                updateEmptyView();

                // 结合EmptyView
                RelativeLayout rl = new RelativeLayout(mListView.getContext());
                ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                rl.setLayoutParams(params1);
                rl.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

                mEmptyView.setLayoutParams(layoutParams);
                rl.addView(mEmptyView);
                ((ViewGroup) mListView.getParent()).addView(rl);
                mListView.setEmptyView(rl);
            }
        }
    }

    private void layoutHeaderView() {
        // The header is added only while no adapter is bound, since older ListView versions accept
        // header rows only before setAdapter. The false argument makes the header not selectable,
        // so it never becomes a choice.
        if (null != mHeaderWrapper && null == mHeaderView) {
            LayoutInflater inflater = (LayoutInflater) mCtx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mHeaderView = mHeaderWrapper.onPrepareHeaderView(inflater);
            if (null == mListView.getAdapter() && null != mHeaderView) {
                mListView.addHeaderView(mHeaderView, null, false);
            }

        }
    }

    /**
     * 更新FooterView Handler
     */
    private void layoutFooterView() {
        // Built on the first page result. Its click handler requests the page number the store
        // names next; a negative number means no page is left, and nothing is sent. Setting
        // mFooterViewAdded at the end of this block keeps the block below from adding the footer
        // twice.
        if (null == mFooterView) {
            LayoutInflater inflater = (LayoutInflater) mCtx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mFooterView = mListViewWrapper.onPrepareFooterView(inflater);
            mListView.addFooterView(mFooterView);

            // 点击事件添加
            mFooterView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 检查当前状态
                    if (!mIsFooterViewBusy) {
                        // 判断请求哪一页
                        int pageNo = mListPageWrapper.getNextPageNo();
                        if (pageNo >= 0) {
                            mListViewWrapper.requestPage(pageNo);

                            // FooterViewEnable状态可能变化，等待用户动作
                            updateFooterView(true);
                        }
                    }
                }
            });

            mFooterViewAdded = true;
        }

        // Adds back a footer that updateFooterView removed earlier. updateFooterView runs after
        // the page is stored and removes it again if every item is already loaded.
        if (!mFooterViewAdded) {
            mListView.addFooterView(mFooterView);
            mFooterViewAdded = true;
        }
    }

    /**
     * Runs after a page result. A known total of 0 shows the no-data state. A failed response
     * (nonzero code) while the total is still -1 shows it too, passing the code. Example: the
     * first request fails with code 3 before any total arrives, so the maximum is -1 and onNoData
     * receives 3. Any other total leaves the empty view as it is.
     */
    private void updateEmptyView(int responseCode) {
        if (null != mListViewWrapper && null != mEmptyView) {

            // 总页数信息设置判断
            int maxPageTotal = mListPageWrapper.getMaxTotal();
            if (maxPageTotal == 0) {
                mListViewWrapper.onNoData(mEmptyView, responseCode);
            } else if (responseCode != 0
                    && -1 == maxPageTotal) {
                mListViewWrapper.onNoData(mEmptyView, responseCode);
            }
        }
    }

    /**
     * Runs before results arrive. A maximum of -1 shows the loading state; any other value leaves
     * the view unchanged.
     */
    private void updateEmptyView() {

        if (null != mListViewWrapper && null != mEmptyView) {

            // 总页数信息设置判断
            int maxPageTotal = mListPageWrapper.getMaxTotal();

            if (-1 == maxPageTotal) {
                mListViewWrapper.onLoading(mEmptyView);
            }
        }
    }

    /**
     * 更新FooterView
     *
     */
    private void updateFooterView(boolean isBusy) {
        // Records the busy state before the redraw, so the footer wrapper can show a loading look
        // while a request is in flight.
        mIsFooterViewBusy = isBusy;
        updateFooterView();
    }

    /**
     * 更新HeaderView
     */
    public void updateHeaderView(int responseCode, Object t) {
        // Same as onUpdateHeaderView, except that only the header view is checked.
        if (null != mHeaderView) {
            mHeaderWrapper.onUpdateHeaderView(mHeaderView, responseCode, t);
        }
    }

    private void updateFooterView() {
        // Removes the footer once the current total equals a known maximum; otherwise the wrapper
        // redraws it with the counts and the busy flag. Example: 20 of 20 removes it, while 20 of
        // 35 or a maximum of -1 keeps it. It never adds the footer; only layoutFooterView does.
        boolean isFooterEnable = isFooterViewEnable();

        // 操作移除
        if (mFooterViewAdded && !isFooterEnable) {
            mListView.removeFooterView(mFooterView);
            mFooterViewAdded = false;
        }

        // 更新
        if (mFooterViewAdded && isFooterEnable) {
            int curTotal = mListPageWrapper.getCurrentTotal();
            int maxTotal = mListPageWrapper.getMaxTotal();

            mListViewWrapper.onUpdateFooterView(mFooterView, curTotal,
                    maxTotal, mIsFooterViewBusy);
        }
    }

    /**
     * 开始列表填充
     */
    public final void startToFillList() {
        // List控件的posistion操作启用
        initListViewEvent();

        // 创建数据资源
        initDataSource();

        // 初次加载占位的Empty显示的设置
        layoutEmptyView();

        // 关联至第一页
        mListViewWrapper.requestPage(0);
    }

    /**
     * 初始化页面数据
     */
    private void initDataSource() {
        // Lets the page store reset itself before page 0 is requested, so old state is cleared
        // before new results come in.
        mListPageWrapper.init();
    }

    /**
     * 根据网络数据更新至对应页面
     */
    public final void onUpdatePage(CallbackListener<?> callbackListener, int responseCode, K t) {
        // 异常弹出Toast框
        if (responseCode != 0 && null != mCtx) {
            // The toast does not stop processing. The failed result still goes to the store, so
            // the empty and footer views can show the error state.
            HttpToast.showResponseToast(callbackListener, mCtx, responseCode);
        }

        // Retries the header in case a header wrapper was set after init. This works only until
        // the first onNewPage binds the adapter.
        layoutHeaderView();

        // List页的FooterView的信息变更
        layoutFooterView();

        if (null != mListPageWrapper) {
            mListPageWrapper.receivePage(responseCode, t);
        }

        // Both updates read the totals the store has just changed, so they must come after
        // receivePage. Passing false clears the busy flag set by a footer click, so the next page
        // can be requested.
        updateEmptyView(responseCode);
        updateFooterView(false);
    }

    /**
     * 根据网络数据更新HeaderView
     */
    public final void onUpdateHeaderView(int responseCode, Object t) {

        if (null != mHeaderView && null != mHeaderWrapper) {
            mHeaderWrapper.onUpdateHeaderView(mHeaderView, responseCode, t);
        }
    }

    public final void setChoiceMode(boolean turnOnOff,
                                    NdListViewChoiceMode<V> dl) {

        // 清除选项
        mListView.clearChoices();

        // Reconfigures only when the mode changes, or when a listener is given while turning
        // choice on; checked rows are cleared either way. Turning choice off also replaces the
        // listener with dl, which may be null.
        if (mIsChoice != turnOnOff || (turnOnOff && null != dl)) {
            // 状态更新
            mIsChoice = turnOnOff;
            mChoiceModeListener = dl;

            if (!mIsChoice) {
                mIsClickable = true;

                mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            } else {
                // In choice mode, getView attaches no click listeners and item focus is off, so
                // taps reach the list's own choice handling. At most one row can be checked.
                mIsClickable = false;
                mListView.setItemsCanFocus(false);

                mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }

            // 改动刷新
            refreshList();
        }
    }

    /**
     * Returns true only when choice mode is on, a listener is set and at least one checked row
     * maps to loaded data; that listener then receives those items. Example: with one header row,
     * checked list position 3 is reported as item position 2.
     */
    public final boolean applyChoiceResult() {
        boolean isChoiceResultExisted = true;
        if (mIsChoice && null != mChoiceModeListener) {
            // 获取Choice及处理结果返回
            SparseBooleanArray sparseBooleanArray = mListView
                    .getCheckedItemPositions();
            if (null != sparseBooleanArray) {
                int total = sparseBooleanArray.size();

                ArrayList<NdListViewChoiceMode.ChoiceItem<V>> choiceItems = new ArrayList<NdListViewChoiceMode.ChoiceItem<V>>();
                for (int i = 0; i < total; i++) {
                    // The array can keep false entries for rows that were checked and then
                    // unchecked, so each value is tested.
                    boolean isSelect = sparseBooleanArray.valueAt(i);
                    if (isSelect) {
                        int pos = sparseBooleanArray.keyAt(i) - mListView.getHeaderViewsCount();
                        // Positions come from the ListView and are shifted past any header rows
                        // before getListItemData. Unloaded positions return null and are skipped.
                        V data = mListPageWrapper.getListItemData(pos);
                        if (null != data) {
                            NdListViewChoiceMode.ChoiceItem<V> choiceItem = new NdListViewChoiceMode.ChoiceItem<V>();
                            choiceItem.position = pos;
                            choiceItem.data = data;

                            choiceItems.add(choiceItem);
                        }
                    }
                }

                // An empty result is reported as false and the listener is not called. The
                // unchecked cast is needed because a generic array cannot be created directly.
                if (choiceItems.size() > 0) {
                    // 转换
                    @SuppressWarnings("unchecked")
                    NdListViewChoiceMode.ChoiceItem<V>[] array = new NdListViewChoiceMode.ChoiceItem[choiceItems
                            .size()];
                    mChoiceModeListener.onChoiceResult(choiceItems
                            .toArray(array));

                } else {
                    isChoiceResultExisted = false;
                }
            } else {
                isChoiceResultExisted = false;
            }

        } else {
            isChoiceResultExisted = false;
        }

        return isChoiceResultExisted;
    }

    // 懒加载
    private ArrayAdapter<V> initAdapter() {

        // Built once. With a header row, isEmpty is forced to false so ListView keeps the empty
        // view hidden and the header visible even when there are no items.
        if (null != mAdapter) {
            return mAdapter;
        }

        // 有表头时列表不视为空
        mAdapter = mHeaderView != null ? new NdAdapter(
                mCtx,
                0, 0) {
            @Override
            public boolean isEmpty() {
                return false;
            }
        } : new NdAdapter(mCtx, 0, 0);


        return mAdapter;
    }

    /**
     * Its own ArrayAdapter item list is never filled. The count comes from the page store, and
     * rows are built by the overridden getView, which does not read the resource ids passed in.
     */
    private class NdAdapter extends ArrayAdapter<V> {

        public NdAdapter(Context context, int resource,
                         int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        @Override
        public int getCount() {
            // 由于NdAdapter引用一个变化的外部环境变量(页面的总长度)
            if (null != mListPageWrapper) {
                // Negative totals, such as -1, give zero rows.
                int totalLength = mListPageWrapper.getCurrentTotal();
                return totalLength > 0 ? totalLength : 0;
            }

            return 0;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View contentView;
            NdItemView ndItemView;
            NdListItemHolder dataHolder;

            // 分为两个部分，CustomizedHolder（定义用户自己接口元素），ChoiceCheckable（添加CheckBox）
            // 1. 创建 convertView
            if (null == convertView) {
                LayoutInflater inflater = (LayoutInflater) mCtx
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // a. 初始化
                contentView = mListViewWrapper.getItemView(inflater);
                contentView.setFocusable(false);// 屏蔽焦点，便于checkbox接口
                dataHolder = mListViewWrapper.initItemHolder(contentView);
                dataHolder.setLoad(false);

                // The holder lives in the content view's tag, and the content view is always child
                // 0 of the NdItemView; the reuse branch relies on both.
                contentView.setTag(dataHolder);

                // b. 添加一层，使用统一checkbox(目的在于排除用户布局文件修改的必要性，用户只需定义单选布局)
                ndItemView = new NdItemView(mListView.getContext());
                ndItemView.setFocusable(false);
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ndItemView.addView(contentView, layoutParam);

            } else {
                // convertView is a row this method built earlier, so the cast and the child 0
                // lookup match the structure built above.
                ndItemView = (NdItemView) convertView;
                contentView = ndItemView.getChildAt(0);
                dataHolder = (NdListItemHolder) contentView.getTag();
            }

            // 内容更新
            // b. ndItemView 更新
            dataHolder.setPosition(position);
            // Each row starts unloaded, visible and not clickable, so no state carries over from
            // the reused row. Only the VALID branch marks it loaded and clickable.
            dataHolder.setLoad(false);

            contentView.setVisibility(View.VISIBLE);
            contentView.setOnClickListener(null);
            contentView.setClickable(false);

            // Page页及内部标号
            int pageNo = mListPageWrapper.getPageNo(position);
            // A negative page number means the position maps to no page, so the row keeps the
            // reset state with no loading or data call.
            if (pageNo >= 0) {
                NdListPageWrapper.PageRecords<K> pageRecords = mListPageWrapper.getPage(pageNo);

                // d. 设置内容
                // 请求数据状态判断；请求发出，等待结果返回状态处理
                if (null == pageRecords) {
                    // 需要请求数据
                    mListPageWrapper.fillPendingPage(pageNo);
                    // The page is marked with fillPendingPage before it is requested; later rows
                    // that find it PENDING only show the loading state. An INVALID_PENDING page is
                    // requested again and set to PENDING, so only the first row drawn sends that
                    // request.
                    mListViewWrapper.requestPage(pageNo);

                    // 显示占位界面
                    mListViewWrapper.onItemDataLoading(dataHolder);
                } else if (NdListPageWrapper.PAGE_STATUS.PENDING == pageRecords.mStatus) {
                    // 等待状态
                    mListViewWrapper.onItemDataLoading(dataHolder);
                } else if (NdListPageWrapper.PAGE_STATUS.INVALID_PENDING == pageRecords.mStatus) {
                    // 重新申请项目数据
                    // a. 向服务器申请
                    mListViewWrapper.requestPage(pageNo);

                    // b. 显示占位界面
                    mListViewWrapper.onItemDataLoading(dataHolder);

                    // c. 更新页之状态
                    pageRecords.mStatus = NdListPageWrapper.PAGE_STATUS.PENDING;
                } else if (NdListPageWrapper.PAGE_STATUS.VALID == pageRecords.mStatus) {

                    // Data is read only from VALID pages, using the row's offset inside its page.
                    int pageInnerNo = mListPageWrapper
                            .getPageInternalNo(position);
                    V d = mListPageWrapper.getListItemDataFrom(pageRecords.mPage,
                            pageInnerNo);

                    if (null != d) {
                        // The loaded flag is what later lets onClick and choice mode treat the row
                        // as real data.
                        dataHolder.setLoad(true);
                        mListViewWrapper.onItemDataReady(dataHolder, d);

                        // 在Holder准备完成和数据获取后设置监听
                        if (mIsClickable) {
                            // Clicks go to NdListAdapter.onClick, which reads the holder from this
                            // view's tag.
                            contentView.setOnClickListener(NdListAdapter.this);
                        }

                    } else {
                        // A VALID page may hold fewer items than its slots. Those rows are hidden
                        // rather than left showing a loading state.
                        contentView.setVisibility(View.GONE);
                        mListViewWrapper.onItemDataLoading(dataHolder);

                        // 应对服务器返回不饱和页
                        Log.d(TAG, "getView-sever no full page "
                                + String.valueOf(position));
                    }
                }
            }

            if (null != mChoiceModeListener
                    && contentView instanceof Checkable) {
                // Only loaded rows may be chosen, and only while choice mode is on; a checkable
                // content view is told the result on every redraw.
                boolean isChoiceEnable = dataHolder.isLoad() && mIsChoice;

                mChoiceModeListener
                        .onChoiceEnable(contentView, isChoiceEnable);
            }

            // The wrapper row is returned rather than the content, so ListView's checked state
            // reaches NdItemView.setChecked, which passes it down to checkable children.
            return ndItemView;
        }
    }

    @Override
    public void onClick(View v) {

        // v is the content view from getView, whose tag holds the holder. Data is looked up again
        // by position at click time, so if the store no longer returns data for that position,
        // nothing happens.
        final NdListItemHolder itemHolder = (NdListItemHolder) v.getTag();
        if (null != itemHolder && itemHolder.isLoad()) {
            // 通知上层，某项被点击，要求获取数据
            V d = mListPageWrapper.getListItemData(itemHolder
                    .getPosition());
            if (null != d) {
                mListViewWrapper.onClickItem(d, itemHolder);
            }
        }
    }


    // 当前页达到容量上限的回调
    @Override
    public void onReachMaxPageCapacity(int pageNo) {
        if (null != mListPageWrapper && null != mListView) {
            // Leaves all handling to the store and gives it the list view.
            mListPageWrapper.optimize(pageNo, mListView);
        }

    }

    @Override
    public void onNewPage(int petPageNo, boolean isCapacityReach) {
        if (null == mListView) {
            return;
        }

        // The first page binds the adapter; after that, layoutHeaderView can no longer add a
        // header. Later pages only trigger a redraw, and the page number and capacity flag are not
        // used here.
        if (null == mAdapter) {
            mAdapter = initAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            refreshList();
        }
    }

    public final boolean isBindedAddater(){
        // True once onNewPage has bound the adapter.
        return null != mAdapter;
    }

    public final void refreshList() {
        if (null == mListView) {
            return;
        }

        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public final void deleteItems(int[] indexs) {
        // invalidItem reports whether every item is now gone. If so, the whole list is rebuilt
        // from page 0; otherwise rows redraw with the store's updated count.
        boolean isAllDelete = mListPageWrapper.invalidItem(indexs);

        if (isAllDelete) {
            reLoad();
        } else {
            refreshList();
        }
    }

    protected final boolean isFooterViewEnable() {
        boolean isEnable = true;
        if (null == mListPageWrapper) {
            isEnable = false;
        } else {
            int currentTotal = mListPageWrapper.getCurrentTotal();
            int maxPageTotal = mListPageWrapper.getMaxTotal();
            // The footer stays enabled while the maximum is -1 or the current total differs from
            // it. Example: 40 of 40 disables it, while 40 with a maximum of -1 keeps it. Without a
            // page store there is no footer.
            if (maxPageTotal != -1
                    && currentTotal == maxPageTotal) {
                isEnable = false;
            }
        }

        return isEnable;
    }

    /**
     * 内部类使用单一的checkable，用来屏蔽CheckBox的设置时布局文件的改动问题
     */
    private final class NdItemView extends RelativeLayout implements Checkable {

        /**
         * The checked state is held here and pushed to each checkable child, so item layouts need
         * only a checkable content view rather than their own checkbox.
         */
        private boolean mIsCheck = false;

        public NdItemView(Context context) {
            super(context);
        }

        @Override
        public boolean isChecked() {
            return mIsCheck;
        }

        @Override
        public void setChecked(boolean checked) {
            mIsCheck = checked;

            int total = this.getChildCount();
            for (int i = 0; i < total; i++) {
                View child = this.getChildAt(i);
                if (child instanceof Checkable) {
                    ((Checkable) child).setChecked(mIsCheck);
                }
            }
        }

        @Override
        public void toggle() {
            setChecked(!mIsCheck);
        }
    }
}
