/*
 * Callbacks that SharingSetupFragment sends for the Facebook toggle tap and Continue.
 */
package com.bridania.master.onboarding;

public interface SharingListener {
    void onFacebookShareToggled();
    void onContinue();
}
