/*
 * Reports a failed location-client connection to the LocationCallback as a null location, so the
 * waiting handler still runs without a position.
 */
package com.bridania.master.proximity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

final class ConnectionFailedListener implements GooglePlayServicesClient.OnConnectionFailedListener {

	final LocationCallback callback;

	ConnectionFailedListener(LocationCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		callback.onLocation(null);
	}
}
