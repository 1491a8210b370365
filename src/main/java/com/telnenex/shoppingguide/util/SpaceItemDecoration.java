package com.telnenex.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnenex.shoppingguide.util.common.DensityUtil;

/**
 * Puts space dp around each item; type names the list it decorates.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int half;

    public SpaceItemDecoration(Context context, int type, int space) {
        this.type = type;
        this.half = DensityUtil.dip2px(context, space) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
