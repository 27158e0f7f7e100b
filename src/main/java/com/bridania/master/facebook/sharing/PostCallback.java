/*
 * Handles the response to posting a share object. On success it stores the new Graph id in the
 * object and passes that same object to the listener.
 */
package com.bridania.master.facebook.sharing;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

final class PostCallback implements Request.Callback {

	final Session			session;
	final ShareObject		shareObject;
	final ShareObjectCallback	listener;

	PostCallback(final Session session, final ShareObject shareObject, final ShareObjectCallback listener) {
		this.session = session;
		this.shareObject = shareObject;
		this.listener = listener;
	}

	@Override
	public void onCompleted(final Response response) {
		final FacebookRequestError error = response.getError();

		if(session == Session.getActiveSession() && error == null) {
			try {
				final GraphObject graphObject = response.getGraphObject();
				// The id is written into the caller's object before onSuccess, so later updates
				// and deletes use it. A response without an "id" throws, and the listener gets
				// onError instead.
				shareObject.objectId = graphObject.getInnerJSONObject().getString("id");
				Log.e(FacebookShareManager.LOG_TAG, "Posted Successfully: "+shareObject.objectId);
				listener.onSuccess(shareObject);
			}
			catch(Exception e){
				listener.onError(e);
			}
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
