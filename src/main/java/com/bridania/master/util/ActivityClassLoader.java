package com.bridania.master.util;

import android.content.Context;
import android.util.Log;

/**
 * Loads the classes of screens by name, so that the class-name strings (launch_* resources,
 * ActivityClassNames, menu tags) decide which class opens.
 */
public class ActivityClassLoader {

    private static final String TAG = ActivityClassLoader.class.getSimpleName();

    /**
     * @return the class of that name from the app's class loader, or null when the app has none
     */
    public static Class<?> load(Context context, String className) {
        try {
            return Class.forName(className, false, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No class " + className);
            return null;
        }
    }

    public static Class<?> loadClass(Context context, String className) {
        return load(context, className);
    }

    public static Class<?> getActivityClass(Context context, String className) {
        return load(context, className);
    }

    public static Class<?> getClassByName(Context context, String className) {
        return load(context, className);
    }
}
