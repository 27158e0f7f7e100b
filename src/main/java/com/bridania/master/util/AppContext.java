package com.bridania.master.util;

import android.content.Context;

/**
 * Holds the application Context for code that has none at hand. init runs when the app starts.
 */
public class AppContext {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static Context get() {
        return context;
    }
}
