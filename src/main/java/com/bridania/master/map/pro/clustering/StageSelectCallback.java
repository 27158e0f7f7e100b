package com.bridania.master.map.pro.clustering;

import android.util.Log;

import com.google.android.gms.maps.model.Marker;

/**
 * Passed to animateCamera by selectStage. a() acts on the kept marker; b() only logs. pinManager
 * is not read.
 */
class StageSelectCallback implements com.google.android.gms.maps.h {
	final MapPinManager pinManager;
	final Marker marker;

	StageSelectCallback(MapPinManager pinManager, Marker marker) {
		this.pinManager = pinManager;
		this.marker = marker;
	}

	@Override
	public void a() {
		marker.d();
	}

	@Override
	public void b() {

		Log.d(MapPinManager.TAG, "SELECT STAGE CANCEL");

	}

}
