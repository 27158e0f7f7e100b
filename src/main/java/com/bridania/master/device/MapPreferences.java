/*
 * Stores map settings for one app id: an overlay toggle, a pin string, a first-run flag, the
 * hybrid-map choice, per-title flags and indexed saved-pin slots. The remaining getters read
 * feature flags and strings through getResourceBoolean and getResourceString. Calling setPin with
 * a different pin resets first-run and switches the overlay off. Each saved pin uses five keys
 * built from a prefix and an index. loadSavedPin, saveSavedPin and clearSavedPin each build the
 * same five keys, so a change to a suffix must be made in all three.
 */
package com.bridania.master.device;

import android.content.Context;
import android.util.Log;

import com.bridania.master.FeatureFlagIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.map.pro.clustering.MapItem;
import com.google.android.gms.maps.model.LatLng;

public class MapPreferences extends IndexedPreferences {

    private static final String TAG = MapPreferences.class.getSimpleName();

    MapPreferences(Context context, int appId) {
        super(context, MapPreferences.class.getSimpleName(), appId);
    }

    /**
     * Writes the negation of the stored value, then reads it back. Starting from the false
     * default, the first call stores true and returns true.
     */
    public boolean toggleOverlay() {
        putBoolean("MP_PREF_004", !isOverlay());
        return isOverlay();
    }

    public boolean isOverlay() {
        return getBoolean2("MP_PREF_004", false);
    }

    /**
     * pin must be non-null because equals is called on it. A new pin marks the next run as a first
     * run and turns the overlay off if it is on. The pin is stored even when it is unchanged.
     */
    public void setPin(String pin) {
        if (!pin.equals(getPin())) {
            setFirstRun(true);
            if (isOverlay()) {
                toggleOverlay();
            }
        }
        putString("MP_PREF_003", pin);
    }

    /**
     * Defaults to true, so a first run is reported until setFirstRun(false) is called.
     */
    public boolean isFirstRun() {
        return getBoolean2("MP_PREF_007", true);
    }

    public void setFirstRun(boolean bool) {
        putBoolean("MP_PREF_007", bool);
    }

    /**
     * Falls back to a fixed default string when no pin has been stored.
     */
    public String getPin() { return getString2("MP_PREF_003", "12345678"); }

    public boolean isPinsEnabledByDefault() {
        return getResourceBoolean(FeatureFlagIds.MP_PINS_ENABLED_BY_DEFAULT);
    }

    public boolean isEmployeeMapEnabled() {return getResourceBoolean(FeatureFlagIds.MP_MAP_EMPLOYEE_ENABLED);
    }

    public void setHybridMap(boolean bool) {
        putBoolean("MP_PREF_005", bool);
    }

    /**
     * The stored choice takes precedence. The MP_HYBRID_MAP_ENABLED resource flag is used only as
     * the default.
     */
    public boolean isHybridMap() {
        return getBoolean2("MP_PREF_005", getResourceBoolean(FeatureFlagIds.MP_HYBRID_MAP_ENABLED));
    }

    public boolean isPinCaddySponsorEnabled() {
        return getResourceBoolean(FeatureFlagIds.MP_PIN_CADDY_SPONSER_ENABLED);
    }

    public String getVenueName() {
        return getResourceString(ResourceIds2.MP_PIN_VENUE_NAME);
    }

    public String getSavedName() {
        return getResourceString(ResourceIds2.MP_PIN_SAVED_NAME);
    }

    public boolean isShowUncategorizedTypes() {
        return getResourceBoolean(FeatureFlagIds.MP_SHOW_UNCATEGORIZED_TYPES);
    }

