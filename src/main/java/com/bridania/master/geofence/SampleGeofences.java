/*
 * Builds a fixed set of ten GeoNotification rows once, when the class loads, and serves them to
 * callers along with a coordinate lookup.
 */
package com.bridania.master.geofence;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/*
 * Hard-coded sample geofences used as a test model.
 */

class SampleGeofences {

    private static List<GeoNotification> geofences;

    static {

        // Times are whole seconds since the epoch, so the window runs from load time to exactly
        // 86400 seconds (24 hours) later, not to a calendar midnight.
        long today = System.currentTimeMillis() / 1000L;

        //one day later
        long midnight = today + 86400;

        geofences = new ArrayList<GeoNotification>();

        // Rows come in pairs that share the second and seventh arguments and lie close together,
        // one passed true and the other false; ids 9 and 10 reuse 1002L with ids 3 and 4.
        geofences.add(new GeoNotification(1L, 150L, "<p>Got to work. (150)</p>", today, midnight, 0, 1001L, 2, 0, true, 36.15289122, -86.7804265));
        geofences.add(new GeoNotification(2L, 150L, "<p>Left work. (150)</p>", today, midnight, 0, 1001L, 2, 0, false, 36.152943, -86.78043));

        geofences.add(new GeoNotification(3L, 15L, "<p>Got to the Lot. (15)</p>", today, midnight, 0, 1002L, 2, 0, true, 36.15330325, -86.78038493));
        geofences.add(new GeoNotification(4L, 15L, "<p>Left the Lot. (15)</p>", today, midnight, 0, 1002L, 2, 0, false, 36.153379, -86.780614));

        geofences.add(new GeoNotification(5L, 10L, "<p>Got home. (10)</p>", today, midnight, 0, 1003L, 2, 0, true, 36.01796471, -86.68279678));
        geofences.add(new GeoNotification(6L, 10L, "<p>Left home. (10)</p>", today, midnight, 0, 1003L, 2, 0, false, 36.017921, -86.682722));

        geofences.add(new GeoNotification(7L, 200L, "<p>Got to the neighborhood. (200)</p>", today, midnight, 0, 1004L, 2, 0, true, 36.01824674, -86.68375969));
        geofences.add(new GeoNotification(8L, 200L, "<p>Left the neighborhood. (200)</p>", today, midnight, 0, 1004L, 2, 0, false, 36.018477, -86.682402));

        geofences.add(new GeoNotification(9L, 15L, "<p>Got to M-Market. (15)</p>", today, midnight, 0, 1002L, 2, 0, true, 36.15488151, -86.78218457));
        geofences.add(new GeoNotification(10L, 15L, "<p>Left M-Market. (15)</p>", today, midnight, 0, 1002L, 2, 0, false, 36.155042, -86.782245));

    }

    /**
     * Returns the static list itself, so a caller's changes are seen by every later caller.
     */
    public static List<GeoNotification> getGeofences() {
        return geofences;
    }

    public static LatLng getLatLng(GeoNotification asset) {
        int index = geofences.indexOf(asset);
        if (index != -1) {
            GeoNotification other = geofences.get(index);
            return new LatLng(other.latitude, other.longitude);
        } else {
            return new LatLng(0.0, 0.0);
        }
    }
}
