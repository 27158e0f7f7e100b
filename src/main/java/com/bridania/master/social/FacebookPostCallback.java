/*
 * Reports the result of a Facebook Graph post to the user as a toast, shown over the activity of
 * the fragment held by the PostTask that created it. An error response shows its message briefly
 * and logs it. Otherwise the "id" field of the returned object is shown for longer.
 */
package com.bridania.master.social;

import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request.Callback;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookPostCallback implements Callback {
    final PostTask postTask;

    FacebookPostCallback(final PostTask task) {
        this.postTask = task;
    }

    @Override
    public void onCompleted(final Response response) {
        final FacebookRequestError error = response.getError();
        if (error != null) {
            Toast.makeText(this.postTask.fragment.getActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            Log.e(NewPostActivity.tag, "Facebook Error:" + error.getErrorMessage());
        } else {
            // Stays empty when the id cannot be read, so a toast with no text is still shown.
            String message = "";
            try {
                final GraphObject graphObject = response.getGraphObject();
                final JSONObject jsonObject = graphObject.getInnerJSONObject();
                message = jsonObject.getString("id");
            } catch (final JSONException e) {
                Log.i(NewPostActivity.tag, "JSON error " + e.getMessage());
            }
            Toast.makeText(this.postTask.fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
