/*
 * Fires Settings.ACTION_WIRELESS_SETTINGS from the given activity and returns without waiting for
 * any result.
 */
package com.telnenex.shoppingguide.util.net;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings.
 */
public class NetSettingUtil {

    public static void toNetSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
