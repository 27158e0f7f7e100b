/*
 * Passes a location client's connection events on to a LocationCallback. Once connected, it hands
 * on the client's last known location, which may be null, from ProximityManager.locationClient; a
 * disconnection is ignored.
 */
package com.bridania.master.proximity;

import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesClient;

final class ConnectionCallbacks implements GooglePlayServicesClient.ConnectionCallbacks {

	final LocationCallback callback;

	ConnectionCallbacks(LocationCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		callback.onLocation(ProximityManager.locationClient.getLastLocation());
	}

	@Override
	public void onDisconnected() {
	}
}
