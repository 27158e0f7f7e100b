/*
 * Gathers the user's unsent likes, map pin tries and scheduled events, which are rows flagged
 * dirty in the user database. It adds social ids and push registration details, builds one JSON
 * packet and POSTs it as plain text to the server. Only an HTTP 200 reply clears the dirty flags
 * of the collected items, so anything not cleared is sent again on a later run. A static flag
 * makes a run exit at once while another is marked as uploading, and each early return resets that
 * flag. The Facebook user id comes from a blocking request whose callback writes the userId field.
 */
package com.bridania.master.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.UrbanAirshipTagItem;
import com.bridania.master.push.gcm.GcmRegistrar;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.saves.MapPinSave;
import com.bridania.master.saves.ScheduledEvent;
import com.facebook.Request;
import com.facebook.Session;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataUploadTask extends AsyncTask<Object, Object, Object> {
    /**
     * Shared by all instances. volatile makes a write from one AsyncTask thread visible to the
     * next run on another thread.
     */
    private static volatile boolean uploading = false;

    /**
     * Built once, when the class is first initialised, from the server URL preference; a later
     * change to that preference does not reach this constant.
     */
    private static final String UPLOAD_URL =
            PreferenceProvider.getMainPrefs().getServerUrl() + "/api/Fest.svc/packet/post/";

    /**
     * Written by FacebookUserCallback while fetchFacebookUserId waits, and read back by that
     * method.
     */
    String userId;

    @Override
    protected Object doInBackground(Object[] params) {
        return upload(params);
    }

    /**
     * Steps run in order: build the payload, store the device token, POST, check the status, then
     * clear the dirty flags. A failure in any step before clearing returns early and leaves every
     * item dirty.
     */
    protected Void upload(Object... args) {
        Log.d(StartupTasks.tag, "Attempting UserDataUploadTask");
        if (uploading) {
            Log.d(StartupTasks.tag, "Uploader already running. Exiting...");
        } else {
            uploading = true;
            Log.d(StartupTasks.tag, "Started user data upload");
            // Stays empty until the JSON has been built; the early returns below ensure an empty
            // payload is never posted.
            String payload = "";

            // These lists remember exactly which items went into the payload, so only those are
            // cleared after a successful POST and rows dirtied during the upload stay dirty.
            List<ScheduledEvent> scheduledEvents = new ArrayList<ScheduledEvent>();
            List<ArtistLike> artistsLiked = new ArrayList<ArtistLike>();
            List<MapPinSave> mapPinsTried = new ArrayList<MapPinSave>();

            // Registers with the current activity. If that gives an empty token, the id is read again
            // further down, once the background registration may have stored it.
            String deviceId = GcmRegistrar.register((Activity) AppContext.getActivity());
            Log.d("PushTest", "GCM Device Token: " + deviceId);

            try {
                String udid = PreferenceProvider.getMainPrefs().getUdid();
                // Blocks this background thread until the Facebook request finishes. It returns an
                // empty string when the callback did not set an id.
                String facebookId = fetchFacebookUserId();
                // useFacebook decides whether FacebookId is added to the likes and map pin packets
                // and whether a Facebook entry goes into UserInfo.
                boolean useFacebook = PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen();
                boolean useTwitter = PreferenceProvider.getFeaturePrefs().hasTwitterTokens();

                JSONObject packetUploadRootNode = new JSONObject();
                packetUploadRootNode.put("AppId", PreferenceProvider.getMainPrefs().getAppId());
                packetUploadRootNode.put("AppDeviceTypeId", PreferenceProvider.getMainPrefs().getAppDeviceTypeId());

                JSONObject allPackets = new JSONObject();

                JSONObject likePacketRoot = new JSONObject();

                JSONArray likePackets = new JSONArray();

                Database db = DatabaseProvider.getActiveUserDatabase();

                // The ArtistLike built from the dirty id supplies the artist id. The liked flag
                // and time are read from a second ArtistLike built from that artist id.
                for (long id : ArtistLike.getDirtyIds(db)) {
                    ArtistLike artistLike = new ArtistLike(id);
                    artistsLiked.add(artistLike);
                    JSONObject packet = new JSONObject();

                    ArtistLike like = new ArtistLike(artistLike.getArtistId());

                    packet.put("ArtistId", artistLike.getArtistId());
                    // Booleans are sent as 1 or 0.
                    packet.put("IsLike", like.isLiked() ? 1 : 0);
                    packet.put("PhoneDateUnix", like.getLikedTime());
                    likePackets.put(packet);
                }

                likePacketRoot.put("LikePackets", likePackets);
                likePacketRoot.put("Udid", udid);
                if (useFacebook) {
                    likePacketRoot.put("FacebookId", facebookId);
                }

                allPackets.put("Likes", likePacketRoot);

                JSONObject mapPinSaveRoot = new JSONObject();
                JSONArray mapPinSavePackets = new JSONArray();

                // Map pin tries are collected only when the my-menu preference is on. Otherwise
                // TryPackets is still sent, as an empty array.
                if (PreferenceProvider.getSessionPrefs().isMyMenuEnabled()) {

                    List<Long> mapPinIds = MapPinSave.getDirtyIds(db);

                    if (mapPinIds != null) {
                        for (long mapPinId : mapPinIds) {
                            MapPinSave mapPinSave = new MapPinSave(mapPinId);
                            mapPinsTried.add(mapPinSave);
                            JSONObject mapPinJSON = new JSONObject();
                            // The map pin id is sent under the MenuItemId key.
                            mapPinJSON.put("MenuItemId", mapPinSave.getMapPinId());
                            mapPinJSON.put("IsTry", mapPinSave.isTried() ? 1 : 0);
                            mapPinJSON.put("PhoneDateUnix", mapPinSave.getTimestamp());
                            mapPinSavePackets.put(mapPinJSON);
                        }
                    }
                }

                mapPinSaveRoot.put("TryPackets", mapPinSavePackets);
                mapPinSaveRoot.put("Udid", udid);
                if (useFacebook) {
                    mapPinSaveRoot.put("FacebookId", facebookId);
                }

                allPackets.put("MapPinItemTries", mapPinSaveRoot);

                // Unlike the likes and map pin packets, the schedule packet never carries a
                // FacebookId.
                JSONObject eventScheduleRoot = new JSONObject();
                JSONArray scheduledEventsPackets = new JSONArray();

                for (long id : ScheduledEvent.getDirtyIds(db)) {
                    ScheduledEvent scheduledEvent = new ScheduledEvent(id);
                    scheduledEvents.add(scheduledEvent);
                    JSONObject packet = new JSONObject();
                    packet.put("EventId", scheduledEvent.getEventId());
                    packet.put("IsScheduled", scheduledEvent.isScheduled() ? 1 : 0);
                    packet.put("PhoneDateUnix", scheduledEvent.getTime());
                    scheduledEventsPackets.put(packet);
                }

                eventScheduleRoot.put("SchedulePackets", scheduledEventsPackets);
                eventScheduleRoot.put("Udid", udid);

                allPackets.put("Schedule", eventScheduleRoot);

                // UserInfo is added only when the user has at least one open Facebook session or
                // stored Twitter tokens.
                if (useFacebook || useTwitter) {

                    JSONObject socialRoot = new JSONObject();

                    if (useFacebook) {
                        JSONObject facebookObject = new JSONObject();

                        facebookObject.put("UserId", facebookId);
                        facebookObject.put("Token", Session.getActiveSession().getAccessToken());

                        socialRoot.put("Facebook", facebookObject);
                    }

                    if (useTwitter) {
                        JSONObject twitterObject = new JSONObject();

                        // Concatenating with "" turns the Twitter user id into a string.
                        String twitterId = "" + PreferenceProvider.getFeaturePrefs().getTwitterSession().getUser().id;

                        twitterObject.put("UserId", twitterId);

                        socialRoot.put("Twitter", twitterObject);
                    }

                    socialRoot.put("Udid", udid);

                    allPackets.put("UserInfo", socialRoot);
                }

                JSONObject pushInfoRoot = new JSONObject();
                JSONObject pushPackets = new JSONObject();
                // The tag names for this device are sent with the push packet.
                JSONArray array = UrbanAirshipTagItem.getRegisteredNamesArray();
                Log.d("PushTest", "Push tag array size: " + array.length());

                if (deviceId.isEmpty()) {
                    deviceId = GcmRegistrar.getRegistrationId(AppContext.getApplicationContext());
                    Log.d("PushTest", "GCM Device Token: " + deviceId);
                }

                pushPackets.put("DeviceTypeId", PreferenceProvider.getMainPrefs().getAppDeviceTypeId());
                pushPackets.put("DeviceTokenId", deviceId);
                pushPackets.put("tags", array);
                // Converted to whole seconds by integer division; for example, 1,500 ms becomes 1.
                pushPackets.put("PhoneDateUnix", System.currentTimeMillis() / 1000);

                pushInfoRoot.put("PushPackets", pushPackets);
                pushInfoRoot.put("Udid", udid);

                allPackets.put("UserDeviceInfo", pushInfoRoot);

                // Resulting shape: a root with AppId, AppDeviceTypeId and AllPackets, where
                // AllPackets holds Likes, MapPinItemTries, Schedule, the optional UserInfo and
                // UserDeviceInfo.
                packetUploadRootNode.put("AllPackets", allPackets);

                payload = packetUploadRootNode.toString();

                // the payload carries the Facebook access token, so only its size is logged
                Log.d(StartupTasks.tag, "Payload length: " + payload.length());
                Log.d("UserUpload", "Payload length: " + payload.length());
            } catch (JSONException e) {

                // Nothing has been posted or cleared at this point, so the same items are
                // collected again next time.
                Log.e(StartupTasks.tag, "Failed to create payload", e);
                uploading = false;
                return null;
            } catch (Exception e) {
                Log.e(StartupTasks.tag, "Unknown exception", e);
                uploading = false;
                return null;
            }

            Log.d(StartupTasks.tag, "Size of event list: " + scheduledEvents.size());
            Log.d(StartupTasks.tag, "Size of artist list: " + artistsLiked.size());

            // The token is stored in both preferences before the POST, so it is kept even when the
            // upload then fails.
            PreferenceProvider.getMainPrefs().setPromoterToken(deviceId);
            PreferenceProvider.getUserPrefs().setRegistrationId(deviceId);

            HttpClient httpClient = new DefaultHttpClient(AppUtils.getHttpParams());
            HttpPost postRequest = new HttpPost(UPLOAD_URL);

            // The JSON body is labelled text/plain.
            postRequest.addHeader("Content-Type", "text/plain");
            StatusLine statusLine = null;

            try {
                StringEntity entity = new StringEntity(payload);
                postRequest.setEntity(entity);
            } catch (UnsupportedEncodingException e) {
                Log.e(StartupTasks.tag, "what kind of encoding are you using???", e);
                uploading = false;
                return null;
            }

            try {
                // post to server
                HttpResponse serviceResponse = httpClient.execute(postRequest);
                // Reaching the status check requires that execute returned; each failure returns
                // before it.
                statusLine = serviceResponse.getStatusLine();
            } catch (IOException e) {
                Log.e(StartupTasks.tag, "Error during post", e);
                uploading = false;
                return null;
            } catch (Exception e) {
                Log.e(StartupTasks.tag, "Error during post", e);
                uploading = false;
                return null;
            } finally {
                // Runs on every outcome of the POST, including the early returns in the catch
                // blocks.
                httpClient.getConnectionManager().shutdown();
            }

            int statusCode = statusLine.getStatusCode();
            // Read service response content according to status.
            if (statusCode != HttpStatus.SC_OK) {
                Log.e(StartupTasks.tag, "Response not OK. Status: " + statusLine.toString());
                uploading = false;
                return null;
            }

            // Clear the uploaded schedules, likes and map pin tries from the dirty table
            for (ScheduledEvent scheduledEvent : scheduledEvents) {
                scheduledEvent.clearDirty();
            }

            for (ArtistLike artistLiked : artistsLiked) {
                // Likes are cleared through an ArtistLike built from the artist id, the same way
                // the packet read the liked state.
                ArtistLike like = new ArtistLike(artistLiked.getArtistId());
                like.clearDirty();
            }

            for (MapPinSave mapPinTried : mapPinsTried) {
                mapPinTried.clearDirty();
            }

            Log.d(StartupTasks.tag, "User data update exiting successfully.");

            uploading = false;
        }


        return null;
    }

    @Override
    protected void onPostExecute(Object object) {

        super.onPostExecute(object);
    }

    /**
     * Resets userId to an empty string, then runs a Facebook /me request on the active session and
     * waits for it to finish. The callback sets userId only when the session is still active and a
     * user came back, so an empty string means no id was obtained.
     */
    public String fetchFacebookUserId() {
        userId = "";

        final Session session = Session.getActiveSession();
        Request request = Request.newMeRequest(session, new FacebookUserCallback(this, session));
        request.executeAndWait();

        return userId;
    }

}
