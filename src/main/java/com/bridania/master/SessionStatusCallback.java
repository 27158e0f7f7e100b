/*
 * Forwards every Facebook session status change, with its state and any exception, to the splash
 * activity's onSessionStateChange handler.
 */
package com.bridania.master;

import com.facebook.Session;
import com.facebook.SessionState;

class SessionStatusCallback implements Session.StatusCallback {
    final SplashAppActivity activity;
    
    SessionStatusCallback(SplashAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        ((SplashAppActivity)this.activity).onSessionStateChange(session, state, exception);
    }
}
