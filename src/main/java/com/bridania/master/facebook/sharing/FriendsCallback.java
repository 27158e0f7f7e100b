/*
 * Turns a Graph API friend list response into FacebookFriend objects and passes them to the
 * listener. Any response error, or a session that is no longer the active one, becomes onError
 * instead.
 */
package com.bridania.master.facebook.sharing;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

final class FriendsCallback implements Request.GraphUserListCallback {
	final Session				session;
	final FriendsLoadedCallback listener;

	FriendsCallback(final Session session, final FriendsLoadedCallback listener) {
		this.session = session;
		this.listener = listener;
	}

	@Override
	public void onCompleted(final List<GraphUser> friends, final Response response) {
		final FacebookRequestError error = response.getError();

		// A session change during the request discards the result. A stale list is never
		// delivered, even when the response has no error.
		if (session == Session.getActiveSession() && error == null) {
			final ArrayList<FacebookFriend> myFriends = new ArrayList<FacebookFriend>();

			for (GraphUser f : friends) {
				myFriends.add(new FacebookFriend(f.getInnerJSONObject()));
			}

			listener.onFriendsLoaded(myFriends);
		}
		else {
			if (error != null) {
				listener.onError(new Exception(error.toString()));
			}
			else {
				listener.onError(new Exception("Session error"));
			}
		}
	}
}
