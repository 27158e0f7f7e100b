/*
 * Both outcomes end in one alert on the fragment's activity, whose OK button closes it through
 * ActivationDialogClickListener.
 */
package com.bridania.master.wristband;

import android.app.AlertDialog;

import com.bridania.master.ResourceIds2;

/**
 * Shows the outcome of an activation request in an alert.
 */
class ActivationCallback implements RegistrationCallback {
	final WristbandActivationFragment fragment;

	ActivationCallback(WristbandActivationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(WristbandRegistration response) {
		// A null or empty message is replaced by fixed text.
		show((response.getMessage() == null || "".equals(response.getMessage())) ? "Your wristband was activated." : response.getMessage());
	}

	@Override
	public void onError(RegistrationError error, String errorMessage) {
		// NETWORK errors from WristbandRegistrar carry a null message and so always show "Unknown
		// Error".
		show((errorMessage == null || "".equals(errorMessage)) ? "Unknown Error" : errorMessage);
	}

	private void show(String message) {
		// A fragment no longer attached has no activity; the result is then dropped without an
		// alert.
		if (fragment.getActivity() != null) {
			new AlertDialog.Builder(fragment.getActivity())
				.setMessage(message)
				.setNeutralButton(ResourceIds2.general_ok, new ActivationDialogClickListener(fragment))
				.show();
		}
	}
}
