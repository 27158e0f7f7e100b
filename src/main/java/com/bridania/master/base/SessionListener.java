package com.bridania.master.base;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Interface for abstracting Facebook session handling from components not controlled by the BaseActivity/BaseFragment.
 */
public interface SessionListener {
	/**
	 * Implemented by the base fragments, whose default bodies do nothing.
	 */
	public void onSessionStateChanged(Session session, SessionState state,
			Exception exception);
}
