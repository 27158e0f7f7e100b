/*
 * Receives the result of URL shortening and always dismisses the progress dialog first. On success
 * it starts a plain-text send intent that carries the item title and the short URL. On failure it
 * only logs.
 */
package com.bridania.master.profile;

import android.content.Intent;
import android.util.Log;

class ShortUrlIntentCallback implements UrlCallback {

	final ProfileFragment fragment;

	ShortUrlIntentCallback(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUrlReady(String url) {

		fragment.progressDialog.dismiss();
		Log.d(ProfileFragment.TAG, "url:" + url);

		Intent intent1 = new Intent(android.content.Intent.ACTION_SEND);
		intent1.setType("text/plain");
		// The shared text is the title, a newline, then the URL. For example, title T and URL U
		// give T on the first line and U on the second.
		intent1.putExtra(android.content.Intent.EXTRA_TEXT, fragment.getItemTitle() + "\n" + url);
		fragment.startActivity(intent1);
	}

	@Override
	public void onUrlError() {

		fragment.progressDialog.dismiss();
		Log.e(ProfileFragment.TAG, "Error Shortening Pin.");
	}
}
