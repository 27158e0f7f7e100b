package com.bridania.master.wristband;

/**
 * Whether WristbandActivationFragment runs inside onboarding or in the app.
 */
enum ActivationMode {
	ONBOARDING,
	IN_APP
}
