package com.bridania.master.profile;

import android.util.Log;

import com.bridania.master.social.SocialShare;

class ProfileShareCallback implements UrlCallback {

	final ProfileFragment fragment;

	ProfileShareCallback(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUrlReady(String url) {

		SocialShare.shareWithDialog(
				fragment.fragment,
				fragment.uiHelper,
				url,
				fragment.getItemTitle());
		// Dismisses the progress dialog once the share dialog is opened, as the short-URL
		// callbacks do.
		fragment.progressDialog.dismiss();
	}

	@Override
	public void onUrlError() {

		Log.e(ProfileFragment.TAG, "Error sharing profile");
	}
}
