// Stand-in for Google Play services' GooglePlayServicesClient (com.google.android.gms.common).
package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Declares the client lifecycle and its two listener interfaces.
 */
public interface GooglePlayServicesClient {
    void connect();

    void disconnect();

    boolean isConnected();

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
