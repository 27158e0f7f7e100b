/*
 * Parses a Graph API list response into share objects of one kind. It builds each entry from its
 * JSON through FacebookShareManager.createFromJson and delivers them as one list, or reports the
 * response error, a session change or a JSON failure to the listener.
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

final class ScheduleFetchCallback implements Request.Callback {

	final Session				session;
	final ShareType				kind;
	final ObjectsLoadedCallback	listener;
	
	ScheduleFetchCallback(final Session session, final ShareType kind, final ObjectsLoadedCallback listener){
		this.session	= session;
		this.kind		= kind;
		this.listener	= listener;
	}
	
	@Override
	public void onCompleted(Response response) {
		final List<ShareObject>	schedules	= new ArrayList<ShareObject>();
		final FacebookRequestError error	= response.getError();

		// Results for a session that is no longer the active one are dropped as a "Session error".
		if (session == Session.getActiveSession() && error == null) {
			try {
				final GraphObject     graphObject = response.getGraphObject();
				final JSONObject      dataObject  = graphObject.getInnerJSONObject();
				final JSONArray       data        = dataObject.getJSONArray("data");
				
				for(int i = 0; i < data.length(); i++){
					final JSONObject result   = data.getJSONObject(i);
					// The object type comes from the kind given to the constructor, not from the
					// JSON. An empty "data" array gives an empty list, not an error.
					schedules.add(FacebookShareManager.createFromJson(kind, result));
				}
				
				listener.onObjectsLoaded(schedules);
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
