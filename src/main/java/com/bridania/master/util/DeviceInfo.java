package com.bridania.master.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bridania.master.device.PreferenceProvider;

/**
 * Utility class for holding basic information about the device.
 *
 */
public class DeviceInfo {

    /** The internal identifier for the user's current application session. */
    public long sessionId;

    /** The package name of the current application. */
    public String packageName;

    /** The version name of the current application. */
    public String versionName;

    /** The model of the device. */
    public String model;

    /** The software version of the device. */
    public String release;

    /**
     * @return A new instance describing the current application and device. The version name is
     * empty if it cannot be determined.
     */
    public static DeviceInfo create() {

        Context context = AppContext.getContext();
        DeviceInfo instance = new DeviceInfo();

        // Taken from the session preferences at the time of the call.
        instance.sessionId = PreferenceProvider.getSessionPrefs().getSessionId();
        instance.packageName = AppContext.getContext().getPackageName();

        try {
            instance.versionName = context.getPackageManager().getPackageInfo(instance.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty version instead of an exception, so the
            // User-Agent keeps its shape.
            instance.versionName = "";
        }

        instance.model = Build.MODEL;
        instance.release = Build.VERSION.RELEASE;

        return instance;
    }

    /**
     * Returns a User-Agent string in the format `android/(app package name)/(app version) (device model; OS version)`.
     * The matching header key is available in {@link #getUserAgentKey()}.
     */
    public static String getUserAgent() {

        // A new DeviceInfo is built on every call. Example: package a.b, version 1.2, model M,
        // release 9 gives android/a.b/1.2 (M; 9). An empty version gives android/a.b/ (M; 9).
        DeviceInfo deviceInfo = DeviceInfo.create();

        return "android/" + deviceInfo.packageName + "/" + deviceInfo.versionName + " (" + deviceInfo.model + "; " + deviceInfo.release + ")";
    }

    /**
     * Returns the key value for the {@link #getUserAgent() User-Agent} header.
     */
    public static String getUserAgentKey() {

        return "User-Agent";
    }
}
