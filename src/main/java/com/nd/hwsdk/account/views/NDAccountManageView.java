/*
 * Shows the accounts remembered on this device, marks the one that is logged in, and lets the user
 * switch to another account or delete one while in edit mode. When the pool is not yet filled,
 * content setup asks the SDK for the device's account list, and AccountAdapter then rebuilds its
 * rows from AccountPool. Each row's ViewHolder handles that row's login, delete-toggle and delete
 * clicks. Each request is registered with add under an ACT_ key, with notifyLoadStatus turned off
 * and then on around it, and its callback turns loading off again. Delete state lives on
 * AccountItem rather than on the row view, so recycled rows redraw it correctly.
 */
package com.nd.hwsdk.account.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.CommplatformShell;
import com.nd.hwsdk.MiscCallbackListener;
import com.nd.hwsdk.account.Account;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.LoginConfig;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A content panel inside the frame. It listens for clicks on its own back and edit buttons, while
 * each row's buttons are handled by ViewHolder.
 */
public class NDAccountManageView extends NdFrameInnerContent implements View.OnClickListener {

    private Button mBackBtn;

    private Button mEditBtn;

    private AccountAdapter mAdapter;

    private ListView mListView;

    /**
     * Keys for add, getCallback and remove: one for the account-list load, one for login and one
     * for delete.
     */
    private static final int ACT_ACCOUNT_LIST = 1;

    private static final int ACT_LOGIN = 4;
    
    private static final int ACT_DELETE_ACCOUNT = 5;
    
    /**
     * 显示账号管理
     */
    public static void show() {
        // Opens this panel through the control-view router, passing no extra data.
        UtilControlView.showView(ConstantView.AccountManageView, null);
    }
    
    public NDAccountManageView(Context context) {
        super(context);
    }

    /**
     * Turns off the frame's title bar, side buttons, bottom bar and scrolling, because the
     * inflated layout carries its own back and edit buttons and a ListView that scrolls itself.
     */
    @Override
    protected void configureFrameView() {
        //标题
        mTitleBarEnable = false;
        mLeftBtnEnable = false;
        mTitle = "";
        //右侧按钮
        mRightBtnEnable = false;
        mRightBtnTxt = "";
        mRightAction = null;
        //底部条
        mIsBottomBarEnable = false;
        //滚动
        mIsContentScroll = false;
    }

    /* 
     * @see com.nd.hwsdk.widget.NdFrameInnerContent#inflate(android.view.LayoutInflater)
     */
    @Override
    protected View inflate(LayoutInflater inflater) {
        // Inflated without a parent view.
        return inflater.inflate(R.layout.nd_account_manage, null);
    }

    /* 
     * @see com.nd.hwsdk.widget.NdFrameInnerContent#initView(android.view.View)
     */
    @Override
    protected void initView(View v) {
        // The back button is the view with id nd_account_manage_login.
        mBackBtn = (Button) v.findViewById(R.id.nd_account_manage_login);
        mBackBtn.setOnClickListener(this);
        mEditBtn = (Button) v.findViewById(R.id.nd_account_manage_complete);
        // Starts with the edit label, which matches the adapter's mEdit starting at false.
        mEditBtn.setText(R.string.nd_btn_edit);
        mEditBtn.setOnClickListener(this);

        mListView = (ListView) v.findViewById(R.id.nd_account_listview);
        mAdapter = new AccountAdapter();
        mListView.setAdapter(mAdapter);
    }

    /* 
     * @see com.nd.hwsdk.widget.NdFrameInnerContent#_initContent(boolean, int)
     */
    @Override
    protected void _initContent(boolean refresh, int fromVId) {
        // Goes to the network only when a refresh is asked for and the pool is empty. The adapter
        // is rebuilt right after either way, so it first shows what the pool holds now, and
        // loadAccountList's callback rebuilds it again when the reply arrives.
        if (refresh && !AccountPool.isSet()) {
            loadAccountList();
        }
        if (mAdapter != null) {
            mAdapter.refresh(true);
        }
    }

