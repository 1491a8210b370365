/*
 * Records where the finger started and, while the content is scrolled to the top, sets the
 * header's height to its base height plus half of the downward pull; on release or cancel it
 * restores the base height. setHeaderLayoutParams must be called before any zooming can happen,
 * because it picks the header as the first child of the content and records the base height.
 */
package com.telnenex.shoppingguide.ui.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (the first view of its content) grows with a pull down past the top
 * and springs back to its height on release.
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private View header;
    private int headerHeight;
    private float startY = -1;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderLayoutParams(ViewGroup.LayoutParams params) {
        header = ((ViewGroup) getChildAt(0)).getChildAt(0);
        header.setLayoutParams(params);
        headerHeight = params.height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // startY resets on a down event, when it is unset, or while the view is scrolled, so a
        // pull counts only from the point where the top was reached.
        if (action == MotionEvent.ACTION_DOWN || startY < 0 || getScrollY() > 0) {
            startY = ev.getY();
        }
        // The pull is halved: a 200 px drag adds 100 px of height.
        int pull = (int) (ev.getY() - startY) / 2;
        // Once the header has grown, moves continue to be consumed even when the pull falls back
        // to zero or below, until the header returns to its base height.
        if (action == MotionEvent.ACTION_MOVE && header != null && (pull > 0 || header.getLayoutParams().height > headerHeight)) {
            zoomTo(headerHeight + Math.max(pull, 0));
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startY = -1;
            if (header != null) {
                zoomTo(headerHeight);
            }
        }
        return super.onTouchEvent(ev);
    }

    private void zoomTo(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
