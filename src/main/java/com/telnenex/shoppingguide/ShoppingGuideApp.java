package com.telnenex.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the parts that are built without one (the DAOs).
 */
public class ShoppingGuideApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