    /* 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Back returns to the previous view in the router's stack.
        if (v == mBackBtn) {
            UtilControlView.showPreView(null);
        } else if (v == mEditBtn) {
            // Flips edit mode. setEdit also closes any row's delete state, and the button then
            // reads complete while editing and edit otherwise.
            boolean b = mAdapter.isEdit();
            mAdapter.setEdit(!b);
            b = mAdapter.isEdit();
            mEditBtn.setText(b ? R.string.nd_btn_complete : R.string.nd_btn_edit);
        }
    }

    /**
     * 加载账号列表
     */
    private void loadAccountList() {
        // Checked again here, so a direct call with the pool already filled only rebuilds the
        // list.
        if (AccountPool.isSet()) {
            if (mAdapter != null) {
                mAdapter.refresh(true);
            }
        } else {
            CallbackListener<ArrayList<String>> callback = new CallbackListener<ArrayList<String>>() {
                
                @Override
                public void callback(int statusCode, ArrayList<String> accountList) {
                    // On status 0 the rows are rebuilt from AccountPool rather than from the
                    // callback's list argument. Any other status is shown as a response toast.
                    notifyLoadStatus(false);
                    if (statusCode == 0) {
                        mAdapter.refresh(true);
                    } else {
                        HttpToast.showResponseToast(this, getContext(), statusCode);
                    }
                }
            };
            
            // Clears any earlier loading state, registers the callback, then shows loading before
            // the request starts, so the callback is in place before any reply can come back.
            notifyLoadStatus(false);
            add(ACT_ACCOUNT_LIST, callback, true);
            notifyLoadStatus(true);
            CommplatformSdk.getInstance().getImeiAccountList(getContext(), callback);
        }
    }

    /**
     * 列表适配器
     */
    class AccountAdapter extends BaseAdapter {
        
        /**
         * The most accounts asked of AccountPool, and the starting capacity of mVector, which is
         * LIMIT + 1 = 11.
         */
        private static final int LIMIT = 10;

        private Vector<AccountItem> mVector = new Vector<AccountItem>(LIMIT + 1);

        /**
         * True while edit mode is on: delete icons are shown and login buttons are hidden.
         */
        private boolean mEdit;
        
        public AccountAdapter() {
        }

        /**
         * Rebuilds every item from scratch, so all delete flags go back to false. A null or empty
         * login account becomes "" so that equals has a non-null argument. For example, with login
         * account "a" and pool ["a","b"], the rows are a (logged in, check shown) and b.
         */
        public void refresh(boolean notify) {
            mVector.clear();
            String uin = CommplatformSdk.getInstance().getLoginAccount();
            if (TextUtils.isEmpty(uin)) {
                uin = "";
            }
            List<String> vector = AccountPool.getList(getContext(), uin, true, LIMIT);
            for (String item : vector) {
                mVector.add(new AccountItem(item, item.equals(uin)));
            }
            if (notify) {
                notifyDataSetChanged();
            }
        }
        
