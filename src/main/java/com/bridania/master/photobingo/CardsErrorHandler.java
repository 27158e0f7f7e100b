/*
 * Handles a failed card download by logging it under the BingoCards tag, leaving the stored cards
 * unchanged.
 */
package com.bridania.master.photobingo;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class CardsErrorHandler implements ErrorListener {
	
	@Override
	public void onErrorResponse(VolleyError err) {
		Log.e(BingoCards.TAG, "VolleyError: " + err.getMessage());
	}
}
