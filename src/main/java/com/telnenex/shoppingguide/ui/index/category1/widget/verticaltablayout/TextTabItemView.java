/*
 * Builds a tab as one centred TextView filling the item, and repaints its text and background from
 * the TabView colours each time the checked state changes. The constructor ends with
 * setChecked(false), so each new tab starts in the normal colours. isChecked and toggle both go
 * through the single checked field, so toggle repaints exactly as setChecked does.
 */
package com.telnenex.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab showing its title; checked and normal tabs differ in colours.
 */
public class TextTabItemView extends VerticalTabItemView {
    private final TextView title;
    private final VerticalTabData.TabView look;
    private boolean checked;

    public TextTabItemView(Context context, VerticalTabData.TabView look, VerticalTabData.TabInfo info) {
        super(context);
        this.look = look;
        title = new TextView(context);
        title.setText(info.title);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Must stay after look and title are assigned, since setChecked reads both.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        title.setTextColor(checked ? look.textColorChecked : look.textColor);
        setBackgroundColor(checked ? look.backgroundChecked : look.background);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
