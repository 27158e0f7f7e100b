/*
 * Posts one POI review to the server in the background while a progress dialog is shown, then
 * reports the outcome as a toast. onPreExecute shows the dialog. submitReview sends the JSON and
 * records the outcome in boolean flags and statusCode. showResult then reads those flags on the UI
 * thread to pick a message. On success it also dismisses the owning dialog fragment and passes the
 * POI id to its listener.
 */
package com.bridania.master.retail.poi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.NetworkUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

class ReviewSubmitTask extends AsyncTask<String, Void, Void> {
    ProgressDialog progressDialog;
    /**
     * These outcome flags are written by submitReview and read by showResult. All of them stay
     * false when the request fails before a status arrives, or when the status falls outside 2xx,
     * 4xx and 5xx.
     */
    boolean succeeded = false;
    boolean badRequest = false;
    boolean serverError = false;
    boolean hasNetwork = false;
    int statusCode = 0;
    final ReviewPOIDialogFragment fragment;

    ReviewSubmitTask(final ReviewPOIDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(String... params) {
        return submitReview(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        // The progress text is also stored in the fragment's lastRating field before it is shown.
        fragment.lastRating = fragment.getString(ResourceIds2.progress_submitting);

        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage(fragment.lastRating);
        progressDialog.show();
    }

    protected Void submitReview(String... params) {
        // Without a network no request is made and hasNetwork stays false, which showResult turns
        // into the no-internet toast.
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            hasNetwork = true;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpPost post = new HttpPost(PreferenceProvider.getMainPrefs().getServerUrl()
                        + "/api/MapPin.svc/reviews/add");
                JSONObject jsonObj = new JSONObject();
                // Params are positional: udid, map pin id, rating, text, title, app id, creation
                // time. Fewer than seven throw here and land in the catch, which ends in the
                // unknown-error toast.
                jsonObj.put("Udid", params[0]);
                jsonObj.put("MapPinId", params[1]);
                jsonObj.put("Rating", params[2]);
                jsonObj.put("ReviewText", params[3]);
                jsonObj.put("ReviewTitle", params[4]);
                jsonObj.put("AppId", params[5]);
                jsonObj.put("CreatedOn", params[6]);

                String inputStream = jsonObj.toString();
                Log.d(ReviewPOIDialogFragment.TAG, String.format("JSON: %s", inputStream));
                post.setEntity(new StringEntity(inputStream, "UTF-8"));
                post.addHeader("Content-Type", "text/plain");

                HttpResponse response = client.execute(post);
                statusCode = response.getStatusLine().getStatusCode();
                Log.d(ReviewPOIDialogFragment.TAG, String.format("Reason Phrase: %s",
                        response.getStatusLine().getReasonPhrase()));

                // The response body is consumed before finally shuts down the client's connection
                // manager.
                response.getEntity().consumeContent();

                // Example: a 404 sets badRequest and throws only to reach the error log. A 302
                // sets no flag and ends as an unknown error.
                if (statusCode >= 200 && statusCode <= 299) {
                    succeeded = true;
                } else if (statusCode >= 400 && statusCode <= 499) {
                    badRequest = true;
                    throw new Exception();
                } else if (statusCode >= 500 && statusCode <= 599) {
                    serverError = true;
                    throw new Exception();
                }
            } catch (Exception e) {
                Log.e(ReviewPOIDialogFragment.TAG,
                        "An error occured when adding a roadtrip review.  Status code " + statusCode);
            } finally {
                client.getConnectionManager().shutdown();
            }
        }

        return null;
    }

    protected void showResult(Void unused) {
        // The dialog is dismissed first. The checks then run in a fixed order, so a missing
        // network wins over any status flag.
        progressDialog.dismiss();

        if (!hasNetwork) {
            Toast.makeText(fragment.getActivity(), fragment.getText(ResourceIds2.toast_nointernet),
                    Toast.LENGTH_LONG).show();
        } else if (badRequest) {
            Toast.makeText(fragment.getActivity(), fragment.getText(ResourceIds2.toast_400),
                    Toast.LENGTH_LONG).show();
        } else if (succeeded) {
            Toast.makeText(fragment.getActivity(),
                    fragment.getText(ResourceIds2.toast_200_review), Toast.LENGTH_LONG)
                    .show();

            Intent data = new Intent();
            data.putExtra("menuItemId", fragment.poiId);

            fragment.dismiss();

            if (fragment.listener != null) {
                fragment.listener.onPoiReviewed(fragment.poiId);
            }
        } else if (serverError) {
            Toast.makeText(fragment.getActivity(), fragment.getText(ResourceIds2.toast_500),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getActivity(),
                    fragment.getText(ResourceIds2.toast_unknownerror), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
