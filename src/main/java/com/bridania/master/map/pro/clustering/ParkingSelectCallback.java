package com.bridania.master.map.pro.clustering;

import android.util.Log;

import com.google.android.gms.maps.model.Marker;

/**
 * Passed to animateCamera by selectParking. onFinish() acts on the kept marker; onCancel() only logs. pinManager
 * is not read.
 */
class ParkingSelectCallback implements com.google.android.gms.maps.GoogleMap.CancelableCallback {
	final MapPinManager pinManager;
	final Marker marker;

	ParkingSelectCallback(MapPinManager pinManager, Marker marker) {
		this.pinManager = pinManager;
		this.marker = marker;
	}

	@Override
	public void onFinish() {
		marker.showInfoWindow();
	}

	@Override
	public void onCancel() {

		Log.d(MapPinManager.TAG, "SELECT PARKING CANCEL");

	}

}
