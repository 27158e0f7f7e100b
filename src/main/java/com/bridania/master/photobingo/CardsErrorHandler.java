package com.bridania.master.photobingo;

import android.util.Log;

import com.android.a.ac;
import com.android.a.w;

/**
 * Only logs the failure, so the card fields stay as they were.
 */
final class CardsErrorHandler implements w {
	
	@Override
	public void a(ac err) {
		Log.e(BingoCards.TAG, "VolleyError: " + err.getMessage());
	}
}
