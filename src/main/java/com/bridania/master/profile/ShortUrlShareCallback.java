/*
 * Dismisses the progress dialog when shortening ends. On success it opens the SocialShare dialog
 * with the short URL and the item title. On failure it only logs.
 */
package com.bridania.master.profile;

import android.util.Log;

import com.bridania.master.social.SocialShare;

class ShortUrlShareCallback implements UrlCallback {

	final ProfileFragment fragment;

	ShortUrlShareCallback(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUrlReady(String url) {

		// The progress dialog is dismissed before the share dialog opens, so it does not stay over
		// the share dialog.
		fragment.progressDialog.dismiss();
		SocialShare.shareWithDialog(
				fragment.fragment,
				fragment.uiHelper,
				url,
				fragment.getItemTitle());
	}

	@Override
	public void onUrlError() {

		fragment.progressDialog.dismiss();
		Log.e(ProfileFragment.TAG, "Error shortening url");
	}
}
