/*
 * Graph request callback that takes the "id" field from a response's JSON and passes it to the
 * given StringCallback. On any failure it reports an exception instead.
 */
package com.bridania.master.facebook.sharing;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

final class ShareIdCallback implements Request.Callback
{
    final Session session;
    final StringCallback callback;

    ShareIdCallback(Session session, StringCallback callback)
    {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onCompleted(Response response)
    {
        FacebookRequestError error = response.getError();
        // The result counts only if the session captured at creation is still the active one; a
        // changed or closed session is reported as "Session error".
        if(session == Session.getActiveSession() && error == null)
        {
            try
            {
                // A missing graph object or a missing "id" throws here, and the catch sends that
                // to onError.
                final String dataObjectId = response.getGraphObject()
                        .getInnerJSONObject()
                        .getString("id");
                callback.onSuccess(dataObjectId);
            }
            catch(Exception e)
            {
                callback.onError(e);
            }
        }
        else
        {
            // A request error is preferred over the session message, so callers see the server's
            // error text when there is one.
            if(error != null)
                callback.onError(new Exception(error.toString()));
            else
                callback.onError(new Exception("Session error"));
        }
    }
}
