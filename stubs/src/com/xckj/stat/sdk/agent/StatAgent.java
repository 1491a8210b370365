// Stand-in for the stat SDK's agent (com.xckj.stat.sdk), which no registry serves: it records nothing.
package com.xckj.stat.sdk.agent;

import android.content.Context;

public class StatAgent {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd() {
    }

    public static void onPageShow() {
    }

    public static void onPageHide(String pageName) {
    }
}
