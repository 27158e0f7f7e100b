/*
 * Namespaces every stored key before it reaches IndexedPreferences. Each get and put override
 * builds the key as "project_prefs_" plus the subclass's getPrefix() plus the caller's key, then
 * delegates with the same default or value. For AppSpecificPrefs, key "x" is stored as
 * "project_prefs_app_specific_prefs_x".
 */
package com.bridania.master.device;

import android.content.Context;

public abstract class ProjectPrefs extends IndexedPreferences {

    public ProjectPrefs(Context context, String name, int id) {
        super(context, name, id);
    }

    // every key is namespaced with the project prefix before reaching the base implementation
    private String prefixKey(String key) {
        // getPrefix is called on every access, so a value stored under one prefix cannot be read
        // back through these methods after the prefix changes.
        return "project_prefs_" + getPrefix() + key;
    }

    @Override
    public boolean getBoolean2(String key, boolean default_value) {
        return super.getBoolean2(prefixKey(key), default_value);
    }

    @Override
    public String getString2(String key, String default_value) {
        return super.getString2(prefixKey(key), default_value);
    }

    @Override
    public int getInt(String key, int default_value) {
        return super.getInt(prefixKey(key), default_value);
    }

    @Override
    public long getLong(String key, long default_value) {
        return super.getLong(prefixKey(key), default_value);
    }

    @Override
    public double getDouble(String key, double default_value) {
        return super.getDouble(prefixKey(key), default_value);
    }

    @Override
    public boolean putBoolean(String key, boolean value) {
        return super.putBoolean(prefixKey(key), value);
    }

    @Override
    public boolean putString(String key, String value) {
        return super.putString(prefixKey(key), value);
    }

    @Override
    public boolean putInt(String key, int value) {
        return super.putInt(prefixKey(key), value);
    }

    @Override
    public boolean putLong(String key, long value) {
        return super.putLong(prefixKey(key), value);
    }

    @Override
    public boolean putDouble(String key, double value) {
        return super.putDouble(prefixKey(key), value);
    }

    // each project prefs instance needs to decide what prefix to use
    protected abstract String getPrefix();
}
