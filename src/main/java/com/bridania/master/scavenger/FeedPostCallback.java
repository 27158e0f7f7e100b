/*
 * Receives the result of the Facebook feed request queued by PostStatusTask and shows the error
 * message, if there is one, as a short toast.
 */
package com.bridania.master.scavenger;

import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class FeedPostCallback implements Request.Callback {

    final PostStatusTask owner;

    FeedPostCallback(PostStatusTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookRequestError error = response.getError();
        // No toast is shown once the fragment has lost its activity, since there is then no
        // context to show it in.
        if (error != null && owner.fragment.getActivity() != null) {
            Toast.makeText(owner.fragment.getActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
