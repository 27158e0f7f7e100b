package com.bridania.master.device;

import android.content.Context;

/**
 * This preferences file is designed to be containing settings that are specific to the app (festival, festour, or promoter).
 */
public class AppSpecificPrefs extends ProjectPrefs {

    /**
     * Initialize a new instance of AppSpecificPrefs
     */
    public AppSpecificPrefs(Context context, int app_id) {
        super(context, AppSpecificPrefs.class.getSimpleName(), app_id);
    }

    @Override
    protected String getPrefix() {
        // Keys end up as "project_prefs_app_specific_prefs_" + key, so changing this string hides
        // previously saved values.
        return "app_specific_prefs_";
    }
}
