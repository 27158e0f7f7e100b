/*
 * Adapts a Facebook Session.StatusCallback to a BaseActivity, passing each status change unchanged
 * to its onSessionStateChange.
 */
package com.bridania.master.base;

import com.facebook.Session;
import com.facebook.SessionState;

class SessionStatusForwarder implements Session.StatusCallback {
	final BaseActivity activity;
	
	SessionStatusForwarder(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		activity.onSessionStateChange(session, state, exception);
	}
}
