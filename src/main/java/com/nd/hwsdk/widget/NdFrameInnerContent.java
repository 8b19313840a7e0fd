/*
 * Abstract base for content panels that NdPlatformPanelHelper hosts one at a time inside its
 * frame. The constructor builds the view tree through the subclass hooks inflate,
 * configureFrameView and initView, optionally wrapping the layout in a ScrollView. Subclasses
 * describe the title bar in protected fields and report changes through
 * OnUpdateContentOuterFrameListener. That listener also receives a loading flag derived from a
 * nesting counter. The panel also keeps a list of id-tagged callbacks, which it destroys when they
 * are removed or cleared, or when detach gets the destroy reason.
 */
package com.nd.hwsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.hwsdk.CallbackListener;

import java.util.Vector;

/**
 * 挂载在NdPlatformPanelHelper中的内容面板
 */
public abstract class NdFrameInnerContent extends LinearLayout {
    public static final int CATEGORY_MIN = 0; // 种类下限

    public static final int CATEGORY_MAIN_PAGE = 0;
    public static final int CATEGORY_FRIEND = 1;
    public static final int CATEGORY_MESSAGE = 2;
    public static final int CATEGORY_APP = 3;
    public static final int CATEGORY_MORE = 4;

    public static final int CATEGORY_MAX = 5; // 种类上限

    /**
     * Implemented by the hosting frame; onLoad receives true while at least one load is pending.
     */
    public interface OnUpdateContentOuterFrameListener {
        void onLoad(boolean aStart);

        void onUpdateTitleBar();

        void onUpdateBottomBar();
    }

    // 设置窗体的横竖展示
    private boolean mPortrait;

    // 维持当前是否加载动画或等待对话框的显示状态
    protected int mLoadCounter = 0;

    // 标题栏相关参数
    protected boolean mTitleBarEnable = false;
    protected String mTitle;

    // 左右两侧的按钮
    protected boolean mLeftBtnEnable = false;
    protected boolean mRightBtnEnable = false;
    protected View.OnClickListener mLeftAction;
    protected View.OnClickListener mRightAction;
    protected String mRightBtnTxt;

    protected int mBackgroundColor = 0;

    // 所在的Activity
    protected Activity mParent;

    /**
     * 是否启用底栏
     */
    protected boolean mIsBottomBarEnable = true;

    /**
     * 内容是否放入ScrollView中滚动展示
     */
    protected boolean mIsContentScroll = true;

    // 内容的管理者
    protected NdPlatformPanelHelper mContentHelper;

    // 外层窗体的状态更新监听
    private OnUpdateContentOuterFrameListener mListener;

    /**
     * Receives whatever reason value was passed to detach.
     */
    public interface OnInvisibleListener {
        void onInvisible(int aCategory);
    }

    // content移除时回调
    private OnInvisibleListener mOnInvisibleListener;

    /**
     * 销毁，清空缓存的listener
     */
    public static final int Invisible_Reason_Destory = 1;

    /**
     * 切换到下一个内容，不清空mCallbackList
     */
    public static final int Invisible_Reason_SwitchToNext = 0;

    // 用于回调自定义的类
    public Vector<CallbackItem> mCallbackList;

    public NdFrameInnerContent(Context context) {
        super(context);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mParent = (Activity) context;
        // layout runs inside this constructor, before subclass constructors and field
        // initializers, so the hooks it calls see only state set so far.
        layout();
    }

