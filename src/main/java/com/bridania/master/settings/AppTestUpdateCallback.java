/*
 * Runs after the startup tasks started from ApplicationTestSettingsActivity complete. It clears
 * the in-memory model caches, blanks the stored registration id, sets the previous app version to
 * -1 and registers with GCM again using the activity. Only then does it dismiss the non-cancelable
 * progress dialog the activity showed.
 */
package com.bridania.master.settings;

import android.app.ProgressDialog;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.push.gcm.GcmRegistrar;
import com.bridania.master.util.StartupListener;

class AppTestUpdateCallback implements StartupListener {

    final ApplicationTestSettingsActivity activity;
    final ProgressDialog dialog;

    AppTestUpdateCallback(ApplicationTestSettingsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onStartupComplete() {
        ModelCore.clearAllCaches();
        PreferenceProvider.getUserPrefs().setRegistrationId("");
        PreferenceProvider.getUserPrefs().setPreviousAppVersion(-1);
        GcmRegistrar.register(activity);
        dialog.dismiss();
    }

}
