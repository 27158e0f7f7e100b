package com.bridania.master.profile;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens the messaging app with the item title and the short URL as the message text.
 */
class SmsShareCallback implements UrlCallback {

	final ProfileFragment fragment;

	SmsShareCallback(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUrlReady(String url) {
		fragment.progressDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", fragment.getItemTitle() + "\n" + url);
		fragment.startActivity(intent);
	}

	@Override
	public void onUrlError() {
		fragment.progressDialog.dismiss();
		Log.e(ProfileFragment.TAG, "Error shortening url");
	}
}
