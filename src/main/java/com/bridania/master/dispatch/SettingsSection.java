/*
 * Base for a single settings section: a subclass registers parsers for its keys and implements
 * applySetting, and applyValues passes every parsed entry to it along with the master flag.
 */
package com.bridania.master.dispatch;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.os.Build;
import android.util.Log;

import com.bridania.master.modelcore.PreferenceModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

abstract class SettingsSection extends PreferenceModel {

    protected SettingsSection() {

    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList();
    }

    protected abstract void applySetting(String key, Object value, boolean isMaster);


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void applyValues(ContentValues values, boolean isMaster) {
        if ((null != values) && (values.size() > 0)) {

            for (Map.Entry<String, Object> entry : values.valueSet()) {
                // A ClassCastException in one entry is logged and the remaining entries are still
                // applied; any other exception leaves the loop and reaches the caller.
                try {
                    applySetting(entry.getKey(), entry.getValue(), isMaster);
                } catch (ClassCastException e) {
                    Log.e(DispatchHub.TAG, "ClassCastException while storing dispatch setting { " + entry.getKey() + " }", e);
                }
            }
        } else {
            // Null and empty ContentValues are both logged as errors, and nothing is applied.
            Log.e(DispatchHub.TAG, "values is NULL");
        }
    }

}
