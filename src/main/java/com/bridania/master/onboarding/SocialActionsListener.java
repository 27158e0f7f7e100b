/*
 * Callbacks that SocialSetupFragment sends for Facebook and Twitter toggle taps and Save.
 */
package com.bridania.master.onboarding;

public interface SocialActionsListener {
    void onFacebookShareToggled();
    void onTwitterStatusToggled();
    void onSaveClicked();
}
