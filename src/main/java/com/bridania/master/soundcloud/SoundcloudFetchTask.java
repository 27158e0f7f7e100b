/*
 * Downloads a SoundCloud track listing on a background thread, turns it into SoundcloudSong
 * objects and broadcasts the result within the app. doInBackground builds a request URL from
 * preferences and the activity's source type, downloads and parses the response, and replaces
 * activity.songs. onPostExecute then sends a DATA_RECEIVE broadcast carrying that same list, which
 * SoundcloudRootFragment's data receiver picks up. The activity is the shared state between the
 * two phases: its sourceType and userName steer the request, and its songs list carries the
 * result.
 */
package com.bridania.master.soundcloud;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class SoundcloudFetchTask extends AsyncTask<Object, Void, Void> {
    final SoundcloudActivity activity;
    /**
     * Both credentials are read once, when the task is constructed, so preference changes made
     * after that do not affect this run.
     */
    private String clientId = PreferenceProvider.getMainPrefs().getSoundcloudClientId();
    private String secretToken = PreferenceProvider.getSessionPrefs().getSoundcloudSecretToken();
    /**
     * Base of the resolve request. fetchTracks either appends a page path and the client id to it,
     * or replaces it with a direct playlist request when a secret token exists.
     */
    private String requestUrl = "http://api.soundcloud.com/resolve.json?url=";

    public SoundcloudFetchTask(SoundcloudActivity soundcloudActivity,
                               Context context) {
        activity = soundcloudActivity;
    }

    @Override
    protected Void doInBackground(Object... params) {
        return fetchTracks(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        broadcastResult(result);
    }

    protected Void fetchTracks(Object... params) {
        String soundcloudUserName = PreferenceProvider.getSessionPrefs().getSoundcloudUsername();
        String playlistId = PreferenceProvider.getSessionPrefs().getSoundcloudPlaylistId();

        // Build the URL for our API request.
        if (activity.sourceType == SoundcloudSection.ARTIST) {
            // An explicit userName on the activity overrides the stored session username, and an
            // empty string counts as absent.
            if (activity.userName != null && !"".equalsIgnoreCase(activity.userName)) {
                requestUrl = requestUrl + "http://soundcloud.com/" + activity.userName + "/tracks&client_id=" + clientId;
            }
            else {
                requestUrl = requestUrl + soundcloudUserName + "&client_id=" + clientId;
            }
        } else {
            // First with the secret token, then the playlist, then the
            // username
            if (secretToken != null && !"".equalsIgnoreCase(secretToken)) {
                // This branch drops the resolve base and queries the playlist directly, so the
                // response is a playlist object rather than a track array; the parsing below
                // handles both shapes.
                requestUrl = "https://api.soundcloud.com/playlists/" + playlistId + ".json?secret_token=" + secretToken + "&client_id=" + clientId;
            } else if (playlistId != null && !"".equalsIgnoreCase(playlistId)) {
                requestUrl = requestUrl + "http://soundcloud.com/" + playlistId + "/tracks&client_id=" + clientId;
            } else {
                requestUrl = requestUrl + soundcloudUserName + "&client_id=" + clientId;
            }
        }

        Log.d(SoundcloudActivity.TAG, "Fetching soundcloud data");

        // Null means the download failed. The songs are then left as they were, but the broadcast
        // in onPostExecute is still sent.
        String navJson = AppUtils.downloadString(requestUrl);

        if (navJson == null) {
            Log.e(SoundcloudActivity.TAG, "SoundCloudData download failed for " + activity.userName);
        } else {
            Log.d("Soundcloud", "Soundcloud track listing downloaded successfully: " + navJson);

            try {
                JSONArray json = null;
                try {
                    // Resolving a tracks page yields a JSON array. When parsing as an array fails,
                    // the response is read as an object and its tracks array is used instead.
                    json = new JSONArray(navJson);
                } catch (JSONException exception) {
                    // This is actually probably a secret playlist.
                    JSONObject playlist = new JSONObject(navJson);
                    json = playlist.getJSONArray("tracks");
                }

                ArrayList<SoundcloudSong> fetched = new ArrayList<SoundcloudSong>();

                for (int i = 0; i < json.length(); ++i) {
                    JSONObject track = json.getJSONObject(i);

                    // Some public tracks are not streamable.
                    // Don't include those in the app, as they
                    // will never play.
                    if (track.optBoolean("streamable", true)) {
                        SoundcloudSong song = new SoundcloudSong();
                        // Required fields use get* and throw JSONException when they are missing,
                        // which aborts the whole listing. Optional fields use opt* with defaults.
                        song.setId(track.getLong("id"));
                        // Duration arrives in milliseconds, and the long division already
                        // truncates before floor is applied; for example, 215999 becomes 215
                        // seconds.
                        song.setDuration((int) Math.floor(track.getLong("duration") / 1000));
                        song.setTitle(track.getString("title"));
                        song.setStreamUrl(track.getString("stream_url"));
                        song.setArtworkUrl(track.getString("artwork_url"));
                        // Count is favorites plus comments, each defaulting to 0 when absent; for
                        // example, 12 favorites and 3 comments give 15.
                        song.setCount(track.optInt("favoritings_count", 0) + track.optInt("comment_count", 0));
                        song.setCreatedAt(AppUtils.parseSoundCloudDate(track.getString("created_at")));

                        JSONObject userObject = track.optJSONObject("user");
                        if (userObject != null) {
                            song.user.username = userObject.optString("username");
                            song.user.uri = userObject.optString("uri");
                            song.user.avatarUrl = userObject.optString("avatar_url");
                        }

                        fetched.add(song);
                    }
                }

                // The list is replaced only after every track has parsed, so a JSON error partway
                // through leaves the previous songs in place.
                activity.songs.clear();
                activity.songs.addAll(fetched);

            } catch (JSONException exception) {
                // Parse errors are only printed. The task still returns null, and the broadcast
                // follows with the unchanged list.
                exception.printStackTrace();
            }
        }

        return null;
    }

    protected void broadcastResult(Void result) {
        // Runs the base AsyncTask post-execute step here, because onPostExecute delegates to this
        // method instead of calling super itself.
        super.onPostExecute(result);
        Log.d(SoundcloudActivity.TAG, "Sending broadcast intent");
        // The action string and both extra keys must match what SoundcloudRootFragment registers
        // for and reads in its data receiver.
        Intent itent = new Intent("com.bridania.master.soundcloud.action.DATA_RECEIVE");
        itent.putExtra("soundcloud_data_flag", true);
        itent.putParcelableArrayListExtra("soundcloud_song_list", activity.songs);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(itent);
    }
}
