/*
 * Graph request callback that reports success with a message fixed at creation, not with data from
 * the response. The active-session and error checks match ShareIdCallback.
 */
package com.bridania.master.facebook.sharing;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

final class ShareMessageCallback implements Request.Callback
{
    final Session session;
    final StringCallback callback;
    final String message;

    ShareMessageCallback(Session session, StringCallback callback, String message)
    {
        this.session = session;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onCompleted(Response response)
    {
        FacebookRequestError error = response.getError();
        if(session == Session.getActiveSession() && error == null)
        {
            // The response body is ignored; callers get back the message they supplied.
            callback.onSuccess(message);
        }
        else
        {
            // A request error takes priority over the "Session error" message.
            if(error != null)
                callback.onError(new Exception(error.toString()));
            else
                callback.onError(new Exception("Session error"));
        }
    }
}
