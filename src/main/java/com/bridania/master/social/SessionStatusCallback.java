/*
 * Forwards each Facebook session state change unchanged to the new-post fragment's
 * onSessionStateChange handler, along with its session and any exception, so the fragment does all
 * the handling.
 */
package com.bridania.master.social;

import com.bridania.master.social.NewPostActivity.NewPostFragment;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class SessionStatusCallback implements StatusCallback {
    final NewPostFragment fragment;

    SessionStatusCallback(final NewPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(final Session session, final SessionState state, final Exception exception) {
        this.fragment.onSessionStateChange(session, state, exception);
    }
}
