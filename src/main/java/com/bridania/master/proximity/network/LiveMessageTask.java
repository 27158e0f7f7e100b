/*
 * Looks up the live message for one reaction in the background by its reactionId. It reports the
 * parsed ProximityReaction, or the lack of one, to a LiveMessageListener on the main thread.
 */
package com.bridania.master.proximity.network;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.DeviceInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public final class LiveMessageTask extends AsyncTask<ProximityReaction, Object, ProximityReaction> {

    private LiveMessageListener listener;

    public LiveMessageTask(LiveMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected ProximityReaction doInBackground(ProximityReaction... reactions) {
        ProximityReaction reaction = null;
        // Starts as null so finally can tell whether a client was created; if reactions[0] fails,
        // no client exists to shut down.
        HttpClient client = null;

        try {
            // Only the first argument is used. Calling execute with no arguments throws here, is
            // logged below and ends in onNoMessage.
            ProximityReaction rule = reactions[0];

            client = new DefaultHttpClient(AppUtils.getHttpParams());
            // The id is appended to the path, so reactionId 7 requests .../live_messages/7.
            HttpGet request = new HttpGet(ProximityRequests.liveMessagesUrl + rule.reactionId);

            request.addHeader(DeviceInfo.getUserAgentKey(), DeviceInfo.getUserAgent());
            request.addHeader("accept", "application/vnd.bridania.presence.v2+json");
            request.addHeader("Accept-Encoding", "gzip");
            request.addHeader("Authorization", ProximityRequests.authToken);

            // Getting json string response
            String response = ProximityRequests.readResponse(client.execute(request));
            // Parsing json object
            reaction = ProximityReaction.fromJson(new JSONObject(response));
        } catch (Exception e) {
            // Any failure, including a non-200 reply whose empty body fails to parse, leaves
            // reaction null.
            Log.e("Proximity Logs", "Error handling live message request", e);
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return reaction;
    }

    @Override
    protected void onPostExecute(ProximityReaction proximityReaction) {
        super.onPostExecute(proximityReaction);
        if (proximityReaction != null) {
            listener.onMessage(proximityReaction);
        } else {
            listener.onNoMessage();
        }
    }


}