        /**
         * Removes the name from the pool first, then only the first matching row, because of the
         * break. The list is notified even when no row matched.
         */
        public void delete(String uin) {
            AccountPool.delete(getContext(), uin, true);
            for (int i = 0; i < mVector.size(); i++) {
                AccountItem item = mVector.elementAt(i);
                if (item.getName().equals(uin)) {
                    mVector.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * 设置编辑
         */
        public void setEdit(boolean b) {
            mEdit = b;
            clearDelete();
            notifyDataSetChanged();
        }

        public boolean isEdit() {
            return mEdit;
        }
        
        /**
         * 设置删除
         */
        public void setDelete(AccountItem item) {
            // Clears every flag before setting one, so this path leaves at most one item in delete
            // state.
            clearDelete();
            item.setInDelete(true);
            notifyDataSetChanged();
        }
        
        /**
         * 清除全部删除状态
         */
        private void clearDelete() {
            // Resets flags only. Animations on the rows that are showing are left as they are.
            for (AccountItem item : mVector) {
                item.setInDelete(false);
            }
        }
        
        @Override
        public int getCount() {
            return mVector.size();
        }

        @Override
        public AccountItem getItem(int position) {
            return mVector.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not stable across a refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row. Its ViewHolder is made once and kept in the tag, and
            // toggleDelete reads that tag to reach the other visible rows.
            View view = convertView;
            if (view == null) {
                view = View.inflate(getContext(), R.layout.nd_account_list_item, null);
            }
            if (view.getTag() == null) {
                view.setTag(new ViewHolder(view));
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            // Each bind passes the current edit mode, so notifyDataSetChanged redraws every
            // visible row for a mode change.
            holder.bind(getItem(position), mEdit);
            return view;
        }
    }

    /**
     * 账号项
     */
    class AccountItem {

        /**
         * The account name, used both as the shown text and as the key for AccountPool and the
         * SDK.
         */
        private String mName;

        /**
         * Set from the comparison with the login account at refresh time.
         */
        private boolean mIsLoginAccount;
        
        /**
         * True while this item's delete button is open. It is kept here rather than on the row
         * view so it survives row recycling.
         */
        private boolean mInDelete;

        public AccountItem(String name, boolean isLoginAccount) {
            super();
            this.mName = name;
            this.mIsLoginAccount = isLoginAccount;
            this.mInDelete = false;
        }

        public boolean isLoginAccount() {
            return mIsLoginAccount;
        }

        public String getName() {
            return mName;
        }
        
        public boolean inDelete() {
            return mInDelete;
        }

        public void setInDelete(boolean b) {
            mInDelete = b;
        }
        
    }

    /**
     * 视图持有者
     */
    class ViewHolder implements View.OnClickListener {

        /**
         * The icon that toggles this row's delete state. It is shown only in edit mode.
         */
        View mDeleteIv;
        
        TextView mAccountTv;

        View mLoginBtn;

        View mDeleteBtn;

        View mCheckIv;

        private RotateAnimation mFlipAnimation;
        
        private RotateAnimation mReverseFlipAnimation;
        
        private TranslateAnimation mSlideInAnimation;
        
        private TranslateAnimation mSlideOutAnimation;
        
        /**
         * The item last bound. It is replaced on every bind, so clicks always act on the row's
         * current account.
         */
        AccountItem mItem;

        /**
         * The global login-process listener saved when a login starts, so it can be put back once
         * the shell login finishes.
         */
        MiscCallbackListener.OnLoginProcessListener mListener;

        public ViewHolder(View view) {
            mDeleteIv = view.findViewById(R.id.nd_iv_delete);
            mDeleteIv.setOnClickListener(this);
            mAccountTv = (TextView) view.findViewById(R.id.nd_tv_account);
            mDeleteBtn = view.findViewById(R.id.nd_btn_delete);
            mDeleteBtn.setOnClickListener(this);
            mLoginBtn = view.findViewById(R.id.nd_btn_login);
            mLoginBtn.setOnClickListener(this);
            mCheckIv = view.findViewById(R.id.nd_iv_check);
            
            contribute();
        }
        
        /**
         * Builds four 250 ms linear animations. The flip turns the delete icon from 0 to 90
         * degrees about its centre and holds there (fillAfter), and the reverse flip turns it back
         * from 90 to 0. Slide-in moves the delete button from one of its own widths to the right
         * into place, and slide-out moves it the same distance to the right.
         */
        protected void contribute() {
            mFlipAnimation =  new RotateAnimation(0, 90,  
                    RotateAnimation.RELATIVE_TO_SELF,.5f, RotateAnimation.RELATIVE_TO_SELF,.5f); 
            mFlipAnimation.setInterpolator(new LinearInterpolator());
            mFlipAnimation.setDuration(250);
            mFlipAnimation.setFillAfter(true);
            
            mReverseFlipAnimation =  new RotateAnimation(90, 0,  
                    RotateAnimation.RELATIVE_TO_SELF,.5f, RotateAnimation.RELATIVE_TO_SELF,.5f); 
            mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
            mReverseFlipAnimation.setDuration(250);
            mReverseFlipAnimation.setFillAfter(true);
            
            mSlideInAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
            mSlideInAnimation.setInterpolator(new LinearInterpolator());
            mSlideInAnimation.setDuration(250);
            
            mSlideOutAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
            mSlideOutAnimation.setInterpolator(new LinearInterpolator());
            mSlideOutAnimation.setDuration(250);
        }

        public void bind(AccountItem item, boolean edit) {
            this.mItem = item;
            boolean isLoginAccount = item.isLoginAccount();

            // Outside edit mode the icon is GONE. In edit mode it is INVISIBLE for the logged-in
            // account, which keeps the layout width, and VISIBLE for every other account.
            mDeleteIv.setVisibility(edit ? (isLoginAccount ? View.INVISIBLE : View.VISIBLE) : View.GONE);
            mDeleteIv.clearAnimation();
            
            // Puts the flipped icon back for an item that is still in delete state after redraw or
            // recycling.
            if (item.inDelete()) {
                mDeleteIv.setAnimation(mFlipAnimation);
            }
            
            mAccountTv.setText(item.getName());
            // The delete button shows only in edit mode for an item in delete state, and the next
            // line always hides it for the logged-in account.
            mDeleteBtn.setVisibility(edit ? item.inDelete() ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
            mDeleteBtn.setVisibility(isLoginAccount ? View.INVISIBLE : mDeleteBtn.getVisibility());
            mDeleteBtn.clearAnimation();
            
            // The login button shows only outside edit mode and never for the logged-in account.
            // The check icon marks only that account.
            mLoginBtn.setVisibility(edit ? View.INVISIBLE : View.VISIBLE);
            mLoginBtn.setVisibility(isLoginAccount ? View.INVISIBLE : mLoginBtn.getVisibility());
            mCheckIv.setVisibility(isLoginAccount ? View.VISIBLE : View.GONE);
        }
        
        @Override
        public void onClick(View v) {
            if (v == mDeleteIv) {
                toggleDelete();
            } else if (v == mLoginBtn) {
                login();
            } else if (v == mDeleteBtn) {
                delete();
            }
        }
        
        public void login() {
            // Saves the current global listener before any login path can replace it.
            mListener = MiscCallbackListener.mOnLoginProcessListener;
            
            Account account = AccountPool.getManager(getContext()).obtain(mItem.getName());
            // If a stored account has a non-empty sign, it logs in directly with that sign as the
            // password. Otherwise it goes to the shell login for this name.
            if (account != null && !TextUtils.isEmpty(account.getSign())) {
                // Ignores repeat taps while a login is registered under ACT_LOGIN.
                if (getCallback(ACT_LOGIN) == null) {
                    CallbackListener<Object> callback = new CallbackListener<Object>() {

                        @Override
                        public void callback(int statusCode, Object object) {
                            // Removes its own registration, so a later tap can start a new login.
                            remove(ACT_LOGIN);
                            notifyLoadStatus(false);
                            // On success it resets the title user info, records result 1 with the
                            // status, and closes the control views.
                            if (statusCode == 0) {
                                ND2UITitleUserInfo.getInstance().reset();
                                NDProcessResult.setResult(1, statusCode);
                                UtilControlView.exit();
                            } else {
                                // If the direct login fails, it falls back to the shell login for
                                // the same name. Its listener puts back the saved global listener,
                                // records the result, and either exits on 0 or rebuilds the list.
                                CommplatformShell.getInstance().Login(getContext(), true, mItem.getName(),
                                        new MiscCallbackListener.OnLoginProcessListener() {

                                            @Override
                                            public void finishLoginProcess(int resultCode) {
                                                MiscCallbackListener.setOnLoginProcessListener(mListener);
                                                NDProcessResult.setResult(1, resultCode);
                                                System.out.println("finishLoginProcess: " + resultCode);
                                                if (resultCode == 0) {
                                                    System.out.println("exit");
                                                    UtilControlView.exit();
                                                } else {
                                                    System.out.println("refresh");
                                                    if (mAdapter != null) {
                                                        mAdapter.refresh(true);
                                                    }
                                                }
                                            }

                                        });
                            }
                        }
                    };

                    notifyLoadStatus(false);
                    add(ACT_LOGIN, callback, true);
                    notifyLoadStatus(true);

                    // Auto-login and saved-password are switched on, with the stored sign given as
                    // the password.
                    LoginConfig loginCfg = new LoginConfig();
                    loginCfg.setAutoLogin(true);
                    loginCfg.setSavePassword(true);
                    loginCfg.setPassword(account.getSign());
                    loginCfg.setUserName(account.getName());

                    CommplatformSdk.getInstance().login(loginCfg, getContext(), callback, MiscCallbackListener.mOnLoginProcessListener);
                }
            } else {
                // Reached when no stored account or sign exists. It uses the same completion
                // handling as the fallback above.
                CommplatformShell.getInstance().Login(getContext(), true, mItem.getName(),
                        new MiscCallbackListener.OnLoginProcessListener() {

                            @Override
                            public void finishLoginProcess(int resultCode) {
                                MiscCallbackListener.setOnLoginProcessListener(mListener);
                                NDProcessResult.setResult(1, resultCode);
                                if (resultCode == 0) {
                                    UtilControlView.exit();
                                } else {
                                    if (mAdapter != null) {
                                        mAdapter.refresh(true);
                                    }
                                }
                            }

                        });
            }
            
        }
        
        public void delete() {
            // The name is captured in the callback, so the reply removes the right account even if
            // this holder is bound to another item in the meantime.
            final String name = mItem.getName();
            CallbackListener<Object> callback = new DeleteCallbackListener(name);
            notifyLoadStatus(false);
            add(ACT_DELETE_ACCOUNT, callback, true);
            notifyLoadStatus(true);
            CommplatformSdk.getInstance().deleteAccount(name, getContext(), callback);
        }
        
        public void toggleDelete() {
            // If this row is open, it closes. Otherwise it closes with animation every other
            // visible row in delete state, clears the flags on all items, including those not on
            // screen, and then opens this row.
            if (mItem.inDelete()) {
                closeDelete();
            } else {
                int count = mListView.getChildCount();
                for (int i = 0; i < count; i++) {
                    Object tag = mListView.getChildAt(i).getTag();
                    // Skips this holder itself and any row without a ViewHolder tag.
                    if (tag != this && tag instanceof ViewHolder) {
                        ViewHolder tmp = (ViewHolder) tag;
                        if (tmp.mItem.inDelete()) {
                            tmp.closeDelete();
                        }
                    }
                }
                mAdapter.clearDelete();
                openDelete();
            }
        }
        
        public void openDelete() {
            // Clears any running animation first, so a fast toggle restarts cleanly from the start
            // of the flip and the slide.
            mDeleteIv.clearAnimation();
            mDeleteIv.startAnimation(mFlipAnimation);
            mDeleteBtn.setVisibility(View.VISIBLE);
            mDeleteBtn.clearAnimation();
            mDeleteBtn.startAnimation(mSlideInAnimation);
            mItem.setInDelete(true);
        }
        
        public void closeDelete() {
            
            mDeleteIv.clearAnimation();
            // Runs the reverse animations, hides the button and clears the item's flag, which
            // undoes openDelete.
            mDeleteIv.startAnimation(mReverseFlipAnimation);
            mDeleteBtn.clearAnimation();
            mDeleteBtn.startAnimation(mSlideOutAnimation);
            mDeleteBtn.setVisibility(View.INVISIBLE);
            mItem.setInDelete(false);
        }

    }
    
    /**
     * 删除账号回调
     */
    class DeleteCallbackListener extends CallbackListener<Object> {
        
        /**
         * The account name that will be removed from the pool and from the list when the SDK
         * reports success.
         */
        private String mAccount;

        public DeleteCallbackListener(String account) {
            super();
            mAccount = account;
        }

        @Override
        public void callback(int statusCode, Object object) {
            // Turns loading off. On status 0 the adapter removes the account from the pool and
            // from the rows, and any other status is shown as a toast.
            notifyLoadStatus(false);
            if (statusCode == 0) {
                mAdapter.delete(mAccount);
            } else {
                HttpToast.showResponseToast(this, getContext(), statusCode);
            }
        }
        
    }

}
