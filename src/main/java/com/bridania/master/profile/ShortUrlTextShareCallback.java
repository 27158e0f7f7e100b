/*
 * Dismisses the progress dialog when shortening ends. On success it passes one text to
 * SocialShare.shareTextOnTwitter: the item title, a space, then the short URL.
 */
package com.bridania.master.profile;

import android.util.Log;

import com.bridania.master.social.SocialShare;

class ShortUrlTextShareCallback implements UrlCallback {

	final ProfileFragment fragment;

	ShortUrlTextShareCallback(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUrlReady(String url) {

		fragment.progressDialog.dismiss();

		SocialShare.shareTextOnTwitter(
				fragment.fragment,
				fragment.getItemTitle() + " " + url);
	}

	@Override
	public void onUrlError() {

		fragment.progressDialog.dismiss();
		Log.e(ProfileFragment.TAG, "Error shortening url");
	}
}
