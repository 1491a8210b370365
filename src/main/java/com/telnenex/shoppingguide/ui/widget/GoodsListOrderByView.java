package com.telnenex.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;

/**
 * The order bar of a goods list: one word an order; tapping one selects it and reports its API
 * value (the list route's sort).
 */
public class GoodsListOrderByView extends LinearLayout {
    private static final String[] NAMES = {"综合", "最新", "销量", "券额", "价格"};
    private static final String[] ORDERS = {"average", "new", "sell_num", "coupon_value", "price"};

    public interface OnOrderSelectedChangeListener {
        void onOrderSelectedChange(String apiOrderBy);
    }

    private OnOrderSelectedChangeListener listener;
    /**
     * The order shown as selected (null for none), and a bar that shows the same (a list header's).
     */
    private String shown;
    private GoodsListOrderByView twin;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < ORDERS.length; i++) {
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            final String order = ORDERS[i];
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedOrder(true, order);
                    if (listener != null) {
                        listener.onOrderSelectedChange(order);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnOrderSelectedChangeListener(OnOrderSelectedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Makes bar show this bar's selection from now on and report its taps to this bar's listener.
     */
    public void shareWith(GoodsListOrderByView bar) {
        twin = bar;
        bar.listener = listener;
        setSelectedOrder(shown != null, shown);
    }

    /**
     * Marks the word of apiOrderBy (red) when selected; the others grey.
     */
    public void setSelectedOrder(boolean selected, String apiOrderBy) {
        for (int i = 0; i < ORDERS.length; i++) {
            boolean on = selected && ORDERS[i].equals(apiOrderBy);
            ((TextView) getChildAt(i)).setTextColor(on ? getResources().getColor(R.color.color_tab_selected) : Color.DKGRAY);
        }
        shown = selected ? apiOrderBy : null;
        if (twin != null) {
            twin.setSelectedOrder(selected, apiOrderBy);
        }
    }
}
