package com.bridania.master.lineup.schedule.v2;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

class FacebookUserCallback implements Request.GraphUserCallback {

	final MyScheduleSharingFragment fragment;
	final Session session;

	FacebookUserCallback(MyScheduleSharingFragment fragment, Session session) {
		this.fragment = fragment;
		this.session = session;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		// Only take the user id if the session is still the active one
		if (session == Session.getActiveSession()) {
			if (user != null) {
				fragment.userId = user.getId();
			}
		}
	}
	
}
