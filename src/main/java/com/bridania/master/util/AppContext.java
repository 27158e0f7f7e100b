package com.bridania.master.util;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the application Context for code that has none at hand. init runs when the app starts.
 */
public class AppContext {
    private static Context context;
    private static Activity activity;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        if (appContext instanceof Activity) {
            activity = (Activity) appContext;
        }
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

    /**
     * @return the activity last passed to init, or null when only the application was
     */
    public static Activity getActivity() {
        return activity;
    }
}
