/*
 * Defines what the personal page exposes to its presenter: the host Activity, the clickable rows,
 * the text views and the top logo, each returned as its widget type. IndexPersonalFragment
 * implements it by returning its bound fields.
 */
package com.telnenex.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {
    Activity getHostActivity();

    TextView getVersionNameOldView();

    TextView getVersionNameNotificationOldView();

    TextView getVersionNameRemindProView();

    TextView getCacheSizeView();

    LinearLayout getShareLayout();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameRemindOldView();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameProView();

    TextView getVersionNameNotificationProView();

    LinearLayout getDownloadStatusLayout();

    TextView getAppUpdateDownloadStatusView();

    ImageView getTopLogoView();
}
