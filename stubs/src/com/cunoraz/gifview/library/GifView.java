// Stand-in for com.cunoraz.gifview.library.GifView, which no registry serves: a view that shows the
// given GIF resource (its first frame).
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        setBackgroundResource(resId);
    }
}
