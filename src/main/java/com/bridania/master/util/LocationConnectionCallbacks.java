/*
 * Forwards connect and disconnect events to a LocationCallback, passing it the shared client on
 * connect.
 */
package com.bridania.master.util;

import android.os.Bundle;

final class LocationConnectionCallbacks implements com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks {

    final LocationCallback listener;
    final boolean stopOnConnect;

    LocationConnectionCallbacks(LocationCallback listener, boolean stopOnConnect) {
        this.listener = listener;
        this.stopOnConnect = stopOnConnect;
    }

    @Override
    public void onConnected(Bundle bundle) {
        listener.onConnected(bundle, LocationClientHelper.locationClient);
        // Stops only after the listener has run, so the listener can use the connected client
        // during its call.
        if (stopOnConnect) {
            LocationClientHelper.stop();
        }
    }

    @Override
    public void onDisconnected() {
        listener.onDisconnected();
    }
}
