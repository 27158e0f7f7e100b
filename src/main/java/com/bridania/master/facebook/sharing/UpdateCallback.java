/*
 * Handles the response to updating a share object the same way a post is handled. It writes the id
 * from the response back into the object before reporting success, and it treats an error, a
 * missing id or a changed active session as a failure.
 */
package com.bridania.master.facebook.sharing;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

/**
 * Reports an update result to the listener through onSuccess, like a post.
 */
final class UpdateCallback implements Request.Callback{
	  final Session session;
	  final ShareObject shareObject;
	  final ShareObjectCallback listener;
	  
	  UpdateCallback(final Session session, final ShareObject shareObject, final ShareObjectCallback listener){
	    this.session = session;
	    this.shareObject = shareObject;
	    this.listener = listener;
	  }

	  @Override
	  public void onCompleted(final Response response){
		FacebookRequestError error = response.getError();
	    // A result that arrives after the session changed is reported as a "Session error", even
	    // if the update went through.
	    if(session == Session.getActiveSession() && error == null){
	      try {
	        GraphObject graphObject = response.getGraphObject();
	        // The object's id is overwritten with the one the response returns. A response without
	        // "id" throws, and the listener gets onError.
	        shareObject.objectId = graphObject.getInnerJSONObject().getString("id");
	        Log.e(FacebookShareManager.LOG_TAG, "Updated Successfully: "+shareObject.objectId);
	        listener.onSuccess(shareObject);
	      } 
	      catch (Exception e) {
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
