package com.bridania.master.map.pro.clustering;

import android.util.Log;

import com.google.android.gms.maps.model.Marker;

/**
 * Passed to animateCamera by selectPoi. a() logs the finish and acts on the kept marker; b() only
 * logs. pinManager is not read.
 */
class PoiSelectCallback implements com.google.android.gms.maps.h {
	final MapPinManager pinManager;
	final Marker marker;
	
	PoiSelectCallback(MapPinManager pinManager, Marker marker) {
		this.pinManager = pinManager;
		this.marker = marker; 
	}

	@Override
	public void a() {
		Log.d(MapPinManager.TAG, "SELECT POI FINISH");
		marker.d();
	}

	@Override
	public void b() {
		Log.d(MapPinManager.TAG, "SELECT POI CANCEL");
	}
	
}
