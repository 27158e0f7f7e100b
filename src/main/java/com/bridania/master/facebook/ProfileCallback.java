/*
 * Handles the result of the asynchronous /me request made by FacebookClient.fetchProfile and
 * reports an account or an error to the caller's AccountCallback.
 */
package com.bridania.master.facebook;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

final class ProfileCallback implements Request.GraphUserCallback {

    final Session session;
    final AccountCallback callback;

    ProfileCallback(Session session, AccountCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        FacebookRequestError error = response.getError();

        // Success requires the requesting session to still be active, no error and a non-null
        // user. Otherwise the request error is reported, or "Session error" if there is none,
        // which also covers a null user.
        if ((session == Session.getActiveSession()) && (error == null) && (user != null)) {
            String jsonStr = user.getInnerJSONObject().toString();
            if (!TextUtils.isEmpty(jsonStr)) {
                Log.d(FacebookClient.TAG, jsonStr);
            }
            // Uses the same GraphUser-to-account mapping as fetchProfileSync, so both paths fill
            // the same fields.
            FacebookAccount account = FacebookClient.toAccount(user);
            callback.onAccountReceived(account);
        } else if (error != null) {
            callback.onError(new Exception(error.toString()));
        } else {
            callback.onError(new Exception("Session error"));
        }
    }
}
