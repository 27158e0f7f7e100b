/*
 * Holds the presence API endpoints and token, the helpers the request tasks share, and the calls
 * that start those tasks. Endpoints and the token are read from session preferences once, when the
 * class is first loaded, so later preference changes are not seen in this process. postLogs
 * assembles rule, reaction and group reports into one JSON object and hands it to PostLogsTask,
 * and fetchConfigurations starts ConfigurationsTask. readResponse turns a reply into text, which
 * each task then parses.
 */
package com.bridania.master.proximity.network;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.proximity.model.ProximityGroup;
import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.proximity.model.ProximityRecord;
import com.bridania.master.proximity.model.Rule;
import com.bridania.master.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProximityRequests {

    private static final String TAG = ProximityRequests.class.getSimpleName();
    /**
     * These are read once at class load. The URLs below use them, which works because static
     * fields initialize in declaration order.
     */
    private static final long expositionId = PreferenceProvider.getSessionPrefs().getPresenceExpositionId();
    private static final String baseUrl  = PreferenceProvider.getSessionPrefs().getPresenceApiUrl();
    static final String authToken = PreferenceProvider.getSessionPrefs().getPresenceApiToken();

    /**
     * baseUrl is joined directly to "expositions/", so it must end with a slash. With id 42 this
     * gives baseUrl + "expositions/42/configurations".
     */
    static final String configurationsUrl = baseUrl + "expositions/" + expositionId + "/configurations";
    static final String liveMessagesUrl   = baseUrl + "expositions/" + expositionId + "/live_messages/";
    static final String logsUrl           = baseUrl + "expositions/" + expositionId + "/logs";

    private static com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();

    /**
     * Returns the body only for status 200. Any other status gives an empty string, which the
     * callers' JSON parsing then rejects.
     */
    static String readResponse(HttpResponse res) {
        StringBuilder builder = new StringBuilder();
        HttpEntity entity;

        int statusCode = res.getStatusLine().getStatusCode();
        if (statusCode == 200) {
            Log.d("Proximity Client", "Retrieved response successfully");
            InputStream instream = null;
            try {
                entity = res.getEntity();
                instream = entity.getContent();

                Header contentEncoding = res.getFirstHeader("Content-Encoding");
                InputStreamReader reader;
                // Decompresses only when the server says gzip; the requests ask for it with
                // Accept-Encoding.
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    reader = new InputStreamReader(new GZIPInputStream(instream));
                } else {
                    reader = new InputStreamReader(instream);
                }

                BufferedReader buffReader = new BufferedReader(reader);
                String responseData;
                // Lines are joined without separators, which keeps JSON intact but drops line
                // breaks.
                while ((responseData = buffReader.readLine()) != null) {
                    builder.append(responseData);
                }
            } catch (Exception e) {
                // A read error leaves whatever was read so far in builder, and that partial text
                // is returned.
                Log.e("Proximity Client", "Error handling response", e);
            } finally {
                if (instream != null) {
                    try {
                        instream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return builder.toString();
    }

    public static void fetchConfigurations(Context ctx, ConfigurationListener l) {
        AppUtils.executeTask(new ConfigurationsTask(l), new Object[0]);
    }

    public static void postLogs(ArrayList<Rule> rules, ArrayList<ProximityReaction> reactions,
                                ArrayList<ProximityGroup> groups, Location location,
                                ConfigurationListener l) {

        JSONObject object  = newJsonObject();

        JSONArray rulesArray     = new JSONArray();
        JSONArray groupsArray    = new JSONArray();
        JSONArray reactionsArray = new JSONArray();

        // Each record type supplies its own toJsonReport entry for the given location.
        fillArray(rulesArray, rules, location);
        fillArray(reactionsArray, reactions, location);
        fillArray(groupsArray, groups, location);

        // The three arrays go under the keys rules, groups and reactions. On a JSON error the
        // report is still posted with whatever keys were set.
        try {
            object.put("rules",     rulesArray);
            object.put("groups",    groupsArray);
            object.put("reactions", reactionsArray);
        } catch (JSONException e) {
            Log.e("Proximity Logs", "Json error", e);
        }

        AppUtils.executeTask(new PostLogsTask(object, l), new Object[0]);
    }

    private static void fillArray( JSONArray array,
                                   ArrayList<? extends ProximityRecord> records, Location loc) {
        for (int i = 0; i < records.size(); i++) {
            array.put( records.get(i).toJsonReport(loc) );
        }
    }

    private static JSONObject newJsonObject() {
        return new JSONObject();
    }

    static StringEntity toStringEntity(JSONObject object) {
        StringEntity entity = null;

        try {
            // UTF-8 is named explicitly so the body bytes match the JSON text.
            entity = new StringEntity(object.toString(), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        return entity;
    }

}
