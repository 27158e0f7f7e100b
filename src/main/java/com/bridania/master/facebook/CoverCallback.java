/*
 * Handles the result of the Graph request made by FacebookClient.fetchCoverUrl and turns it into a
 * cover image URL or an error for the caller's callback.
 */
package com.bridania.master.facebook;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

final class CoverCallback implements Request.Callback {

    final Session session;
    final CoverUrlCallback callback;

    CoverCallback(Session session, CoverUrlCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookRequestError error = response.getError();
        // A result counts only if the session that made the request is still the active one and
        // there is no request error. Otherwise the request error is reported, or "Session error"
        // if there is none.
        if ((session == Session.getActiveSession()) && (error == null)) {
            try {
                GraphObject graphObject = response.getGraphObject();

                Log.e(FacebookClient.TAG, graphObject.getInnerJSONObject().toString());

                String coverUrl;
                // A missing "cover" object yields an empty URL rather than an error. A "cover"
                // object without "source" throws JSONException, which is passed to onError.
                JSONObject coverObject = graphObject.getInnerJSONObject().optJSONObject("cover");
                if (coverObject != null) {
                    coverUrl = coverObject.getString("source");
                } else {
                    coverUrl = "";
                }
                callback.onCoverUrlReceived(coverUrl);
            } catch (JSONException e) {
                callback.onError(e);
            }
        } else if (error != null) {
            callback.onError(new Exception(error.toString()));
        } else {
            callback.onError(new Exception("Session error"));
        }
    }
}
