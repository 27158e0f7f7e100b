/*
 * Gives string and boolean read and write access under keys chosen by the caller, in a preferences
 * store built from this class's simple name and the app id. Reads go through getString2 or
 * getBoolean2 with the caller's default, and writes go straight to the base class's putString or
 * putBoolean.
 */
package com.bridania.master.device;

import android.content.Context;

public class GenericPreferences extends IndexedPreferences {

    GenericPreferences(Context context, int appId) {
        super(context, GenericPreferences.class.getSimpleName(), appId);
    }

    public String readString(String key, String defaultValue) {
        return getString2(key, defaultValue);
    }

    public void writeString(String key, String value) {
        super.putString(key, value);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return getBoolean2(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        super.putBoolean(key, value);
    }
}
