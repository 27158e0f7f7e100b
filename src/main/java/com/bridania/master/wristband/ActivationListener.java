package com.bridania.master.wristband;

/**
 * Implemented by the activity hosting WristbandActivationFragment.
 */
public interface ActivationListener {
	void onActivationSkipped();
}
