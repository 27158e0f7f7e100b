// Stand-in for Crashlytics 1.x: reports go to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}
