package com.bridania.master.wristband;

/**
 * Implemented by the activity hosting RegistrationInfoFragment.
 */
public interface RegistrationInfoListener {
	void onInfoContinue();

	void onInfoSkipped();
}
