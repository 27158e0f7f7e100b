package com.bridania.master.wristband;

/**
 * Result of a WristbandRegistrar request, delivered on the UI thread.
 */
interface RegistrationCallback {
	void onSuccess(WristbandRegistration response);

	void onError(RegistrationError error, String errorMessage);
}
