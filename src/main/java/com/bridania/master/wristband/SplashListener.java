package com.bridania.master.wristband;

/**
 * Implemented by the activity hosting WristbandSplashFragment.
 */
public interface SplashListener {
	void initDrawer();

	void openRegistration();

	void openWebView();

	void openLanding();
}
