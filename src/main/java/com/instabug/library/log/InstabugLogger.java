package com.instabug.library.log;

import android.util.Log;

/**
 * The library's messages, under one log tag.
 */
public final class InstabugLogger {

    private static final String TAG = "Instabug";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

}
