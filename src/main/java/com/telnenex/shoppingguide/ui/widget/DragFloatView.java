package com.telnenex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A float (the ad over a tab) that follows the finger when dragged; taps still reach its children.
 */
public class DragFloatView extends LinearLayout {
    private float lastX, lastY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + ev.getRawX() - lastX);
            setTranslationY(getTranslationY() + ev.getRawY() - lastY);
        }
        lastX = ev.getRawX();
        lastY = ev.getRawY();
        return true;
    }
}
