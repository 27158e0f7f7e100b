/*
 * Logs the outcome of posting the proximity logs; neither success nor error changes any state or
 * retries the post.
 */
package com.bridania.master.proximity;

import android.util.Log;

import com.bridania.master.proximity.network.ConfigurationListener;

import org.json.JSONObject;

class LogPostCallback implements ConfigurationListener {
	
	final ProximityLocationHandler handler;

	LogPostCallback(ProximityLocationHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(JSONObject json) {
		Log.e(ProximityManager.TAG, "Posted Proximity logs");
	}

	@Override
	public void onError(int statusCode, String statusText, JSONObject errorJson) {
		// The error details are logged in order: the status code, then the status text labelled as
		// the body, then the error JSON.
		Log.e(ProximityManager.TAG, "Error Posting Proximity logs. statusCode=" + statusCode);
		Log.e(ProximityManager.TAG, "Error response body: " + statusText);
		Log.e(ProximityManager.TAG, "Error response JSON: " + errorJson.toString());
	}
}
