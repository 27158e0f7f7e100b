package com.bridania.master.map.pro.clustering;

import android.util.Log;

import com.google.android.gms.maps.model.Marker;

/**
 * Passed to animateCamera by selectPoi. onFinish() logs the finish and acts on the kept marker; onCancel() only
 * logs. pinManager is not read.
 */
class PoiSelectCallback implements com.google.android.gms.maps.GoogleMap.CancelableCallback {
	final MapPinManager pinManager;
	final Marker marker;
	
	PoiSelectCallback(MapPinManager pinManager, Marker marker) {
		this.pinManager = pinManager;
		this.marker = marker; 
	}

	@Override
	public void onFinish() {
		Log.d(MapPinManager.TAG, "SELECT POI FINISH");
		marker.showInfoWindow();
	}

	@Override
	public void onCancel() {
		Log.d(MapPinManager.TAG, "SELECT POI CANCEL");
	}
	
}
