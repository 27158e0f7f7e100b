/*
 * Receives the webservice result for RegistrationConfirmFragment. On either outcome it dismisses
 * the fragment's progress dialog, calls the matching failure or success hook, and then shows an
 * alert. Only the success alert's OK button leaves the flow, through ConfirmDialogClickListener;
 * the error alert's button just closes it.
 */
package com.bridania.master.wristband;

import android.app.AlertDialog;
import android.util.Log;

/**
 * Callback instance passed to registration webservice
 */
class RegistrationConfirmCallback implements RegistrationCallback {
	
	/** Parent fragment */
	final RegistrationConfirmFragment fragment;
	
	RegistrationConfirmCallback(RegistrationConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(RegistrationError error, String errorMessage) {
		Log.e(RegistrationConfirmFragment.TAG, "Wristband registration error: " + error.toString() + ": " + errorMessage);
		
		fragment.progressDialog.dismiss();
		fragment.onRegistrationFailed();
		// A null message or one equal to "" gets the text "Unknown Error" instead.
		new AlertDialog.Builder(fragment.getActivity())
			.setTitle("Registration Failed")
			.setMessage((errorMessage == null || ("").equalsIgnoreCase(errorMessage)) ? "Unknown Error" : errorMessage)
			.setNeutralButton("OK", null)
			.create()
			.show();
	}

	@Override
	public void onSuccess(WristbandRegistration response) {
		fragment.progressDialog.dismiss();
		fragment.onRegistrationSucceeded();
		// The server message is shown when it is non-null and not empty; otherwise a fixed
		// sentence is shown.
		new AlertDialog.Builder(fragment.getActivity())
		.setTitle("Registration Success")
		.setMessage(((response.getMessage() != null) && (!"".equalsIgnoreCase(response.getMessage()))) ? response.getMessage() : "Your wristband was successfully registered.")
		.setNeutralButton("OK", new ConfirmDialogClickListener(this))
		.create()
		.show();
	}
}
