/*
 * Receives the proximity configuration download. On success the JSON is handed to a
 * ProximityFetchTask that runs in the background; on error only a log line is written.
 */
package com.bridania.master.proximity;

import android.util.Log;

import com.bridania.master.proximity.network.ConfigurationListener;

import org.json.JSONObject;

final class ProximityJsonCallback implements ConfigurationListener {

	@Override
	public void onSuccess(JSONObject json) {
		Log.e(ProximityManager.TAG, "Retrieved Proximity JSON");
		new ProximityFetchTask(json).execute(new Void[0]);
	}

	@Override
	public void onError(int statusCode, String statusText, JSONObject errorJson) {
		Log.e(ProximityManager.TAG, "Error Retrieving Proximity JSON");
	}

}
