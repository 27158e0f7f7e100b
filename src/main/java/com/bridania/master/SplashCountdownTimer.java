/*
 * Countdown for the splash screen that ignores ticks and, on finish, marks the activity ready and
 * asks it to launch.
 */
package com.bridania.master;

import android.os.CountDownTimer;

class SplashCountdownTimer extends CountDownTimer
{
    final SplashAppActivity activity;
    
    SplashCountdownTimer(final SplashAppActivity activity, final long n, final long n2) {
        super(n, n2);
        this.activity = activity;
    }
    
    @Override
    public void onFinish() {
        // The flag is set before the call, and SplashReadyCallback reads it as well.
        this.activity.launchReady = true;
        this.activity.launchWhenReady();
    }
    
    @Override
    public void onTick(final long n) {
    }
}
