/*
 * Handles the outcome of a Facebook SDK dialog for a ProfileFragment. Both outcomes log the result
 * and then dismiss the fragment's progress dialog if it is still showing.
 */
package com.bridania.master.profile;

import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

class ProfileDialogCallback implements FacebookDialog.Callback {

	final ProfileFragment fragment;

	ProfileDialogCallback(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {

		Log.e("Activity", String.format("Error: %s", error.toString()));
		// The isShowing check skips dismissing a dialog that is already closed. progressDialog
		// must be non-null by the time this runs.
		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
	}

	@Override
	public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {

		Log.i("Activity", "Success!");
		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
	}
}
