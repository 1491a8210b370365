/*
 * Drives the search activity under Robolectric against the test server of ServerTestBase. It
 * checks the handed-in hint, the hot-word and category tag lists, typed and tapped searches, the
 * search history, related-word suggestions, the back arrow and the behaviour when the server is
 * stopped. Every test first calls open(), which sets the shared controller and activity fields
 * that all helpers read. Searches are observed through the intents the activity starts, read one
 * at a time by searched(), so the order of reads matters.
 */
package com.telnenex.shoppingguide.ui.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ServerTestBase;
import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telnenex.shoppingguide.page.detail.GoodsDetailActivity;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DtkSearchFragmentTest extends ServerTestBase {
    /**
     * Kept beside the activity so that tests can drive lifecycle steps such as pause and resume
     * after open().
     */
    private ActivityController<GoodsSearchProActivity> controller;
    private GoodsSearchProActivity activity;

    /**
     * Builds the activity and runs it through setup (create, start and resume) with a hot word
     * named 连衣裙 under "intent_search_data_from"; the first test expects that name to become the
     * search box hint.
     */
    private void open() {
        Goods_Search_Hot_New handed = new Goods_Search_Hot_New();
        handed.setName("连衣裙");
        controller = Robolectric.buildActivity(GoodsSearchProActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsSearchProActivity.class).putExtra("intent_search_data_from", handed)).setup();
        activity = controller.get();
    }

    /**
     * The cast assumes the id belongs to a ViewGroup; any other view type throws
     * ClassCastException.
     */
    private ViewGroup group(int id) {
        return (ViewGroup) activity.findViewById(id);
    }

    /**
     * Assumes every child of the flow layout is a TextView, as the tag lists built by the activity
     * are read this way.
     */
    private String tag(int flow, int i) {
        return ((TextView) group(flow).getChildAt(i)).getText().toString();
    }

    /** The word handed to the result page started last; null when none was started. */
    private String searched() {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // search gives null, or the intent of a later search.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(GoodsSearchResultActivity.EXTRA_KEYWORD);
    }

    /**
     * The text is set before the click so that the activity reads the new word when the search
     * icon is clicked.
     */
    private void search(String text) {
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText(text);
        activity.findViewById(R.id.linear_right_icon_search).performClick();
    }

    private void waitForTags() throws Exception {
        // The product is positive only when both flow layouts have children; for example 10 hot
        // words and 0 categories give 0, so the wait goes on until both lists have arrived.
        waitFor(() -> group(R.id.flowlayout_search_hot).getChildCount() * group(R.id.flowlayout_search_category).getChildCount() > 0);
    }

    @Test
    public void opensWithHandedHintAndServerHotWordsAndCategories() throws Exception {
        open();
        assertEquals("连衣裙", ((EditText) activity.findViewById(R.id.edt_search_keyword)).getHint().toString());
        // The hint comes straight from the intent, but the tag lists need a server reply, so only
        // the tag checks come after the wait.
        waitForTags();
        assertEquals(View.VISIBLE, group(R.id.linear_hot_list).getVisibility());
        assertEquals(10, group(R.id.flowlayout_search_hot).getChildCount());
        assertEquals("针织衫", tag(R.id.flowlayout_search_hot, 0));
        assertEquals(View.VISIBLE, group(R.id.linear_category_list).getVisibility());
        assertEquals(4, group(R.id.flowlayout_search_category).getChildCount());
        assertEquals("美妆", tag(R.id.flowlayout_search_category, 3));
    }

    @Test
    public void searchesTypedHotAndCategoryWordsAndListsMatchingGoods() throws Exception {
        open();
        // A whitespace-only word starts nothing; the next word, " 衬衫 ", is expected to be searched
        // with its spaces trimmed.
        search("  ");
        assertNull("an empty word is ignored", searched());
        search(" 衬衫 ");
        assertEquals("衬衫", searched());
        waitForTags();
        group(R.id.flowlayout_search_hot).getChildAt(1).performClick();
        assertEquals("卫衣", searched());
        group(R.id.flowlayout_search_category).getChildAt(3).performClick();
        // The intent is read directly rather than through searched(), because it is needed again
        // to build the result page.
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals("美妆", results.getStringExtra(GoodsSearchResultActivity.EXTRA_KEYWORD));

        GoodsSearchResultActivity page = Robolectric.buildActivity(GoodsSearchResultActivity.class, results).setup().get();
        // The result page is expected to put its ListView as the first child of the content view.
        final ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Position 0 holds the row that the last test reads as a status text, so a count above 1
        // means goods have arrived; nine rows are expected in all.
        waitFor(() -> list.getAdapter().getCount() > 1);
        assertEquals(9, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(1).toString().startsWith("美妆 "));
        // Position 1 is the first goods row, and clicking it must start the detail page.
        list.performItemClick(null, 1, 0);
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsRefreshedOnResumeAndCleared() throws Exception {
        open();
        assertEquals(View.GONE, group(R.id.linear_history_list).getVisibility());
        // 裙 is searched twice: history keeps one entry per word with the latest search on top, so
        // the expected list is 裙 then 卫衣, two entries.
        search("裙");
        search("卫衣");
        search("裙");
        // The history list is only checked after a pause and resume, because it is rebuilt on
        // resume.
        controller.pause().resume();
        assertEquals(View.VISIBLE, group(R.id.linear_history_list).getVisibility());
        assertEquals(2, group(R.id.flowlayout_search_history).getChildCount());
        assertEquals("裙", tag(R.id.flowlayout_search_history, 0));
        assertEquals("卫衣", tag(R.id.flowlayout_search_history, 1));
        // Drops the intents left by the three searches, so that searched() sees only the one
        // started by the history tap.
        shadowOf(activity).clearNextStartedActivities();
        group(R.id.flowlayout_search_history).getChildAt(1).performClick();
        assertEquals("卫衣", searched());

        // Clearing hides the history section at once, and the resume afterwards must rebuild it
        // with no entries.
        activity.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, group(R.id.linear_history_list).getVisibility());
        controller.pause().resume();
        assertEquals(0, group(R.id.flowlayout_search_history).getChildCount());
    }

    @Test
    public void typingListsRelatedWordsAndTappingOneSearchesIt() throws Exception {
        open();
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("裙");
        waitFor(() -> group(R.id.layout_search_word_relative).getVisibility() == View.VISIBLE);
        ListView words = (ListView) activity.findViewById(R.id.list_relative_search_word);
        assertEquals(2, words.getAdapter().getCount());
        assertEquals("半身裙", words.getAdapter().getItem(1));
        words.performItemClick(null, 1, 0);
        assertEquals("半身裙", searched());
        // Gives delayed UI work time to run before checking that the suggestion list has closed
        // after a pick.
        settle(200);
        assertEquals(View.GONE, group(R.id.layout_search_word_relative).getVisibility());
    }

    @Test
    public void emptyingTheBoxRightAfterTypingLeavesNoRelatedWords() throws Exception {
        open();
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("外套");
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("");
        // Typing 外套 and clearing the box straight away must not let suggestions for 外套 appear
        // later; the pause gives any pending reply time to arrive.
        settle(300);
        assertEquals(View.GONE, group(R.id.layout_search_word_relative).getVisibility());
    }

    @Test
    public void backArrowHidesKeyboardAndFinishes() {
        open();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the assertion that follows proves the back arrow hid it.
        keyboard.showSoftInput(activity.findViewById(R.id.edt_search_keyword), 0);
        activity.findViewById(R.id.linear_left_back).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownLeavesWordListsHiddenAndSearchStillWorks() throws Exception {
        // Stopping the server before open() makes the hot-word and category loads fail from the
        // start.
        api.stop();
        open();
        settle(300);
        assertEquals(View.GONE, group(R.id.linear_hot_list).getVisibility());
        assertEquals(View.GONE, group(R.id.linear_category_list).getVisibility());
        search("耳机");
        assertEquals("耳机", searched());
        // The result page gets a fresh intent carrying only the keyword, rather than the intent
        // the search started.
        GoodsSearchResultActivity page = Robolectric.buildActivity(GoodsSearchResultActivity.class,
                new Intent().putExtra(GoodsSearchResultActivity.EXTRA_KEYWORD, "耳机")).setup().get();
        ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The first row is built directly and must end up showing the error_reminder text once the
        // failed load returns.
        TextView status = (TextView) list.getAdapter().getView(0, null, list);
        waitFor(() -> status.getText().toString().equals(page.getString(R.string.error_reminder)));
    }
}
