/*
 * Wraps Facebook SDK requests made with the active session. fetchProfile and fetchCoverUrl run
 * asynchronously and report through ProfileCallback and CoverCallback. fetchProfileSync blocks the
 * calling thread and returns the account or null. toAccount copies a GraphUser into a
 * FacebookAccount and is shared by the synchronous path and ProfileCallback.
 */
package com.bridania.master.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

public class FacebookClient {

    static final String TAG = FacebookClient.class.getSimpleName();

    /**
     * Fetches account information asynchronously.
     */
    public static void fetchProfile(AccountCallback callback) {
        // The session is captured here and handed to ProfileCallback, which drops the result if
        // another session has become active by completion.
        Session session = Session.getActiveSession();
        Request request = Request.newMeRequest(session, new ProfileCallback(session, callback));
        try {
            request.setParameters(new Bundle());
            request.executeAsync();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Fetches account information synchronously.
     *
     * @return user information, or null if there was an error.
     */
    public static FacebookAccount fetchProfileSync() {
        Session session = Session.getActiveSession();
        FacebookAccount account = null;
        Request request = Request.newMeRequest(session, null);

        try {
            request.setParameters(new Bundle());
            Response response = request.executeAndWait();
            FacebookRequestError error = response.getError();

            // An account is produced only if the active session is unchanged and there is no
            // error. In every other case, including a caught exception, the method returns null.
            if ((session == Session.getActiveSession()) && (error == null)) {
                account = toAccount(response.getGraphObjectAs(GraphUser.class));
            }
        } catch (Exception e) {
            Log.e(TAG, "Error retrieving account.", e);
            account = null;
        }
        return account;
    }

    static FacebookAccount toAccount(GraphUser user) {
        Log.d(TAG, "cover:" + user.getProperty("cover"));
        FacebookAccount account = new FacebookAccount();
        account.name = user.getName();
        account.id = user.getId();
        account.firstName = user.getFirstName();
        account.lastName = user.getLastName();
        try {
            // If the user map has no "email" entry, get returns null and toString throws. The
            // exception is caught and logged, and email is left unset while the other fields are
            // still returned.
            account.email = user.asMap().get("email").toString();
        } catch (Exception e) {
            Log.e(TAG, "Facebook user email is null", e);
        }
        return account;
    }

    /**
     * Requests only the "cover" field of the given Graph path with GET. CoverCallback extracts the
     * URL.
     */
    public static void fetchCoverUrl(String path, CoverUrlCallback callback) {
        Session session = Session.getActiveSession();

        Request request = Request.newGraphPathRequest(session, path, new CoverCallback(session, callback));
        try {
            Bundle params = new Bundle();
            params.putString("fields", "cover");
            request.setHttpMethod(HttpMethod.GET);
            request.setParameters(params);
            request.executeAsync();
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
