/*
 * Reports the outcome of the form's registration request with an alert whose texts come from
 * string resources. Both methods return without a dialog when the fragment is detached, because
 * getActivity() is then null and the builder needs a context. The OK buttons go on to
 * FormErrorClickListener or FormSuccessClickListener, each given this callback.
 */
package com.bridania.master.wristband;

import android.app.AlertDialog;

import com.bridania.master.ResourceIds2;

/**
 * Callback instance passed to registration webservice
 */
class RegistrationFormCallback implements RegistrationCallback {
	
	/** Parent fragment */
	final RegistrationFormFragment fragment;
	
	RegistrationFormCallback(RegistrationFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(RegistrationError error, String errorMessage) {
		if (fragment.getActivity() == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(fragment.getString(ResourceIds2.wristband_registration_error_title));
		builder.setMessage(fragment.getString(ResourceIds2.wristband_registration_error_message));
		builder.setNeutralButton("Ok", new FormErrorClickListener(this));
		builder.create().show();
	}

	@Override
	public void onSuccess(WristbandRegistration response) {
		if (fragment.getActivity() != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setTitle(fragment.getString(ResourceIds2.wristband_registration_successful_title));
			builder.setMessage(fragment.getString(ResourceIds2.wristband_registration_successful_title));
			// The OK label is the general_ok string in upper case, while the error dialog uses the
			// fixed text "Ok".
			builder.setNeutralButton(fragment.getString(ResourceIds2.general_ok).toUpperCase(), new FormSuccessClickListener(this));
			builder.create().show();
		}
	}
}
