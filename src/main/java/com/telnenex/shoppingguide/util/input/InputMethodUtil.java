package com.telnenex.shoppingguide.util.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class InputMethodUtil {

    /**
     * Hides the soft keyboard from the window of the view; flags as hideSoftInputFromWindow takes them.
     */
    public static void hideSoftInput(View view, int flags) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}
