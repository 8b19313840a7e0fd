/*
 * Shows a searchable country list inside the SDK frame and hands the chosen country back to the
 * previous view. The list comes from CountryInstance, which the constructor initializes. Each text
 * change filters that full list by name prefix plus a few aliases and then rebuilds the adapter. A
 * SideBar drives index jumps and shows its current letter in a floating TextView added straight to
 * the WindowManager; that view is removed on detach and re-added on attach. When the view was
 * opened from id 10000006, going back, opening the view and clicking an item also report an
 * Analytics event.
 */
package com.nd.hwsdk.country;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.CountryInstance;
import com.nd.hwsdk.util.DensityUtil;
import com.nd.hwsdk.util.analy.Analytics;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class NDCountryChooseView extends NdFrameInnerContent{

    /**
     * Floating letter overlay driven by the SideBar; it lives in its own window, not in this
     * view's hierarchy, so it is added and removed by hand.
     */
    private TextView mDialogText;
    private WindowManager mWindowManager;

    private SideBar indexBar;

    private View mImgClear;
    private EditText mEditTextSearch;

    private ListView mListView;

    private View head;

    /**
     * Full country list from CountryInstance; every search filters this list, never the previous
     * result.
     */
    private List<Content> mListData;
    /**
     * Result of the latest filter, read by the adapter that refreshListView builds.
     */
    private List<Content> mSearchListData;

    private CountryAdapter mAdapter;

    private Context mContext;

    /**
     * Latest search text, also passed to the adapter for highlighting.
     */
    private String mStrSearch = "";

    /**
     * Id of the view this one was opened from, set in _initContent and compared with 10000006 to
     * decide whether Analytics events are sent.
     */
    private int mFromId;

    public static void show() {
        UtilControlView.showView(ConstantView.AccountCountryView, null);
    }

    public NDCountryChooseView(Context context) {
        super(context);
        // Initializes the shared CountryInstance with this context; initListViewData later reads
        // its data.
        CountryInstance.getInstance().init(context);
    }

    @Override
    protected View inflate(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.nd_account_select_country, null);
        return view;
    }

    @Override
    protected void configureFrameView()
    {
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mIsContentScroll = false;
        mTitle =  getContext().getString(R.string.nd_account_select_country_title);
        mLeftAction = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if( mFromId == 10000006){
                    Analytics.getInstance().REGButtonClickEvent(mParent, "010202");
                }
                // Goes back to the previous view with no country message, unlike an item click.
                UtilControlView.showPreView(null);
            }

        };

    }

    @Override
    protected void initView(View contentView)
    {
        mContext = getContext();
        mListView = (ListView) contentView.findViewById(R.id.nd_country_list_view);
        indexBar = (SideBar)findViewById(R.id.sideBar);
        // The overlay is inflated unattached and added below as a separate 75 dip square window
        // that neither takes focus nor touches, so the list keeps receiving input.
        mDialogText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.nd_country_list_position, null);
        head = LayoutInflater.from(mContext).inflate(R.layout.nd_country_head, null);
        // The header shifts every list position by one; OnItemClick depends on the parent's
        // adapter to map positions past it.
        mListView.addHeaderView(head);
        mDialogText.setVisibility(View.INVISIBLE);
        mEditTextSearch = (EditText) findViewById(R.id.nd_editText_search);
        mImgClear = findViewById(R.id.img_search_clear);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(dip2px(getContext(), 75), dip2px(getContext(), 75),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        // A failure to add the overlay is only logged; the list still works without the letter
        // popup.
        try {
            mWindowManager.addView(mDialogText, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDialogText.getPaint().setFakeBoldText(true);
        mDialogText.getPaint().setTextSize(DensityUtil.sp2px(mContext, 28));
        mDialogText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        indexBar.setTextView(mDialogText);

        initListViewData();

        mEditTextSearch.addTextChangedListener(new SearchEditChange());
        mImgClear.setOnClickListener(new ClearListener());
        mListView.setOnItemClickListener(new OnItemClick());
    }

    @Override
    protected void _initContent(boolean isNew, int fromVId) {
        mFromId = fromVId;
        if( mFromId == 10000006 ){
            Analytics.getInstance().REGButtonClickEvent(this.mParent, "010201");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adds the overlay after a detach, reusing the window layout params that the earlier
        // addView left on it; the null-parent check avoids adding it a second time when initView
        // already did.
        if (mDialogText != null && mDialogText.getParent() == null
                && mDialogText.getLayoutParams() instanceof WindowManager.LayoutParams) {
            try {
                mWindowManager.addView(mDialogText, mDialogText.getLayoutParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the overlay at once so it does not outlive this view's window.
        if (mDialogText != null && mDialogText.getParent() != null) {
            try {
                mWindowManager.removeViewImmediate(mDialogText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Converts dip to pixels, rounding to nearest: 75 dip at density 2.0 gives 150.5, truncated to
     * 150.
     */
    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void initListViewData() {
        // Shows the unfiltered list and binds the side bar to it.
        mListData = CountryInstance.getInstance().getData();
        mAdapter = new CountryAdapter(mContext, mListData);
        mListView.setAdapter(mAdapter);
        indexBar.setListView(mListView);
    }

    /**
     * Keeps the first occurrence of each element in its original order; equality comes from
     * Content's equals and hashCode.
     */
    private LinkedList<Content> removeDuplicateWithOrder(List<Content> list) {
        Set<Content> set = new HashSet<Content>();
        LinkedList<Content> newList = new LinkedList<Content>();
        Iterator<Content> iter = list.iterator();
        while (iter.hasNext()) {
            Content element = iter.next();
            if (set.add(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    /**
     * Builds the match list from case-insensitive name-prefix matches, then exact-name matches for
     * a few aliases; an empty string matches every country. For "arab" the result holds the names
     * starting with "arab", then Saudi Arabia and United Arab Emirates in list order.
     */
    private List<Content> countryListFilter(String str) {
        LinkedList<Content> filterList = new LinkedList<>();
        str = str.toLowerCase();
        String str2 = "";
        String strSpecial = "";
        boolean bSpecial = false;
        for (int i = 0; i < mListData.size(); i++) {
            Content content = mListData.get(i);
            if (str.length() == 0 || content.getName().toLowerCase().startsWith(str)) {
                filterList.add(content);
            }
        }

        // Common aliases that map to a full country name
        if (str.equals("cambodia")) {
            str2 = "kampuchea (cambodia)";
            bSpecial = true;
        } else if (str.equals("car")) {
            str2 = "central african republic";
            bSpecial = true;
        } else if (str.equals("arabia")) {
            str2 = "saudi arabia";
            bSpecial = true;
        } else if (str.equals("arab")) {
            str2 = "saudi arabia";
            strSpecial = "united arab emirates";
            bSpecial = true;
        } else if (str.equals("emirates")) {
            str2 = "united arab emirates";
            bSpecial = true;
        } else if (str.equals("uae")) {
            str2 = "united arab emirates";
            bSpecial = true;
        } else if (str.equals("usa") || str.equals("america")) {
            str2 = "united states of america";
            bSpecial = true;
        }

        // Alias hits are appended after prefix hits; strSpecial is set only for "arab", the one
        // alias with two target names.
        if (bSpecial) {
            for (int i = 0; i < mListData.size(); i++) {
                Content content = mListData.get(i);
                if (content.getName().toLowerCase().equals(str2)
                        || (!strSpecial.isEmpty() && content.getName().toLowerCase().equals(strSpecial))) {
                    filterList.add(content);
                }
            }
        }

        return filterList;
    }

    private void refreshListView() {
        // A new adapter is built on every change so the data and highlight string match, and the
        // side bar is rebound to the list after the swap.
        mAdapter = new CountryAdapter(mContext, mSearchListData);
        mAdapter.setHighLightChars(mStrSearch);
        mListView.setAdapter(mAdapter);
        indexBar.setListView(mListView);
        mAdapter.notifyDataSetChanged();
        // Keeps the search box focused after the adapter swap so typing can continue.
        mEditTextSearch.requestFocus();
    }

    /**
     * Clearing the text fires onTextChanged, which hides this button and restores the full list.
     */
    public class ClearListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mEditTextSearch.setText("");
        }
    }

    public class OnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if( mFromId == 10000006 ){
                Analytics.getInstance().REGButtonClickEvent(NDCountryChooseView.this.mParent, "010203");
            }

            // Drops focus from the search box before leaving the view.
            mEditTextSearch.clearFocus();
            // With a header added, the parent's adapter maps positions past the header, and the
            // header row yields a null item, which is ignored.
            Content itemModel = (Content) ((Adapter) parent.getAdapter()).getItem(position);
            if (itemModel == null) {
                return;
            }

            // Returns the name, dialing code and abbreviation to the previous view under these
            // keys.
            ContentMessage cMsg = new ContentMessage(ConstantMessageId.NDPhoneCountryInfo);
            cMsg.put("CountryName", itemModel.getName());
            cMsg.put("CountryCode", itemModel.getCode());
            cMsg.put("CountryAbbr", itemModel.getAbbr());

            UtilControlView.showPreView(cMsg);
        }

    }

    public class SearchEditChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Each keystroke refilters from the full list using the whole current text.
            mStrSearch = String.valueOf(charSequence);

            if (mStrSearch.length() != 0) {
                mImgClear.setVisibility(View.VISIBLE);
            } else {
                mImgClear.setVisibility(View.INVISIBLE);
            }

            mSearchListData = countryListFilter(mStrSearch);

            refreshListView();
        }

        @Override
        public void afterTextChanged(Editable editable) {
           
        }
    }


}
