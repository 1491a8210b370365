package com.telnenex.shoppingguide.ui.fragment.base;

import android.content.Intent;

/**
 * A tab page that the activity may hand an intent to.
 */
public abstract class BaseChildFragment extends BaseFragment {

    public void handleIntent(Intent intent) {
    }
}
