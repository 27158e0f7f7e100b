/*
 * Stores the listener in a static field that the startup tasks read, then starts DataUpdateTask
 * from the constructor. Creating a second instance replaces the listener for both tasks.
 */
package com.bridania.master.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class StartupTasks {
    static final String tag = StartupTasks.class.getSimpleName();
    public final static String seedPackageDir = "pkgs" + File.separator;
    public final static String PACKAGE_JSON_PATH = File.separator + "package.json";
    static StartupListener callback;

    public StartupTasks(StartupListener listener, Context mainActivity) {
        Log.d(tag, "StartupTasks have started");

        callback = listener;

        AppUtils.executeTask(new DataUpdateTask(this, mainActivity), new Object[0]);
    }

}
