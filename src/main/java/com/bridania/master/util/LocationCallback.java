/*
 * Receives the connect, disconnect and failure events that the location client wrappers forward
 * from Google Play services.
 */
package com.bridania.master.util;

import android.os.Bundle;

public interface LocationCallback {

    public void onDisconnected();

    public void onConnected(Bundle bundle, com.google.android.gms.location.LocationClient locationClient);

    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
}
