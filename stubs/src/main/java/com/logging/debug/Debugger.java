// Stand-in for com.logging.debug.Debugger, a breadcrumb log service: writes to the log.
package com.logging.debug;

import android.util.Log;

public final class Debugger {
    private Debugger() {
    }

    public static void log(String message) {
        Log.d("Debugger", message);
    }
}
