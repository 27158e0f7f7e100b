package com.bridania.master.wristband;

/**
 * Implemented by the activity hosting RegistrationConfirmFragment, which looks it up in onAttach.
 */
public interface WristbandListener {
	/** Leave the registration flow after a successful registration */
	void launchSplash();
	
	/** Cancel the wristband form */
	void onRegistrationCancelled();
}
