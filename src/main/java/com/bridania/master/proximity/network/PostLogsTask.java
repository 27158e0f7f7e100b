/*
 * Sends a prepared JSON log report to the logs endpoint with a POST on a background thread and
 * reports the outcome to a ConfigurationListener. The listener gets an empty object on success and
 * -1 with empty text on failure. No response body is read.
 */
package com.bridania.master.proximity.network;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.util.AppUtils;
import com.bridania.master.util.DeviceInfo;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class PostLogsTask extends AsyncTask<Object, Object, Boolean> {

    final JSONObject logs;
    final ConfigurationListener listener;

    PostLogsTask(JSONObject logs, ConfigurationListener listener) {
        super();
        this.logs = logs;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Object... objects) {
        boolean sent;
        HttpClient httpClient = null;
        try {
            httpClient = new DefaultHttpClient(AppUtils.getHttpParams());
            HttpPost request = new HttpPost(ProximityRequests.logsUrl);
            request.addHeader("Content-Type", "application/json");
            request.addHeader(DeviceInfo.getUserAgentKey(), DeviceInfo.getUserAgent());
            request.addHeader("accept", "application/vnd.bridania.presence.v2+json");
            request.addHeader("Accept-Encoding", "gzip");
            request.addHeader("Authorization", ProximityRequests.authToken);
            // The body is the report's JSON text, encoded as UTF-8 by toStringEntity.
            request.setEntity(ProximityRequests.toStringEntity(logs));

            Log.d("Proximity Logs", "Posting log object: " + logs.toString());

            HttpResponse res = httpClient.execute(request);
            int statusCode = res.getStatusLine().getStatusCode();

            // Only 200 counts as sent; any other code, such as 201 or 500, is reported as a
            // failure.
            if (statusCode == 200) {
                Log.d("Proximity Logs", "Logs posted successfully");
                sent = true;
            } else {
                Log.d("Proximity Logs", "Posting logs failed");
                sent = false;
            }

        } catch (Exception e) {
            Log.e("Proximity Logs", "Error posting logs", e);
            // Network or setup exceptions count as not sent, and finally still shuts the client
            // down.
            sent = false;
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return sent;
    }

    @Override
    protected void onPostExecute(Boolean b) {
        super.onPostExecute(b);
        // b is never null, since doInBackground returns a boolean on every path.
        if (b) {
            listener.onSuccess(new JSONObject());
        } else {
            listener.onError(-1, "", new JSONObject());
        }
    }
}