    public NdFrameInnerContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mParent = (Activity) context;
        layout();
    }

    protected abstract View inflate(LayoutInflater inflater);

    protected abstract void initView(View aLayout);

    protected abstract void configureFrameView();

    /**
     * Forwards to notifyParam only after setHelper has supplied a helper, so overrides of
     * notifyParam never receive null.
     */
    protected final void _notifyParam() {
        if (mContentHelper != null) {
            notifyParam(mContentHelper);
        }
    }

    protected void notifyParam(NdPlatformPanelHelper contentHelper) {
    }

    /**
     * 是否竖屏
     * @param isPortrait
     */
    public void setPortrait(boolean isPortrait) {
        this.mPortrait = isPortrait;
    }
    
    public boolean getPortrait() {
        return mPortrait;
    }

    public void setHelper(NdPlatformPanelHelper helper) {
        mContentHelper = helper;
    }

    public void setOnUpdateContentOuterFrameListener(OnUpdateContentOuterFrameListener listener) {
        mListener = listener;
    }

    public final void setOnInvisibleListener(OnInvisibleListener listener) {
        mOnInvisibleListener = listener;
    }

    /**
     * The argument is compared with the Invisible_Reason constants: only Invisible_Reason_Destory
     * destroys the callbacks, and the listener is told the value in every case.
     */
    public final void detach(int aCategory) {
        if (aCategory == Invisible_Reason_Destory) {
            clearCallbackListeners();
        }
        if (mOnInvisibleListener != null) {
            mOnInvisibleListener.onInvisible(aCategory);
        }
    }

    /**
     * Activity结果回调，默认不处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 通知加载状态：开始(start)加载时数目加1，完成(stop)加载时数目减1，数目大于0时显示加载中
     */
    public void notifyLoadStatus(boolean aStart) {
        // Start and stop calls nest: two starts and one stop leave the counter at 1, so loading is
        // still shown, and extra stops clamp at 0 instead of going negative.
        if (aStart) {
            ++mLoadCounter;
        } else {
            --mLoadCounter;
            if (mLoadCounter < 0)
                mLoadCounter = 0;
        }
        // The frame is notified on every call, even when the flag has not changed.
        _notifyLoadStatus(mLoadCounter > 0 ? true : false);
    }

    /**
     * 当前的状态是否正在加载数据
     */
    public boolean getLoadStatus() {
        return (mLoadCounter > 0);
    }

    private void _notifyLoadStatus(boolean aStatus) {
        if (mListener != null) {
            mListener.onLoad(aStatus);
        }
    }

    protected final void notifyTitleBarStatus() {
        if (mListener != null) {
            mListener.onUpdateTitleBar();
        }
    }

    protected final void notifyBottomBarStatus() {
        if (mListener != null) {
            mListener.onUpdateBottomBar();
        }
    }

    /**
     * 清除焦点并返回自身
     * @param aUIC
     * @return
     */
    public NdFrameInnerContent onConfigurationChanged(int aUIC) {
        clearFocus();
        return this;
    }

    /**
     * 以新内容的方式重新初始化
     */
    public void onNewContent(int aFromCategory) {
        // Runs only the subclass hook; unlike initContent, it does not re-send the load state or
        // params.
        _initContent(true, aFromCategory);
    }

    protected abstract void _initContent(boolean aNew, int aFromCategory);

    /**
     * 初始化这个类的内容；
     * @param aNew frame是否刚刚被创建的
     */
    public final void initContent(boolean aNew, int aCallBy) {
        // Pushes the pending-load state and params to the frame before the subclass hook runs.
        _notifyLoadStatus(mLoadCounter > 0);
        _notifyParam();
        _initContent(aNew, aCallBy);
    }

    private void layout() {
        Context ctx = super.getContext();
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null layout leaves the panel empty and skips configureFrameView and initView.
        View v = inflate(inflater);
        if (v != null) {
            // Runs before the scroll decision below, so a subclass can set mIsContentScroll here.
            configureFrameView();

            // Weight 1 lets the content fill the remaining space of this LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f);
            v.setLayoutParams(layoutParams);
            if (!mIsContentScroll) {
                addView(v);
            } else {
                ScrollView sv = new ScrollView(ctx);
                // setFillViewport stretches short content to the ScrollView's height.
                sv.setFillViewport(true);
                sv.setFadingEdgeLength(0);
                sv.setLayoutParams(layoutParams);
                addView(sv);
                sv.addView(v);
            }
            // initView receives the inflated layout itself, not the ScrollView wrapper.
            this.initView(v);
        }

    }

    /**
     * 以id -1增加一个回调方法
     * @param aListener 回调实例，为null时不添加
     * @return
     */
    public CallbackListener<?> add(CallbackListener<?> aListener) {
        // All anonymous callbacks share id -1, so remove(-1) destroys every one of them.
        return add(-1, aListener);
    }

    /**
     * 增加一个回调方法；
     * @param aId 回调的id
     * @param aListener 回调实例，为null时不添加并返回null
     * @return
     */
    public CallbackListener<?> add(int aId, CallbackListener<?> aListener) {
        // A null listener is not stored and null is returned; several items may share an id, and
        // each new one is appended.
        if (aListener == null) {
            return null;
        }

        if (mCallbackList == null) {
            mCallbackList = new Vector<CallbackItem>();
        }
        mCallbackList.add(new CallbackItem(aId, aListener));
        return aListener;
    }

    /**
     * 增加一个回调方法
     * @param aId 回调的id
     * @param aListener 回调实例，为null时不添加并返回null
     * @param aDuplicateID 为true时先销毁并移除第一个相同id的回调
     * @return
     */
    @SuppressWarnings("unchecked")
    public CallbackListener<?> add(int aId, CallbackListener<?> aListener, boolean aDuplicateID) {
        // Only the first existing item with this id is destroyed and removed, and any later
        // duplicates remain; the new item is then appended at the end.
        if (aDuplicateID) {
            if (aListener == null) {
                return null;
            }
            if (mCallbackList == null) {
                mCallbackList = new Vector<CallbackItem>();
            }
            CallbackListener<?> listener;
            CallbackItem item;
            // The loop breaks right after the removal, so the shifted indices and the stale bound
            // j are never used.
            for (int i = 0, j = mCallbackList.size(); i < j; ++i) {
                item = mCallbackList.elementAt(i);
                if (item.mId == aId) {
                    listener = item.mListener;
                    ((CallbackListener<Object>) listener).destroy();
                    mCallbackList.remove(i);
                    break;
                }
            }
            mCallbackList.add(new CallbackItem(aId, aListener));
            return aListener;
        } else {
            return add(aId, aListener);
        }
    }

    /**
     * 销毁并移除aId对应的所有回调；如果aId指向多个回调函数时，只返回其中最后加入的那个
     */
    @SuppressWarnings("unchecked")
    public CallbackListener<?> remove(int aId) {
        if (mCallbackList == null) {
            return null;
        }

        CallbackListener<?> listener;
        CallbackListener<?> result = null;
        // Walks backwards so that removing index i never shifts entries still to be visited.
        // Example with ids [5, 7, 5]: remove(5) destroys indexes 2 and 0 and returns the listener
        // from index 2, the newest.
        for (int i = mCallbackList.size() - 1; i >= 0; --i) {
            if (mCallbackList.elementAt(i).mId == aId) {
                if (result == null)
                    result = mCallbackList.get(i).mListener;
                listener = mCallbackList.get(i).mListener;
                ((CallbackListener<Object>) listener).destroy();
                mCallbackList.remove(i);
            }
        }
        return result;
    }

    /**
     * aId对应多个回调函数时，返回最后加入的那一个
     * @param aId
     * @return
     */
    public CallbackListener<?> getCallback(int aId) {
        if (mCallbackList == null) {
            return null;
        }

        CallbackListener<?> result = null;
        // The backward scan returns the most recently added match; the result is null if there is
        // none or the list was never created.
        for (int i = mCallbackList.size() - 1; i >= 0; --i) {
            if (mCallbackList.elementAt(i).mId == aId) {
                return mCallbackList.get(i).mListener;
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public void clearCallbackListeners() {
        if (mCallbackList == null) {
            return;
        }

        CallbackListener<?> listener;
        // Every listener is destroyed before the list is emptied; the Vector itself is kept for
        // later adds.
        for (int i = mCallbackList.size() - 1; i >= 0; --i) {
            listener = mCallbackList.get(i).mListener;
            ((CallbackListener<Object>) listener).destroy();
        }
        mCallbackList.clear();
    }
}
