/*
 * Posted to the UI thread by SplashReadyCallback to set the splash status text to the
 * update-complete string.
 */
package com.bridania.master;

class UpdateCompleteRunnable implements Runnable {
    final SplashReadyCallback parent;
    
    UpdateCompleteRunnable(final SplashReadyCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        this.parent.activity.splashText.setText((CharSequence)this.parent.activity.getString(ResourceIds2.updating_info_complete));
    }
}
