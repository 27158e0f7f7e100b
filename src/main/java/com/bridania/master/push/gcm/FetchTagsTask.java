/*
 * Runs off the main thread to download the list of available tags and the tag list held at this
 * device's registration URL. It then rebuilds the stored tag table so that each available tag is
 * saved with an active flag telling whether the registration holds it. The stored table is
 * replaced only when the available list is non-empty. When the work is done, the callback's
 * onTagsFetched runs on the main thread, whether or not either request succeeded.
 */
package com.bridania.master.push.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.bridania.master.model.UrbanAirshipTagItem;
import com.bridania.master.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchTagsTask extends AsyncTask<Object, Object, Object> {

    private Context context;
    private TagsCallback callback;

    public FetchTagsTask(Context context, TagsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // On a network error, a non-200 status or bad JSON, the remote fetch returns an empty
        // array and the local fetch returns null.
        JSONArray remoteTags = fetchRemoteTags();
        JSONArray localTags = fetchLocalTags();

        if (localTags == null) {
            // The device's tags could not be read, so the stored tags keep their state.
            localTags = UrbanAirshipTagItem.getRegisteredNamesArray();
        }

        // Every remote tag becomes one item, and tags that appear only in the local list are
        // dropped. For example, remote [a, b, c] with local [b] gives a inactive, b active and c
        // inactive.
        ArrayList<UrbanAirshipTagItem> tags = mergeTags(remoteTags, localTags);

        // Because saveTags writes nothing for an empty list, a failed remote fetch leaves the
        // previously stored tags as they were.
        saveTags(tags);

        // The result is ignored by onPostExecute, so null is enough.
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the main thread after doInBackground returns. The callback passed to the
        // constructor must not be null.
        callback.onTagsFetched();
    }

    private JSONArray fetchRemoteTags() {
        HttpGet request = new HttpGet(GcmRegistrar.getTagsUrl());
        HttpClient client = new DefaultHttpClient();
        // The empty default is what the caller receives when the request fails, the status is not
        // 200, or the body has no usable "tags" array.
        JSONArray remoteTags = new JSONArray();

        try {
            HttpResponse response = client.execute(request);

            if (response.getStatusLine().getStatusCode() == 200) {
                String responseString = AppUtils.readStream(response.getEntity().getContent());
                JSONObject jsonObject = new JSONObject(responseString);
                // getJSONArray throws JSONException when "tags" is missing or is not an array, and
                // that leaves the empty default in place.
                remoteTags = jsonObject.getJSONArray("tags");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Shutting down the connection manager here releases the connection on every path,
            // including after an exception.
            client.getConnectionManager().shutdown();
        }

        return remoteTags;
    }

    private JSONArray fetchLocalTags() {
        String url = GcmRegistrar.getRegistrationUrl(context);
        HttpGet request = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        // Null here, unlike the empty array in the remote fetch, lets doInBackground tell "could
        // not read" apart from "read an empty list" and fall back to the stored names.
        JSONArray localTags = null;

        try {
            HttpResponse response = client.execute(request);

            if (response.getStatusLine().getStatusCode() == 200) {
                String responseString = AppUtils.readStream(response.getEntity().getContent());
                JSONObject jsonObject = new JSONObject(responseString);
                localTags = jsonObject.getJSONArray("tags");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }

        return localTags;
    }

    private ArrayList<UrbanAirshipTagItem> mergeTags(JSONArray remoteTags, JSONArray localTags) {
        ArrayList<String> localTagNames = toStringList(localTags);
        ArrayList<UrbanAirshipTagItem> mergedTags = new ArrayList<UrbanAirshipTagItem>();

        try {
            // A JSONException ends the loop, so items before the failing index are kept and the
            // rest are lost.
            for (int i = 0; i < remoteTags.length(); i++) {
                String name = remoteTags.getString(i);
                // contains does an exact, case-sensitive linear search, so merging costs remote ×
                // local string comparisons.
                boolean active = localTagNames.contains(name);
                mergedTags.add(new UrbanAirshipTagItem(name, active));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mergedTags;
    }

    private void saveTags(ArrayList<UrbanAirshipTagItem> tags) {
        if (tags.size() > 0) {
            // Old rows are deleted before the new ones are written, and ids restart from 0 in
            // remote order. Three tags, for example, get ids 0, 1 and 2.
            UrbanAirshipTagItem.deleteAll();

            for (int i = 0; i < tags.size(); i++) {
                UrbanAirshipTagItem tag = tags.get(i);
                tag.setId(i);
                tag.save();
            }
        }
    }

    private ArrayList<String> toStringList(JSONArray jsonArray) {
        ArrayList<String> list = new ArrayList<String>();

        try {
            // As in mergeTags, an exception part way through returns the names read so far.
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.getString(i);
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
