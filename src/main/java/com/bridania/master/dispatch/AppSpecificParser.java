/*
 * Copies free-form key/value settings into the account preference store. parseAppSpecific reads a
 * JSON object from a Gson stream and writes each primitive member through the matching typed put
 * method. storeAppSpecific does the same for values that were already decoded, and the settings
 * sections use it as the fallback for keys that have no dedicated setter. Failures are logged
 * rather than thrown.
 */
package com.bridania.master.dispatch;

import android.util.Log;

import com.bridania.master.device.AppSpecificPrefs;
import com.bridania.master.device.PreferenceProvider;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Class parses server side app specific settings and stores them
 * in the appropriate preference file so that they are accessible
 */
class AppSpecificParser {
    /**
     * Taken once when the parser is built; every value parseAppSpecific reads is written here.
     */
    private AppSpecificPrefs prefs;

    public AppSpecificParser() {
        prefs = PreferenceProvider.getAccountPrefs();
    }

    public void parseAppSpecific(JsonReader reader) {
        try {
            JsonToken token = reader.peek();

            // Gson's null token is named "NULL", which this case-insensitive check matches;
            // skipValue consumes it so the caller's reader continues after it.
            if (token == null || "null".equalsIgnoreCase(token.name())) {
                reader.skipValue();
            } else if (token == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                // Reads entries until the object ends; the boolean each entry returns is ignored
                // here.
                while (reader.hasNext()) {
                    parseAppSpecificEntry(reader);
                }
                reader.endObject();
            }
        } catch (Exception e) {
            Log.e(DispatchHub.TAG, "Error parsing app specific values", e);
        }
    }

    private boolean parseAppSpecificEntry(JsonReader reader) {
        try {
            String key = reader.nextName();
            Log.d(DispatchHub.TAG, "AppSpecific Value: " + key);
            JsonToken token = reader.peek();

            // Null, array and object values are consumed without storing anything and return
            // false, so one odd entry does not stop the rest.
            if (token == JsonToken.NULL) {
                reader.nextNull();
                return false;
            } else if (token == JsonToken.BOOLEAN) {
                Boolean value = reader.nextBoolean();
                prefs.putBoolean(key, value);
            } else if (token == JsonToken.STRING) {
                String value = reader.nextString();
                prefs.putString(key, value);
            } else if (token == JsonToken.NUMBER) {
                // Numbers try int first. 42 is stored with putInt, while 2.5 or 3000000000 make
                // nextInt throw NumberFormatException and are then read and stored with putDouble,
                // so large whole numbers end up as doubles.
                try {
                    Integer value = reader.nextInt();
                    prefs.putInt(key, value);
                } catch (NumberFormatException e) {
                    try {
                        Double value = reader.nextDouble();
                        prefs.putDouble(key, value);
                    } catch (Exception e2) {
                        Log.e(DispatchHub.TAG, "Failed to parse json number", e2);
                        return false;
                    }
                }
            } else {
                reader.skipValue();
                return false;
            }

            return true;

        } catch (IOException e) {
            Log.e(DispatchHub.TAG, "Unable to parese app specific values", e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes only Boolean, String, Integer, Long and Double values. A null value returns false,
     * and any other non-null value returns true even when no branch matched and nothing was
     * written.
     */
    public static boolean storeAppSpecific(String key, Object value) {
        AppSpecificPrefs prefs = PreferenceProvider.getAccountPrefs();

        boolean storedValue = false;

        if (value != null) {
            try {
                if (value instanceof Boolean) {
                    prefs.putBoolean(key, (Boolean) value);
                } else if (value instanceof String) {
                    prefs.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    prefs.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    prefs.putLong(key, (Long) value);
                } else if (value instanceof Double) {
                    prefs.putDouble(key, (Double) value);
                }
                storedValue = true;
            } catch (ClassCastException e) {
                // do nothing
            }
        }

        return storedValue;
    }
}
