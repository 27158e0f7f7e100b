/*
 * Positive-button handler of the reset-user-data dialog; it wipes social logins and local data,
 * then restarts the app. It closes the Facebook session and clears the Twitter tokens, each only
 * when present. It then marks an initial launch, clears the model caches and recreates the main
 * database, plus the proximity database when proximity is enabled. Finally it resets map updates
 * through the fragment and has the navigator restart the app.
 */
package com.bridania.master.settings;

import android.content.DialogInterface;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.ModelCore;
import com.facebook.Session;

class ResetUserDataListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    ResetUserDataListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }

        if (PreferenceProvider.getFeaturePrefs().hasTwitterTokens()) {
            PreferenceProvider.getFeaturePrefs().clearTwitterTokens();
        }

        PreferenceProvider.getSessionPrefs().setInitialLaunch();
        ModelCore.clearAllCaches();
        DatabaseProvider.getActiveDatabase().recreate();

        if ( PreferenceProvider.getSessionPrefs().isProximityEnabled() ) {

            DatabaseProvider.getActiveProximityDatabase().recreate();
        }

        // restartApp finishes the activity, so every reset step must come before it.
        fragment.openMapConfiguration();
        fragment.navigator.restartApp();
    }

}
