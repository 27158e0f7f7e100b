/*
 * Runs when the startup tasks started by SettingsFragment.updateData complete. It clears the
 * in-memory model caches and then dismisses the non-cancelable progress dialog shown while the
 * update ran.
 */
package com.bridania.master.settings;

import android.app.ProgressDialog;

import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.StartupListener;

class FragmentUpdateCallback implements StartupListener {

    final SettingsFragment fragment;
    final ProgressDialog dialog;

    FragmentUpdateCallback(SettingsFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onStartupComplete() {
        ModelCore.clearAllCaches();
        dialog.dismiss();
    }

}
