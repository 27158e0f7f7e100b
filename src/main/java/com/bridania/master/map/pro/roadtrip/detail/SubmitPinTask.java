/*
 * Sends one new pin to the server's pins/add endpoint on a background thread. The JSON body
 * carries the app and device ids, the name and the chosen type id. The location comes from the
 * street address when submission.address is set, and from latitude and longitude otherwise. Only
 * an HTTP 200 counts as success; any other status or any exception yields false. onPostExecute
 * then calls onSubmitSuccess with the same submission, or onSubmitError.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

class SubmitPinTask extends AsyncTask<Void, Void, Boolean> {
    private PinSubmitCallback callback;
    private NewPinData submission;

    public SubmitPinTask(PinSubmitCallback callback, NewPinData submission) {
        this.callback = callback;
        this.submission = submission;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Starts false, so an exception at any step reports a failure.
        Boolean output = false;
        DefaultHttpClient client = null;

        try {
            // Make request
            client = new DefaultHttpClient(AppUtils.getHttpParams());
            String endpoint = PreferenceProvider.getMainPrefs().getServerUrl() + "/api/Roadtrip.svc/Roadtrip/pins/add";
            HttpPost post = new HttpPost(endpoint);
            JSONObject body = new JSONObject();
            body.put("AppId", 155);
            // The device type id is sent here as a string value.
            body.put("DeviceTypeId", String.valueOf(PreferenceProvider.getMainPrefs().getAppDeviceTypeId()));
            body.put("Udid", PreferenceProvider.getMainPrefs().getUdid());
            body.put("RoadtripPinName", submission.name);
            // Uses the server id of the RoadtripType the user picked.
            body.put("FestAppRoadtripPinTypeId", submission.type.id);
            // Choosing the address branch means Lat and Long are not added to the body.
            if(submission.address != null) {
                // Adding via address, the other address lines are blank
                body.put("Address1", submission.address);
                body.put("Address2", null);
                body.put("Address3", null);
                body.put("City", submission.city);
                body.put("State", submission.state);
                body.put("Zip", submission.zip);
            } else {
                // Adding via Lat/Long
                body.put("Lat", submission.latitude);
                body.put("Long", submission.longitude);
            }

            // The remaining fields are sent as null
            body.put("Phone", null);
            body.put("Url", null);
            body.put("FacebookId", null);
            body.put("Rating", null);
            body.put("ReviewTitle", null);
            body.put("ReviewText", null);

            // Add body
            String bodyString = body.toString();
            Log.d(ProRoadtripPinRequester.TAG, bodyString);
            post.setEntity(new StringEntity(bodyString));

            // Set headers
            post.addHeader("Content-Type", "text/plain");

            HttpResponse response = client.execute(post);
            StatusLine responseStatus = response.getStatusLine();
            // Any status other than 200, including other 2xx codes, is reported as a failure.
            if(responseStatus.getStatusCode() == HttpStatus.SC_OK) {
                output = true;
            } else {
                Log.e(ProRoadtripPinRequester.TAG, "Response Code:" + responseStatus.getStatusCode());
                Log.e(ProRoadtripPinRequester.TAG, "Response Reason:" + responseStatus.getReasonPhrase());
            }
            if(response.getEntity() != null) {
                // Drains the response entity before the client shuts down, on both success and
                // failure.
                response.getEntity().consumeContent();
            }
        } catch (Exception e) {
            Log.e(ProRoadtripPinRequester.TAG, "Error Loading Roadtrip:", e);
        } finally {
            if(client != null) {
                // Shutting down in finally releases the client's connections even after an
                // exception.
                client.getConnectionManager().shutdown();
            }
        }

        return output;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Unboxing is safe here because doInBackground always returns a non-null Boolean.
        if(result) {
            callback.onSubmitSuccess(submission);
        } else {
            callback.onSubmitError();
        }
    }
}
