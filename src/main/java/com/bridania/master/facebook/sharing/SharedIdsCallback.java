/*
 * Finds the share entries that point at a given object. It scans each entry's inner data for the
 * object's type key, compares the nested "id" with the object's objectId ignoring case, and
 * collects the ids of the matching outer entries. The list goes to the listener even when it is
 * empty. Errors and session changes go to onError.
 */
package com.bridania.master.facebook.sharing;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SharedIdsCallback implements Request.Callback {

	final Session				session;
	final ShareObject			shareObject;
	final IdsLoadedCallback 	listener;
	
	SharedIdsCallback(final Session session, final ShareObject shareObject, final IdsLoadedCallback listener){
		this.session	 = session;
		this.shareObject = shareObject;
		this.listener    = listener;
	}

	@Override
	public void onCompleted(Response response) {
		final FacebookRequestError error = response.getError();

		if(session == Session.getActiveSession() && error == null){
			try{
				final List<String>    ids         = new ArrayList<String>();
				final GraphObject     graphObject = response.getGraphObject(); 
				final JSONObject      dataObject  = graphObject.getInnerJSONObject(); 
				final JSONArray       data        = dataObject.getJSONArray("data");
				
				for(int i = 0; i < data.length(); i++){
					final JSONObject result = data.getJSONObject(i);
					
					final JSONObject followData = result.optJSONObject("data");
					
					if (followData != null) {
						// check if schedule
						final JSONObject          scheduleData = followData.optJSONObject(FacebookShareManager.typeName(shareObject.getShareType()));
						
						if (scheduleData != null) {
							// compare schedule IDs
							final String scheduleId = scheduleData.optString("id");
							// The object must already have an objectId. Entries with no nested id
							// give an empty string from optString and are skipped.
							if (shareObject.objectId.equalsIgnoreCase(scheduleId)) {
								// It's a match!  Add it to the list we'll send back!
								ids.add(data.getJSONObject(i).getString("id"));
							}
						}
					}
				}
				//Send back the id's if there was no error
				listener.onIdsLoaded(ids);
			}
			catch(final JSONException exception){
				listener.onError(exception);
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
