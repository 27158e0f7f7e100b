/*
 * Creates and connects one static Google Play services location client. Its callbacks forward to a
 * LocationCallback and, by default, disconnect it after the first connect or failure.
 */
package com.bridania.master.util;

public class LocationClientHelper {

    /**
     * Replaced on each start call and read by the connection callbacks when they fire, so after a
     * second start they hand out the newest client.
     */
    static com.google.android.gms.location.LocationClient locationClient;

    public static void start(LocationCallback callback) {
        start(callback, true); // stop on initial connect by default
    }

    public static void start(LocationCallback callback, boolean autoStopOnInitialLocationUpdate) {
        locationClient = new com.google.android.gms.location.LocationClient(AppContext.getApplicationContext(),
                new LocationConnectionCallbacks(callback, autoStopOnInitialLocationUpdate),
                new LocationConnectionFailedListener(callback, autoStopOnInitialLocationUpdate));
        locationClient.connect();
    }

    /**
     * Disconnects only when connected, and needs start to have run first.
     */
    public static void stop() {
        if (locationClient.isConnected()) {
            locationClient.disconnect();
        }
    }

}
