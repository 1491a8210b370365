/*
 * Abstract base for one tab item: a FrameLayout that leaves all the Checkable checked-state
 * methods (isChecked, setChecked, toggle) for concrete subclasses to supply.
 */
package com.telnenex.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class VerticalTabItemView extends FrameLayout implements Checkable{
    public VerticalTabItemView(Context context) {
        super(context);
    }
}
