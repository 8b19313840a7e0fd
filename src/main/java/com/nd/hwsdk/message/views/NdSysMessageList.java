/*
 * System-message list that is its own list wrapper. The adapter calls requestPage, which fetches a
 * page of SysMsgInfo from the SDK with a one-based page index. The callback turns each record into
 * an NdSysMsgWrapper and returns the page to the adapter; it also marks the first
 * mNewSysMessageCount messages overall as unread. Row holders map a wrapper onto the shared
 * message-row widget and load the app icon asynchronously. A click marks the message read and
 * opens its detail view.
 */
package com.nd.hwsdk.message.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.SysMsgInfo;
import com.nd.hwsdk.message.model.NdSysMsgWrapper;
import com.nd.hwsdk.model.NdListItemHolder;
import com.nd.hwsdk.model.NdListViewWrapper;
import com.nd.hwsdk.model.NdMessageListDataWrapper;
import com.nd.hwsdk.model.NdMessageListItemHolder;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdListBlankView;
import com.nd.hwsdk.widget.NdListViewFooter;
import com.nd.hwsdk.widget.NdMessageListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表
 */
public class NdSysMessageList extends NdMessageList<NdSysMsgWrapper>
        implements NdListViewWrapper<NdSysMsgWrapper> {

    /**
     * 新消息数目
     */
    private int mNewSysMessageCount = 0;

    /**
     * @param ctx
     */
    public NdSysMessageList(Context ctx) {
        super(ctx);
    }

    /**
     * update new message count
     * @param count
     */
    public void updateNewMsgCount(int count) {
        mNewSysMessageCount = count;
    }

    @Override
    public View getItemView(LayoutInflater inflater) {
        return (NdMessageListItem)inflater.inflate(R.layout.nd_user_message, null);
    }

    @Override
    public NdListItemHolder initItemHolder(View retView) {
        // Connects the generic message row to a system message. Each field read goes to the
        // currently bound NdSysMsgWrapper through mWrapperData.
        NdMessageListItemHolder<NdSysMsgWrapper> holder
                = new NdMessageListItemHolder<NdSysMsgWrapper>((NdMessageListItem)retView,
                new NdMessageListDataWrapper<NdSysMsgWrapper>() {
                    @Override
                    public String getTime() {
                        return mWrapperData.getTime();
                    }

                    @Override
                    public boolean isNewMessage() {
                        // The row's new marker is the inverse of the wrapper's read flag.
                        return !(mWrapperData.isRead());
                    }

                    @Override
                    public String getChecksum() {
                        return mWrapperData.getAppChecksum();
                    }

                    @Override
                    public String getContent() {
                        return mWrapperData.getDisplayText();
                    }

                    @Override
                    public String getName() {
                        return mWrapperData.getName();
                    }

                    @Override
                    public String getUin() {
                        // The row's uin slot carries the app id, and the icon loader below uses it
                        // to request the app icon.
                        return mWrapperData.getAppId();
                    }

                    @Override
                    public void setChecksum(String checksum) {
                        mWrapperData.setAppChecksum(checksum);
                    }
                }
        ) {

            @Override
            protected void asyncLoadHeadImg(String uin, String checksum) {
                // The default icon shows right away and is replaced only if a bitmap arrives. A
                // null app id skips the request entirely.
                loadDefaultHeader();
                if (null != uin) {
                    if (null == checksum) {
                        // A missing checksum is sent as an empty string.
                        checksum = "";
                    }
                    CommplatformSdk sdk = CommplatformSdk.getInstance();
                    mAsyncCallback = new CallbackListener<Icon>() {
                        @Override
                        public void callback(int state, Icon icon) {
                            if (null != icon) {
                                Bitmap bm = icon.getImg();
                                if (null != bm) {
                                    // The returned checksum is stored back on the message's app
                                    // info, so later loads send the current value.
                                    mWrapper._setChecksum(icon.getCheckSum());
                                    mControl.mHeader.setImageBitmap(bm);
                                }
                            }
                        }
                    };
                    sdk.getAppIcon(uin, checksum, 1, mControl.getContext(), mAsyncCallback);
                }
            }

            @Override
            protected void loadDefaultHeader() {
                mControl.mHeader.setImageResource(R.drawable.nd_app_icon_default);
            }
        };
        return holder;
    }

    @Override
    public void onClickItem(NdSysMsgWrapper data, NdListItemHolder holder) {
        //直接标记为已读状态
        data.setRead();
        NdSysMsgDetailViewSwitcher.switchTo(data);
    }

    @Override
    public void onItemDataLoading(NdListItemHolder holder) {
        ((NdMessageListItemHolder<NdSysMsgWrapper>)holder).loading();
    }

    @Override
    public void onItemDataReady(NdListItemHolder holder, NdSysMsgWrapper data) {
        ((NdMessageListItemHolder<NdSysMsgWrapper>)holder).load(data);
    }

    @Override
    public void onLoading(View emptyView) {
        NdListBlankView view = (NdListBlankView)emptyView;
        // The empty view shows a loading hint while the first page is on its way.
        view.setLoadingDefaultHint(R.color.nd_list_view_item_bg_1);
    }

    @Override
    public void onNoData(View emptyView, int state) {
        NdListBlankView view = (NdListBlankView)emptyView;
        // Shown when the fetch returns no system messages. The state code is not used.
        view.setNoDataHint(R.string.nd_no_sys_message_tip);
    }

    @Override
    public View onPrepareEmptyView(LayoutInflater inflater) {
        NdListBlankView view = (NdListBlankView)inflater.inflate(R.layout.nd_blank_listview, null);
        return view;
    }

    @Override
    public View onPrepareFooterView(LayoutInflater inflater) {
        return (NdListViewFooter)inflater.inflate(R.layout.nd_listview_footer_ext, null);
    }

    @Override
    public void onUpdateFooterView(View footerView, int curTotal, int maxTotal, boolean isBusy) {
        ((NdListViewFooter)footerView).setBusy(isBusy);
    }

    @Override
    public void requestPage(int pageNo) {
        // pageNo arrives zero-based from the adapter, and the server counts from 1, so page 0 is
        // requested as index 1.
        CommplatformSdk sdk = CommplatformSdk.getInstance();
        CallbackListener<PageList<SysMsgInfo>> callback
                = new CallbackListener<PageList<SysMsgInfo>>() {
            @Override
            public void callback(int state, PageList<SysMsgInfo> pageList) {
                //数据转换
                mAdapter.onUpdatePage(this, state, convertFrom(pageList));
            }
        };
        //增加分页参数
        Pagination pagination = new Pagination();
        //分页从1开始
        pagination.setPageIndex(pageNo + 1);
        // The page size comes from the shared data model, so it matches the size convertFrom uses
        // to compute indices.
        pagination.setPageSize(mDataMode.getPageSize());
        // The callback is registered with the hosting content only when setContainer has been
        // called.
        if (null != mContainer) {
            mContainer.add(callback);
        }
        sdk.getAllSysMsgList(pagination, super.getContext(), callback);
    }

    /**
     * data converter
     * @param page
     * @return
     */
    private PageList<NdSysMsgWrapper> convertFrom(PageList<SysMsgInfo> page) {
        // A null page is passed on as null.
        if (null == page) {
            return null;
        }
        //页从0开始
        int pageNo = page.getPagination().getPageIndex() - 1;
        if (pageNo < 0) {
            pageNo = 0;
        }
        PageList<NdSysMsgWrapper> ret = new PageList<NdSysMsgWrapper>();
        ret.setPagination(page.getPagination());
        ret.setTotalCount(page.getTotalCount());
        List<SysMsgInfo> list = page.getList();
        if (null != list) {
            List<NdSysMsgWrapper> lList = new ArrayList<NdSysMsgWrapper>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                SysMsgInfo info = list.get(i);
                NdSysMsgWrapper data = new NdSysMsgWrapper(info, getContext());
                // This gives the message's overall position. With page size 10 and 12 new
                // messages, all of page 0 and positions 10 and 11 on page 1 become unread; the
                // rest keep the server's status.
                int index = pageNo * mDataMode.getPageSize() + i;
                if (index < mNewSysMessageCount) {
                    // The status is written onto the SysMsgInfo already held by the wrapper, so
                    // the wrapper's isRead reflects it.
                    info.setStatus(false);
                }
                lList.add(data);
            }
            ret.setList(lList);
        }
        return ret;
    }
}
