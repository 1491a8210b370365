/*
 * Runs the search page against a SearchView. loadHotWords wires the search box and loads hot
 * words, loadCategories turns category names into plain words, and refreshHistory reads the saved
 * history; all three show their words as tappable tags. Every tag, every related word and the
 * search icon go through view.searchKeyword, and search then records the word in the history
 * table, replacing any earlier row with that name, before it opens the result page. Network calls
 * are signed, run on an io thread and answer on the main thread, and failures are only logged.
 * search and the related-words callback share the last searched word.
 */
package com.telnenex.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.dao.DbHelper;
import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telnenex.shoppingguide.model.response.ResponseSearchWord;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.ApiService;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.presenter.fragment.iface.SearchPresenter;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchResultActivity;
import com.telnenex.shoppingguide.ui.fragment.iface.SearchView;
import com.telnenex.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.telnenex.shoppingguide.util.common.LogUtil;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The search page: hot words and categories from the API, the history in table
 * Goods_Search_Hot_New (newest first, each word once), related words while typing; a search opens
 * the result list.
 */
public class SearchPresenterImpl implements SearchPresenter {
    private static final String TABLE = "Goods_Search_Hot_New";

    private final SearchView view;
    private final DbHelper dbHelper = new DbHelper();
    /**
     * The word last searched: it lists no related words when the search puts it into the box.
     */
    private String searchedWord;
    /**
     * Every request here uses this, so a failure only writes a log line and the page keeps what it
     * already shows.
     */
    private final Action1<Throwable> logError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            LogUtil.error("search: " + e);
        }
    };

    public SearchPresenterImpl(SearchView view) {
        this.view = view;
    }

    /**
     * The first call once the view is bound: wires the search box, then loads.
     */
    @Override
    public void loadHotWords() {
        initSearchBox();
        // Asks for 10 hot words; an empty answer hides the hot section in showTags.
        onMain(api().getSearchWords(params("search/hot-words", "size", "10"))).subscribe(new Action1<ResponseSearchWord>() {
            @Override
            public void call(ResponseSearchWord words) {
                showTags(view.getHotListLayout(), view.getHotFlowLayout(), words.getData());
            }
        }, logError);
    }

    @Override
    public void loadCategories() {
        // Each category becomes a word with only its name set, so tapping a category searches by
        // that name; "0" is sent as the request's type value.
        onMain(api().getCategoryPro(params("home/agg-class", "type", "0"))).subscribe(new Action1<ResponseCategoryPro>() {
            @Override
            public void call(ResponseCategoryPro categories) {
                List<Goods_Search_Hot_New> words = new ArrayList<>();
                for (ResponseCategoryPro.DataBean category : categories.getData()) {
                    words.add(word(category.getName()));
                }
                showTags(view.getCategoryListLayout(), view.getCategoryFlowLayout(), words);
            }
        }, logError);
    }

    @Override
    public void refreshHistory() {
        List<Goods_Search_Hot_New> history = new ArrayList<>();
        // Only the name column is read, so history words carry no describe, type, assign or act.
        // Rows come back with the highest id first.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT name FROM " + TABLE + " ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            history.add(word(cursor.getString(0)));
        }
        cursor.close();
        showTags(view.getHistoryList(), view.getHistoryFlowLayout(), history);
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
        // Kept so that a related-words answer for this same text is ignored in loadRelativeWords.
        searchedWord = keyword.getName();
        view.getWordRelativeLayout().setVisibility(View.GONE);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Deleting every row with this name first keeps each word once, and the insert then adds
        // it as a new row. For example, with history b, a, searching a leaves a, b.
        database.delete(TABLE, "name = ?", new String[]{keyword.getName()});
        ContentValues values = new ContentValues();
        values.put("name", keyword.getName());
        values.put("describe", keyword.getDescribe());
        values.put("type", keyword.getType());
        values.put("assign", keyword.getAssign());
        values.put("act", keyword.getAct());
        database.insert(TABLE, null, values);
        Activity activity = view.getHostActivity();
        activity.startActivity(new Intent(activity, GoodsSearchResultActivity.class)
                .putExtra(GoodsSearchResultActivity.EXTRA_KEYWORD, keyword.getName()));
    }

    private void initSearchBox() {
        // A word handed in by the opener, such as the home tab's recommended word, only becomes
        // the hint. Without that extra the cast gives null and the hint is left alone.
        Goods_Search_Hot_New handed = (Goods_Search_Hot_New) view.getLaunchIntent().getSerializableExtra("intent_search_data_from");
        if (handed != null) {
            view.getEditSearchKeyword().setHint(handed.getName());
        }
        view.getRightIconSearchLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches whatever text the view reports as the current keyword.
                view.searchKeyword(view.getSearchKeyword());
            }
        });
        view.getClearHistoryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every history row and then reads the table again, so the empty result
                // hides the history section.
                dbHelper.getWritableDatabase().delete(TABLE, null, null);
                refreshHistory();
            }
        });
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The related list's adapter holds plain strings, so the item is cast straight to
                // String.
                view.searchKeyword((String) parent.getItemAtPosition(position));
            }
        });
        view.getEditSearchKeyword().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including one made by setText in code, asks for related words of the
                // trimmed text.
                loadRelativeWords(s.toString().trim());
            }
        });
    }

    private void loadRelativeWords(final String text) {
        // Empty or whitespace-only text hides the related list at once and sends no request.
        if (text.isEmpty()) {
            view.getWordRelativeLayout().setVisibility(View.GONE);
            return;
        }
        onMain(api().getSearchWords(params("search/related-words", "word", text))).subscribe(new Action1<ResponseSearchWord>() {
            @Override
            public void call(ResponseSearchWord words) {
                // Shown only while the box holds the asked text ("" once unbound); a searched word needs none.
                if (!text.equals(view.getSearchKeyword()) || text.equals(searchedWord)) {
                    return;
                }
                List<String> names = new ArrayList<>();
                for (Goods_Search_Hot_New word : words.getData()) {
                    names.add(word.getName());
                }
                view.getRelativeWordList().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, names));
                // An empty answer hides the list instead of showing it empty.
                view.getWordRelativeLayout().setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, logError);
    }

    /**
     * Shows the words as tags (the list only when there are any); a tapped tag is searched.
     */
    private void showTags(LinearLayout list, TagFlowLayout flow, final List<Goods_Search_Hot_New> words) {
        // The view is unbound once the page is gone.
        if (flow == null) {
            return;
        }
        // No words hide the whole section, for example right after the history is cleared.
        list.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        flow.setAdapter(new TagAdapter<Goods_Search_Hot_New>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, Goods_Search_Hot_New word) {
                TextView tag = new TextView(parent.getContext());
                // This is 8 dp in pixels: at density 2.0 the tag gets 16 px of vertical padding
                // and 32 px of horizontal padding.
                int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
                tag.setPadding(padding * 2, padding, padding * 2, padding);
                tag.setBackgroundResource(R.color.color_search_tag_bac);
                tag.setText(word.getName());
                return tag;
            }
        });
        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View tag, int position) {
                // The position indexes the same list the adapter was given, and only the name is
                // searched.
                view.searchKeyword(words.get(position).getName());
            }
        });
    }

    private static Goods_Search_Hot_New word(String name) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName(name);
        return word;
    }

    private static ApiService api() {
        return ApiClient.create("http://api.shop.example/");
    }

    /**
     * Encodes route r and one named parameter, then signs the map with the host activity; every
     * request here carries exactly one parameter besides the route.
     */
    private Map<String, String> params(String route, String name, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode(route));
        params.put(name, RequestSigner.encode(value));
        return RequestSigner.sign(params, view.getHostActivity());
    }

    /**
     * The shared threading: subscribe on io and deliver on the main thread, so the callbacks may
     * touch views.
     */
    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
