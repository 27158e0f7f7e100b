/*
 * Shows the Google Play services error dialog for a stored error code on the given activity. It is
 * posted to the UI thread because dialogs must be shown there.
 */
package com.bridania.master.push.gcm;

import android.app.Activity;

import com.google.android.gms.common.GooglePlayServicesUtil;

final class ErrorDialogRunnable implements Runnable {
    final int errorCode;
    final Activity activity;

    ErrorDialogRunnable(int errorCode, Activity activity) {
        this.errorCode = errorCode;
        this.activity = activity;
    }

    @Override
    public void run() {
        GooglePlayServicesUtil.getErrorDialog(errorCode, activity, 9000)
                .show();
    }
}
