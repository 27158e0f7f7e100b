/*
 * Fetches the exposition's configuration JSON on a background thread with an authorized GET that
 * accepts gzip. The result goes to a ConfigurationListener on the main thread, and any failure,
 * including a non-200 reply, ends in onError.
 */
package com.bridania.master.proximity.network;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.util.AppUtils;
import com.bridania.master.util.DeviceInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class ConfigurationsTask extends AsyncTask<Object, Object, JSONObject> {

    final ConfigurationListener listener;

    ConfigurationsTask(ConfigurationListener l) {
        super();
        this.listener = l;
    }

    @Override
    protected JSONObject doInBackground(Object... objects) {
        JSONObject object;
        Log.d("Proximity", "Requesting configurations for device: " + ProximityRequests.configurationsUrl);
        Log.d("Proximity", DeviceInfo.getUserAgentKey() + ": " + DeviceInfo.getUserAgent());
        // A new client is made for each request, and its connection manager is shut down in
        // finally whether the request succeeds or throws.
        HttpClient client = new DefaultHttpClient(AppUtils.getHttpParams());

        try {
            // Creating Request to get Json from server
            HttpGet request = new HttpGet(ProximityRequests.configurationsUrl);
            request.addHeader(DeviceInfo.getUserAgentKey(), DeviceInfo.getUserAgent());
            request.addHeader("accept", "application/vnd.bridania.presence.v2+json");
            request.addHeader("Accept-Encoding", "gzip");
            request.addHeader("Authorization", ProximityRequests.authToken);

            // Getting json string response
            String response = ProximityRequests.readResponse(client.execute(request));

            // Parsing json object
            object = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            // readResponse returns an empty string for a non-200 status, and parsing "" throws
            // JSONException, so such replies also arrive here as null.
            object = null;
        } finally {
            client.getConnectionManager().shutdown();
        }

        return object;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        if (json != null) {
            listener.onSuccess(json);
        } else {
            // The status -1 with empty text and an empty error object marks a failure without
            // server detail.
            listener.onError(-1, "", new JSONObject());
        }
    }
}
