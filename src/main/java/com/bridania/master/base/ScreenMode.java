/*
 * Set by BaseFragment: ONBOARDING under BaseOnboardingActivity, otherwise IN_APP.
 */
package com.bridania.master.base;

public enum ScreenMode {
	IN_APP,
	ONBOARDING;
}
