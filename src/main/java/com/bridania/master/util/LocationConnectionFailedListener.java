package com.bridania.master.util;

/**
 * Forwards a connection failure to the callback. It stops the shared client afterwards when asked
 * to.
 */
final class LocationConnectionFailedListener implements com.google.android.gms.common.d {

    final LocationCallback listener;
    final boolean stopOnFail;

    LocationConnectionFailedListener(LocationCallback listener, boolean stopOnFail) {
        this.listener = listener;
        this.stopOnFail = stopOnFail;
    }

    @Override
    public void a(com.google.android.gms.common.a_2 result) {
        listener.onConnectionFailed(result);
        if (stopOnFail) {
            LocationClientHelper.stop();
        }
    }
}
