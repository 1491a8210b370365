/*
 * Stores the signed-in user's id in an app-private preferences file, and counts a user as logged
 * in whenever any id is stored there.
 */
package com.telnenex.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept in SharedPreferences.
 */
public class LoginUtil {
    private static final String PREFS = "user";
    private static final String KEY_USER_ID = "user_id";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        // Logged in means only that an id was stored: no check against a server is made, and this
        // class has no way to remove the id.
        return getUserId(context) != null;
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, null);
    }

    public static void login(Context context, String userId) {
        // apply() writes to disk in the background, but the new value is visible to getUserId at
        // once.
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }
}
