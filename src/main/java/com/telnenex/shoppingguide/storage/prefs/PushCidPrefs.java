/*
 * Keeps in the app-private "push" preferences a single category id, which each call to setPushCid
 * overwrites.
 */
package com.telnenex.shoppingguide.storage.prefs;

import android.content.Context;

/**
 * The category id that a push asked to show; "-1" when none.
 */
public class PushCidPrefs {
    private static final String PREFS = "push";
    private static final String KEY_PUSH_CID = "push_cid";

    public static String getPushCid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PUSH_CID, "-1");
    }

    public static void setPushCid(Context context, String cid) {
        // apply saves to disk in the background, yet a getPushCid right after it already returns
        // the new id.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PUSH_CID, cid).apply();
    }
}
