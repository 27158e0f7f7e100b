/*
 * Forwards a failed connection to a LocationCallback. Then, when stopOnFail is set, it calls
 * LocationClientHelper.stop, which disconnects only a connected client.
 */
package com.bridania.master.util;

final class LocationConnectionFailedListener implements com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener {

    final LocationCallback listener;
    final boolean stopOnFail;

    LocationConnectionFailedListener(LocationCallback listener, boolean stopOnFail) {
        this.listener = listener;
        this.stopOnFail = stopOnFail;
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        listener.onConnectionFailed(result);
        if (stopOnFail) {
            LocationClientHelper.stop();
        }
    }
}
