package com.telnenex.shoppingguide.ui.index;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ServerTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class IndexActivityTest extends ServerTestBase {

    @Test
    public void tabBarShowsThePickedTabsPageOnly() {
        IndexActivity activity = startOnTab(IndexActivity.TAB_DDQ);
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.linear_index_tab_bar);
        String[] tabs = {"首页", "今日", "分类", "9块9", "咚咚抢", "收藏", "我的"};
        assertEquals(tabs.length, bar.getChildCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], ((TextView) bar.getChildAt(i)).getText().toString());
            boolean hidden = activity.getSupportFragmentManager().findFragmentByTag(tabs[i]).isHidden();
            assertEquals(tabs[i], !tabs[i].equals(IndexActivity.TAB_DDQ), hidden);
        }
    }
}
