/*
 * Receives the reply to a Facebook /me request and stores the user's id in the waiting
 * UserDataUploadTask.
 */
package com.bridania.master.util;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

class FacebookUserCallback implements GraphUserCallback {
    final UserDataUploadTask task;
    final Session session;

    FacebookUserCallback(UserDataUploadTask task, Session session) {
        this.task = task;
        this.session = session;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        // Ignores the reply if the active session changed after the request was made, which leaves
        // userId as it was.
        if (session == Session.getActiveSession()) {
            if (user != null) {
                task.userId = user.getId();
            }
        }
    }
}
