/*
 * Binds to a ViewPager through setViewPager, which must come after the pager has an adapter,
 * because the title adapter reads the page count and titles from it on every bind. The selected
 * index is shared state: it starts as the pager's current item, is updated by the page listener,
 * and is read when a title is bound to style the marked one. Taps only change the pager, so it is
 * the listener, not the click, that moves the mark.
 */
package com.telnenex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;

/**
 * A horizontal row of the pager's page titles: the shown page's title is marked, tapping a title
 * shows its page, and moving the pager moves the mark.
 */
public class RecyclerIndicatorView extends RecyclerView {
    private ViewPager viewPager;
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        selected = pager.getCurrentItem();
        setAdapter(new TitleAdapter());
        scrollToPosition(selected);
        // A new listener is added on every call, and none is removed.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                // Rebinds every title so that the old mark clears and the new one appears.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
    }

    private class TitleAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView title = new TextView(getContext());
            // Each title is 80 dp wide, converted to pixels.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            title.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            title.setGravity(Gravity.CENTER);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new ViewHolder(title) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TextView title = (TextView) holder.itemView;
            title.setText(viewPager.getAdapter().getPageTitle(position));
            title.setSelected(position == selected);
            // The selected title is white at 16 sp; the others use color_white_70 at 13 sp.
            title.setTextColor(getResources().getColor(position == selected ? R.color.color_white : R.color.color_white_70));
            title.setTextSize(position == selected ? 16 : 13);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read from the pager on each call, so a change in its adapter shows
            // after the next notify.
            return viewPager.getAdapter().getCount();
        }
    }
}
