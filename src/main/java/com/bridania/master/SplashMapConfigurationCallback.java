/*
 * Completes the map-configuration load by having the splash activity launch the configured splash
 * screen class, passing false to launchActivity.
 */
package com.bridania.master;

class SplashMapConfigurationCallback implements MapConfigurationTaskCallback {
    final SplashPromoterActivity activity;

    SplashMapConfigurationCallback(SplashPromoterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.launchActivity(ActivityClasses.getSplashActivity(), false);
    }
}
