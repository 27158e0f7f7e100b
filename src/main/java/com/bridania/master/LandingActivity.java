/*
 * Landing screen that shows the landing layout and title and stops its countdown timer on pause.
 * On every resume it passes its launch intent to the notification and special-launch handlers.
 */
package com.bridania.master;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

public class LandingActivity extends BaseActivity {

    public static long lastSeen = 0;
    protected CountDownTimer timer;

    /**
     * entry point for landing activities for initializing view and header
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.landing);
        setTitle(ResourceIds2.landing_title);
    }

    /**
     * cancels the countdown timer
     */
    @Override
    protected void onPause() {
        // The timer is cancelled only while the countdown preference is on. Setting it to null
        // makes a second pause do nothing.
        if (PreferenceProvider.getMainPrefs().isCountdownEnabled()) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
        super.onPause();
    }

    /**
     * checks incoming intent
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, not just in onCreate, so the same intent's data is handled
        // again whenever the screen returns.
        AppUtils.handleNotificationIntent(getIntent(), this);
    	AppUtils.handleSpecialLaunch(getIntent(),this);
    }
}
