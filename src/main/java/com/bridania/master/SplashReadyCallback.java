/*
 * Runs when startup work completes. It shows the completion text, refreshes proximity, opens the
 * map if map updates are on, and prepares the launch intent. It then launches at once only if the
 * splash countdown has already finished.
 */
package com.bridania.master;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.util.StartupListener;

class SplashReadyCallback implements StartupListener {
    final SplashAppActivity activity;
    
    SplashReadyCallback(final SplashAppActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onStartupComplete() {
        try {
            // The text change is posted to the UI thread. Any exception here is logged and the
            // remaining steps still run.
            this.activity.runOnUiThread(new UpdateCompleteRunnable(this));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        final String stringExtra = this.activity.getIntent().getStringExtra("NOTIFICATION_MSG");
        // Skip the proximity refresh when launched from a notification
        if (ProximityManager.isProximityEnabled() && (stringExtra == null || "".equalsIgnoreCase(stringExtra))) {
            ProximityManager.refreshProximity();
        }
        if (PreferenceProvider.getMainPrefs().isMapUpdateEnabled()) {
            this.activity.openMap();
        }
        // The resolved intent replaces the stored one, and its flags are overwritten with a fixed
        // set rather than added to.
        this.activity.launchIntent = SplashAppActivity.resolveLaunchIntent(this.activity, this.activity.launchIntent);
        this.activity.launchIntent.setFlags(335609856);
        this.activity.launchIntent.putExtra("launch_intent_ready", true);
        // launchReady is set by the countdown timer on finish. Calling here covers the case where
        // the timer ended before startup completed.
        if (this.activity.launchReady) {
            this.activity.launchWhenReady();
        }
    }
}