    /**
     * Keys are the prefix, the index and a suffix, so prefName "pin" with index 2 reads
     * "pin2_lat", "pin2_long", "pin2_title", "pin2_snippet" and "pin2_drawale". Returns null when
     * no position was stored.
     */
    public MapItem loadSavedPin(String prefName, int index, int defaultType) {
        MapItem item = null;
        String positionLatPrefName = prefName + index + "_lat";
        String positionLongPrefName = prefName + index + "_long";
        String titlePrefName = prefName + index + "_title";
        String titleSnippetPrefName = prefName + index + "_snippet";
        String drawablePrefName = prefName + index + "_drawale";

        double lat = getDouble(positionLatPrefName, 0.0);
        double lng = getDouble(positionLongPrefName, 0.0);

        // The title falls back to "Saved Pin", the snippet falls back to null and the type falls
        // back to the caller's defaultType.
        String title = getString2(titlePrefName, "Saved Pin");
        String snippet = getString2(titleSnippetPrefName, null);
        int drawable = getInt(drawablePrefName, defaultType);

        // A pin stored at 0,0 counts as not saved
        if (lat != 0.0 || lng != 0.0) {
            item = new MapItem();
            // The stored fields are crossed over: the _snippet key fills name and the _title key
            // fills snippet. This matches the way saveSavedPin writes them, so a save followed by
            // a load gives back the same values.
            item.name = snippet;
            item.snippet = title;
            item.position = new LatLng(lat, lng);
            item.type = drawable;
            Log.d(TAG, "SAVE("+index+"):\n"+positionLatPrefName+":"+item.position.latitude+"\n"+ positionLongPrefName+":"+item.position.longitude+"\n"+ titlePrefName+":"+item.snippet+"\n"+ titleSnippetPrefName+":"+item.model+"\n"+ drawablePrefName+":"+item.type+"\n");

        }
        return item;
    }

    /**
     * item and item.position must be non-null. The keys are built exactly as in loadSavedPin.
     * Saving a pin at exactly 0,0 makes a later load return null.
     */
    public void saveSavedPin(String prefName, int index, MapItem item) {

        String positionLatPrefName = prefName + index + "_lat";
        String positionLongPrefName = prefName + index + "_long";
        String titlePrefName = prefName + index + "_title";
        String titleSnippetPrefName = prefName + index + "_snippet";
        String drawablePrefName = prefName + index + "_drawale";

        Log.d(TAG, "SAVE("+index+"):\n"+positionLatPrefName+":"+item.position.latitude+"\n"+ positionLongPrefName+":"+item.position.longitude+"\n"+ titlePrefName+":"+item.snippet+"\n"+ titleSnippetPrefName+":"+item.model+"\n"+ drawablePrefName+":"+item.type+"\n");

        putDouble(positionLatPrefName, item.position.latitude);
        putDouble(positionLongPrefName, item.position.longitude);
        putString(titlePrefName, item.snippet);
        putString(titleSnippetPrefName, item.name);
        putInt(drawablePrefName, item.type);
    }

    /**
     * Removes all five keys of one slot, so a later loadSavedPin for that index reads 0,0 and
     * returns null.
     */
    public void clearSavedPin(String prefName, int index) {
        String positionLatPrefName = prefName + index + "_lat";
        String positionLongPrefName = prefName + index + "_long";
        String titlePrefName = prefName + index + "_title";
        String titleSnippetPrefName = prefName + index + "_snippet";
        String drawablePrefName = prefName + index + "_drawale";

        removePref(positionLatPrefName);
        removePref(positionLongPrefName);
        removePref(titlePrefName);
        removePref(titleSnippetPrefName);
        removePref(drawablePrefName);
    }

    /**
     * The key is the decimal form of title.hashCode(), so titles with equal hash codes share one
     * flag. Without a stored value, the result comes from the map prefs instance for the currently
     * stored app id, which can differ from this instance.
     */
    public boolean isHashFlagSet(String title) {
        return getBoolean2(String.valueOf(title.hashCode()), PreferenceProvider.getMapPrefs().isPinsEnabledByDefault());
    }

    public void setHashFlag(String title, boolean enabled) {
        putBoolean(String.valueOf(title.hashCode()), enabled);
    }

    public boolean isTiltGestureEnabled() {
        return getResourceBoolean(FeatureFlagIds.MP_TILT_GESTURE_ENABLED);
    }

    public boolean isRotateGestureEnabled() {
        return getResourceBoolean(FeatureFlagIds.MP_ROTATE_GESTURE_ENABLED);
    }
}
