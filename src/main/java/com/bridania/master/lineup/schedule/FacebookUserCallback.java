/*
 * Stores the Graph user's id on the schedule fragment once the user request completes, but only
 * while the session captured at construction is still the active one and a user came back.
 */
package com.bridania.master.lineup.schedule;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

class FacebookUserCallback implements GraphUserCallback {
	
	final MyScheduleFragment fragment;
	final Session session;
			
	FacebookUserCallback (final MyScheduleFragment fragment, final Session session) {
		this.fragment = fragment;
		this.session = session;
	}
	
	public void onCompleted(final GraphUser user, Response response) {
		if(session == Session.getActiveSession() && user != null) {
			this.fragment.facebookId = user.getId();

		}	
	}
	
}
