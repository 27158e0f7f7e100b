/*
 * Sends one song request to the radio request endpoint as a JSON POST off the UI thread, then
 * reports the outcome to a RequestListener back on the UI thread. doInBackground builds and sends
 * the body and returns whether an answer it accepts came back. onPostExecute turns that result
 * into onSuccess or onFailure.
 */
package com.bridania.master.radio;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

class RadioRequestTask extends AsyncTask<Void, Void, Boolean> {
    private RequestListener callback;
    private RadioRequest requestData;

    public RadioRequestTask(RadioRequest radioRequest, RequestListener listener) {
        this.callback = listener;
        this.requestData = radioRequest;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        StringBuilder builder = new StringBuilder();
        // Each task gets its own client, which is shut down in finally whatever the outcome.
        HttpClient httpClient = new DefaultHttpClient(RadioRequests.createParams());
        try {
            HttpPost httpPost = new HttpPost(RadioRequests.REQUEST_URL);
            JSONObject jsonPost = new JSONObject();
            jsonPost.put("Udid", PreferenceProvider.getMainPrefs().getUdid());
            // Locale.ENGLISH keeps the date text in the same form whatever the device locale is.
            jsonPost.put("RequestDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            jsonPost.put("AppId", PreferenceProvider.getMainPrefs().getAppId());
            // The optional fields are left out of the JSON when null or empty, while Udid,
            // RequestDate and AppId are always sent.
            if (!(this.requestData.song == null || "".equalsIgnoreCase(this.requestData.song))) {
                jsonPost.put("SongName", this.requestData.song);
            }
            if (!(this.requestData.artist == null || "".equalsIgnoreCase(this.requestData.artist))) {
                jsonPost.put("ArtistName", this.requestData.artist);
            }
            if (!(this.requestData.album == null || "".equalsIgnoreCase(this.requestData.album))) {
                jsonPost.put("AlbumName", this.requestData.album);
            }
            StringEntity postData = new StringEntity(jsonPost.toString(), "UTF-8");
            httpPost.setEntity(postData);
            httpPost.addHeader("Content-Type", "text/plain");
            HttpResponse response = httpClient.execute(httpPost);
            StatusLine status = response.getStatusLine();
            // Only 200 and 400 count as answered, and for those the body is read and true is
            // returned. Any other status returns false without reading the body.
            if (status.getStatusCode() != 200 && status.getStatusCode() != 400) {
                return Boolean.valueOf(false);
            }
            InputStream content = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(content));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            content.close();
            return Boolean.valueOf(true);
        } catch (Exception e) {
            Log.e(RadioRequests.TAG, "RetrieveTimelinePostsTask.doInBackground()", e);
            return Boolean.valueOf(false);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // With a null listener the outcome is dropped.
        if (this.callback != null) {
            if (success.booleanValue()) {
                this.callback.onSuccess();
                return;
            }
            this.callback.onFailure();
        }
    }
}
