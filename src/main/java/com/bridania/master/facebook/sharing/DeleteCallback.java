/*
 * Handles the Graph API response to deleting a shared object. It calls the listener's onSuccess
 * with the same object only when the request has no error and the session that issued it is still
 * the active one.
 */
package com.bridania.master.facebook.sharing;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

final class DeleteCallback implements Request.Callback {
	
	final Session			session;
	final ShareObject		shareObject;
	final ShareObjectCallback	listener;

	DeleteCallback(final Session session, final ShareObject shareObject, final ShareObjectCallback listener) {
		this.session = session;
		this.shareObject = shareObject;
		this.listener = listener;
	}

	@Override
	public void onCompleted(final Response response) {
		final FacebookRequestError error = response.getError();

		// If the active session changed while the request was running, the result counts as a
		// failure even when the response has no error, and the listener gets a generic "Session
		// error".
		if(session == Session.getActiveSession() && error == null) {
			Log.e(FacebookShareManager.LOG_TAG, "Deleted Successfully: "+shareObject.objectId);
			listener.onSuccess(shareObject);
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
