package com.bridania.master.wristband;

/**
 * Implemented by the activity hosting RegistrationFormFragment.
 */
public interface RegistrationFormListener {
	void onWristbandLoaded(WristbandRegistration wristband);

	void onFormSkipped();
}
