package com.telnenex.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnenex.shoppingguide.util.common.DensityUtil;

/**
 * Puts space dp around each item of the list (type names which list; every list is spaced alike),
 * but at the sides of a grid's items: they hold that spacing inside, so its columns meet.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public SpaceItemDecoration(Context context, int type, int space) {
        this.half = DensityUtil.dip2px(context, space) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int side = parent.getLayoutManager() instanceof GridLayoutManager ? 0 : half;
        outRect.set(side, half, side, half);
    }
}
