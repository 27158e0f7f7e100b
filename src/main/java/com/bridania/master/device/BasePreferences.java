package com.bridania.master.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bridania.master.FeatureFlagIds;

/**
 * Typed access to one named preferences store, plus read-only access to app resources. Each write
 * is committed synchronously and reports whether it succeeded.
 */
public class BasePreferences {

    private static final String logTag = BasePreferences.class.getSimpleName();

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private String prefsName;
    private String keyPrefix;

    protected BasePreferences(Context appContext, String prefsName) {
        // The application context is kept so the object does not hold on to an activity.
        this.context = appContext.getApplicationContext();
        this.prefsName = prefsName;

        // The encrypted store is built without the prefs name, so the name goes into every key
        // instead.
        if (appContext.getResources().getBoolean(FeatureFlagIds.GP_ENCRYPTED_SHARED_PREF)) {
            // For example, with name "SocialPreferences_2", key "SP_PREF_008" is stored as
            // "SocialPreferences_2_SP_PREF_008".
            keyPrefix = this.prefsName;
            prefs = new com.securepreferences.SecurePreferences(appContext);
        } else {
            // In the plain case each name has its own file, and keys only gain a leading
            // underscore, for example "_SP_PREF_008".
            keyPrefix = "";
            prefs = this.context.getSharedPreferences(this.prefsName, 0);
        }

        editor = prefs.edit();
    }

    /**
     * Primitive preferences methods
     */

    protected int getInt(String key, int alt) {

        return prefs.getInt(keyPrefix + "_" + key, alt);
    }

    protected boolean putInt(String key, int value) {
        // A fresh editor for each write, so nothing left over from an earlier edit goes out with
        // this commit.
        editor = prefs.edit();
        editor.putInt(keyPrefix + "_" + key, value);
        boolean success = editor.commit();

        if(!success) {
            Log.e(logTag, "Failed to put " + keyPrefix + "_" + key + ":" + value);
        }

        return success;
    }

    protected long getLong(String key, long alt) {
        return prefs.getLong(keyPrefix + "_" + key, alt);
    }

    protected boolean putLong(String key, long value) {
        editor = prefs.edit();
        editor.putLong(keyPrefix + "_" + key, value);
        boolean success = editor.commit();

        if(!success) {
            Log.e(logTag, "Failed to put " + keyPrefix + "_" + key + ":" + value);
        }

        return success;
    }

    protected double getDouble(String key, double alt) {

        // Doubles are kept as strings. A stored value that does not parse as a number makes
        // Double.valueOf throw NumberFormatException.
        String valueString = prefs.getString(keyPrefix + "_" + key, null);

        if (valueString != null) {
            return Double.valueOf(valueString);
        } else {
            return alt;
        }
    }

    protected boolean putDouble(String key, double value) {
        editor = prefs.edit();
        editor.putString(keyPrefix + "_" + key, String.valueOf(value));
        boolean isSuccess = editor.commit();

        if (!isSuccess) {
            Log.e(logTag, "Failed to put " + keyPrefix + "_" + key + ":" + value);
        }

        return isSuccess;

    }

    protected boolean getBoolean2(String key, boolean alt) {
        return prefs.getBoolean(keyPrefix + "_" + key, alt);
    }

    protected boolean getBoolean(String key, boolean alt) {
        return getBoolean2(key, alt);
    }

    protected boolean putBoolean(String key, boolean value) {
        editor = prefs.edit();
        editor.putBoolean(keyPrefix + "_"  + key, value);
        boolean success = editor.commit();

        if(!success) {
            Log.e(logTag, "Failed to put " + keyPrefix + "_" + key + ":" + value);
        }

        return success;
    }

    protected String getString2(String key, String alt) {
        return prefs.getString(keyPrefix + "_" + key, alt);
    }

    protected String getString(String key, String alt) {
        return getString2(key, alt);
    }

    protected boolean putString(String key, String value) {
        editor = prefs.edit();
        editor.putString(keyPrefix + "_" + key, value);
        boolean success = editor.commit();

        if(!success) {
            // the value is left out, string prefs may hold secrets
            Log.e(logTag, "Failed to put " + keyPrefix + "_" + key);
        }

        return success;
    }

    protected void removePref(String key) {
        editor = prefs.edit();
        editor.remove(keyPrefix + "_" + key);
        boolean success = editor.commit();

        if(!success) {
            Log.e(logTag, "Failed to remove " + keyPrefix + "_" + key);
        }
    }

    protected boolean hasPref(String key) {
        return prefs.contains(keyPrefix + "_" + key);
    }

    /**
     * Resource wrapping methods
     */
    public String getResourceString(int id) {
        return context.getResources().getString(id);
    }
    public String getFormattedStringWithInt(int id, int format) {
        // The second argument fills the format placeholder in the resource string; it is not a
        // format itself.
        return context.getResources().getString(id, format);
    }
    public String getFormattedStringWithString(int id, String format) {
        return context.getResources().getString(id, format);
    }
    public int getResourceInteger(int id) {
        return context.getResources().getInteger(id);
    }
    public boolean getResourceBoolean(int id) {
        return context.getResources().getBoolean(id);
    }
    public int getResourceColor(int id) {
        return context.getResources().getColor(id);
    }

}
