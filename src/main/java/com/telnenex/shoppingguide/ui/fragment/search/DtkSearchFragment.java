/*
 * Shows the search page and leaves loading and searching to a SearchPresenter built around this
 * fragment. The fragment inflates fragment_search_dtk and binds its views in onCreateView.
 * initView then wires the back button, marks the fragment prepared and calls lazyLoad, which asks
 * the presenter once per instance for hot words and categories. Each onResume asks the presenter
 * to refresh the history, and searchKeyword fills the input views before passing a keyword object
 * to presenter.search. The SearchView getters return the bound views, or null after onDestroyView
 * unbinds them.
 */
package com.telnenex.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telnenex.shoppingguide.presenter.fragment.SearchPresenterImpl;
import com.telnenex.shoppingguide.presenter.fragment.iface.SearchPresenter;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.fragment.iface.SearchView;
import com.telnenex.shoppingguide.ui.widget.CleanableEditText;
import com.telnenex.shoppingguide.util.input.InputMethodUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 描    述：物品搜索页面
 */
public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        OnItemClickListener, SearchView {


    /**
     * Passed to StatAgent.onPageHide in onPause as the page name.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /**
     * Created in createPresenter. lazyLoad, onResume and searchKeyword use it without a null
     * check, so createPresenter must run before any of them.
     */
    private SearchPresenter presenter;
    /**
     * Makes the hot-word and category load run once per fragment instance, however often
     * lazyLoad is called.
     */
    private boolean initialized = false;

    /**
     * Stores categoryTag in the arguments bundle under the key category_tag, so the value survives
     * when the fragment is recreated from its arguments.
     */
    public static DtkSearchFragment newInstance(String categoryTag) {

        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisibleToUser) {
            StatAgent.onPageShow();
        }
    }

    @Override
    protected void lazyLoad() {

        // Both flags must be set before loading. initView sets the view flag, so the load waits
        // until the fragment is attached and its view exists.
        if (isAdded() && isPrepared) {

            if (!initialized) {

                presenter.loadHotWords();
                presenter.loadCategories();
                // Set only after both calls return. If either call throws, the flag stays false
                // and the next lazyLoad retries both requests.
                initialized = true;
            }
        }
    }

    @Override
    protected void initView() {
        // The back row closes the whole host activity rather than popping this fragment.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is null once the view is unbound. The soft keyboard is hidden before
                // the host activity finishes.
                if (edtSearchKeyword != null) {
                    InputMethodUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // This flag must be set before the call below. Otherwise lazyLoad sees no view
        // and skips the first load.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        presenter = new SearchPresenterImpl(this);
    }

    public String getSearchKeyword() {
        // Returns the trimmed input, so "  shoes " gives "shoes". Once the views are unbound it
        // returns an empty string.
        return edtSearchKeyword != null ? (edtSearchKeyword.getText().toString() + "").trim() : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to views inside the root view returned by super; they stay set
        // until onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, unlike the one-time hot-word and category load
        // in lazyLoad.
        presenter.refreshHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatAgent.onPageHide(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot set to false, leaving the container to add the view when the
        // fragment is attached.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    /**
     * 关键词搜索
     */
    public void searchKeyword(String keywordstr) {
        // Null or empty input returns before the views or the presenter are touched.
        // Whitespace-only input such as "  " passes, because nothing here trims it.
        if (keywordstr == null || keywordstr.equals("") || keywordstr.length() <= 0) return;

        // Builds the request object with act 1 and the text in both name and describe.
        // presenter.search receives only this object, not the raw string.
        Goods_Search_Hot_New keyword = new Goods_Search_Hot_New();
        keyword.setAct(1);
        keyword.setName(keywordstr);
        keyword.setDescribe(keywordstr);

        // Both views show the keyword. edtSearchKeyword is not null-checked here, so this method
        // must be called while the views are bound.
        edtSearchKeyword.setText(keywordstr);
        tvSearchKeyword.setText(keywordstr);
        // Moves the caret to the end: for "abc" the selection index is 3, just after the last
        // character.
        edtSearchKeyword.setSelection(keywordstr.length());

        presenter.search(keyword);
    }

    @Override
    public Intent getLaunchIntent() {
        // Returns the intent that launched the host activity, not this fragment's argument bundle.
        return activity.getIntent();
    }

    @Override
    public void onRefresh() {
        //do nothing
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every bound field. The getters below then return null, and
        // the back-button handler relies on its null check.
        ButterKnife.unbind(this);
    }

    @Override
    public CleanableEditText getEditSearchKeyword() {
        // These getters return the live bound views directly, so callers can change them. Each one
        // is null before binding and after onDestroyView.
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getHistoryList() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public LinearLayout getClearHistoryView() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getWordRelativeLayout() {
        return layout_search_word_relative;
    }

    @Override
    public LinearLayout getSearchTvBackgroundLayout() {
        return linearSearchTvBac;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconSearchLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

}
