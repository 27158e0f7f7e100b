/*
 * Static entry points for storing share objects on the Graph API and for reading locally stored
 * share schedules. A privacy change runs as a chain. setPrivacy or setCustomPrivacy records the
 * value on the object and builds a privacy JSON string, then requestObjects looks up existing
 * objects of that type. PrivacyUpdateListener then updates the first object found or creates a new
 * one, and publishObject reads the share actions before posting. Each network call uses the
 * Session active at call time and reports launch failures to the listener's onError, while
 * responses go to the callback object passed to the request.
 */
package com.bridania.master.facebook.sharing;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookShareManager {
    static final String LOG_TAG = FacebookShareManager.class.getSimpleName();

    /**
     * Stores the audience value on the object, then sends it wrapped as {'value':...} through the
     * lookup, update or create, and publish chain. The listener is passed down that chain to the
     * publish step.
     */
    public static void setPrivacy(ShareObject shareObject, AudienceType privacy, StringCallback listener) {
        shareObject.privacy = privacy.getValue();

        String privacyJson = "{'value':'" + privacy.getValue() + "'}";

        pushPrivacy(shareObject, privacyJson, listener);
    }

    /**
     * Grants access to the given friend ids: the comma-joined ids become the object's privacy and
     * are sent with value CUSTOM. For ids 12 and 34 the JSON is
     * {'value':'CUSTOM','allow':'12,34'}, and an empty list gives an empty allow string.
     */
    public static void setCustomPrivacy(ShareObject shareObject, List<String> allowedFriendIds, StringCallback listener) {
        String ids = joinNames(allowedFriendIds);

        shareObject.privacy = ids;
        String privacyJson = "{'value':'CUSTOM','allow':'" + ids + "'}";

        pushPrivacy(shareObject, privacyJson, listener);
    }

    /**
     * Joins with commas and no trailing separator: [a, b, c] gives a,b,c, a single name gives
     * itself, and an empty list gives an empty string.
     */
    private static String joinNames(List<String> names) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < names.size(); i++) {
            sb.append(names.get(i));
            if (i + 1 < names.size()) {
                sb.append(',');
            }
        }

        return sb.toString();
    }

    private static void pushPrivacy(final ShareObject shareObject, final String privacy, final StringCallback callback) {
        // Runs asynchronously and starts by fetching existing objects of the same type;
        // PrivacyUpdateListener chooses between update and create once they arrive.
        requestObjects(shareObject.getShareType(), new PrivacyUpdateListener(shareObject, privacy, callback), true);
    }

    /**
     * Reads every row of the local FacebookShareSchedule table into ShareSchedule objects, ordered
     * by friend name descending. A null cursor yields an empty list, and the cursor is closed even
     * if a row fails to load.
     */
    public static List<ShareSchedule> loadSharedSchedules() {
        List<ShareSchedule> result = new ArrayList<ShareSchedule>();

        String activeName = "FacebookShareSchedule";
        String sql = "SELECT * FROM " + activeName + " ORDER BY friend_name DESC";

        Cursor c = DatabaseProvider.getActiveDatabase().rawQuery(sql);

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        ShareObject s = new ShareSchedule().fromCursor(c);
                        result.add((ShareSchedule)s);
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }

        return result;
    }

    /**
     * Builds one friend entry for each stored schedule whose eventIds contain the given event id,
     * copying id, name and cover URL. Matching uses Long equality, so the numeric value decides.
     */
    public static List<FacebookFriend> loadFriendsSharing(Long eventId) {
        List<FacebookFriend> result = new ArrayList<FacebookFriend>();

        List<ShareSchedule> schedules = loadSharedSchedules();

        for (ShareSchedule s: schedules) {
            if (s.eventIds.contains(eventId)) {
                FacebookFriend f = new FacebookFriend();
                f.id = s.friendId;
                f.name = s.friendName;
                f.coverUrl = s.friendCover;
                result.add(f);
            }
        }

        return result;
    }

    /**
     * Creates a new Graph object by POSTing its JSON under the object parameter to
     * me/objects/<namespace>:<type>. The catch covers only building and starting the request; the
     * response goes to PostCallback.
     */
    static void createObject(final ShareObject shareObject, final ShareObjectCallback listener) {
        final Session session = Session.getActiveSession();

        final Request request = Request.newGraphPathRequest(session, "me/objects/" + typeKey(shareObject.getShareType()), new PostCallback(session, shareObject, listener));

        try {
            Bundle params = new Bundle();
            params.putString("object", shareObject.getInnerJSONObject().toString());

            request.setHttpMethod(HttpMethod.POST);
            request.setParameters(params);

            request.executeAsync();
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Always asynchronous; sendObject with async false lets a caller block until the POST finishes
     * instead.
     */
    public static void updateObject(ShareObject shareObject, final ShareObjectCallback listener) {
        sendObject(shareObject, listener, true);
    }

    /**
     * Updates an existing object by POSTing its JSON to the object's own id path, so objectId must
     * already be set, as PrivacyUpdateListener does before calling updateObject. With async false
     * the request runs on the calling thread and blocks it.
     */
    static void sendObject(final ShareObject shareObject, final ShareObjectCallback listener, boolean async) {
        final Session session = Session.getActiveSession();
        final Request request = Request.newGraphPathRequest(session, shareObject.objectId, new UpdateCallback(session, shareObject, listener));

        try {
            Bundle params = new Bundle();
            params.putString("object", shareObject.getInnerJSONObject().toString());

            request.setHttpMethod(HttpMethod.POST);
            request.setParameters(params);

            if (async) {
                request.executeAsync();
            } else {
                request.executeAndWait();
            }
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Reads the user's existing share actions first; FriendsShareIdsCallback receives them
     * together with the audience and listener before anything is posted.
     */
    static void publishObject(ShareObject shareObject, String audience, final StringCallback listener) {
        fetchPrivacy(shareObject, new FriendsShareIdsCallback(shareObject, audience, listener));
    }

    /**
     * Posts a share action to me/<share action type>. The object is named by its id under the bare
     * key from typeName, e.g. schedule=<objectId>, together with the given privacy and
     * fb:explicitly_shared set to true.
     */
    static void postShareAction(ShareObject shareObject, String audience, final StringCallback listener) {
        final Session session = Session.getActiveSession();

        final Request request = Request.newGraphPathRequest(session, "me/" + FacebookApplication.getShareActionType(), new ShareIdCallback(session, listener));

        try {
            Bundle params = new Bundle();

            params.putString(typeName(shareObject.getShareType()), shareObject.objectId);
            params.putString("privacy", audience);
            params.putBoolean("fb:explicitly_shared", true);

            request.setHttpMethod(HttpMethod.POST);
            request.setParameters(params);

            request.executeAsync();
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Sends DELETE to any Graph path given; ShareMessageCallback receives that path along with the
     * response.
     */
    static void deleteShare(final String graphPath, final StringCallback listener) {
        final Session session = Session.getActiveSession();

        final Request request = Request.newGraphPathRequest(session, graphPath, new ShareMessageCallback(session, listener, graphPath));

        try {
            Bundle params = new Bundle();

            request.setHttpMethod(HttpMethod.DELETE);
            request.setParameters(params);

            request.executeAsync();
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    public static void fetchObjects(ShareType shareType, final ObjectsLoadedCallback listener) {
        requestObjects(shareType, listener, true);
    }

    /**
     * GETs all objects of the type from me/objects/<namespace>:<type>; ScheduleFetchCallback
     * receives the type along with the listener.
     */
    private static void requestObjects(ShareType type, final ObjectsLoadedCallback listener, boolean async) {
        final Session session = Session.getActiveSession();
        final Request request = Request.newGraphPathRequest(session, "me/objects/" + typeKey(type), new ScheduleFetchCallback(session, type, listener));
        try {
            request.setHttpMethod(HttpMethod.GET);

            if (async) {
                request.executeAsync();
            } else {
                request.executeAndWait();
            }
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Maps a share type to the bare name used as the parameter key in postShareAction; any type
     * not listed returns an empty string.
     */
    static String typeName(ShareType shareType) {
        String result = "";

        switch (shareType) {
            case Schedule:
                result = "schedule";
                break;

            case Location:
                result = "location";
                break;

            case General:
                result = "general";
                break;
        }

        return result;
    }

    /**
     * Same names, prefixed with the app namespace and a colon: namespace ns gives ns:location. The
     * result is the type segment of every me/objects path.
     */
    private static String typeKey(ShareType shareType) {
        String result = "";

        switch (shareType) {
            case Schedule:
                result = FacebookApplication.getNamespace() + ":schedule";
                break;

            case Location:
                result = FacebookApplication.getNamespace() + ":location";
                break;

            case General:
                result = FacebookApplication.getNamespace() + ":general";
                break;
        }

        return result;
    }

    /**
     * Builds the ShareObject subclass matching the type from Graph JSON; returns null for any type
     * not listed.
     */
    static ShareObject createFromJson(ShareType type, JSONObject json) {
        ShareObject result = null;

        switch (type) {
            case General:
                result = new GeneralShare(json);
                break;

            case Location:
                result = new LocationShare2(json);
                break;

            case Schedule:
                result = new ShareSchedule(json);
                break;
        }

        return result;
    }

    /**
     * GETs me/<share action type>; SharedIdsCallback receives the share object and the ids
     * listener.
     */
    private static void fetchPrivacy(final ShareObject shareObject, final IdsLoadedCallback listener) {
        final Session session = Session.getActiveSession();
        final Request request = Request.newGraphPathRequest(session, "me/" + FacebookApplication.getShareActionType(), new SharedIdsCallback(session, shareObject, listener));

        try {
            request.setHttpMethod(HttpMethod.GET);
            request.executeAsync();
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Asynchronous friend list request limited to the name and id fields; FriendsCallback handles
     * the response.
     */
    public static void fetchFriends(final FriendsLoadedCallback listener) {
        final Session session = Session.getActiveSession();
        final Request request = Request.newMyFriendsRequest(session, new FriendsCallback(session, listener));

        try {
            Bundle params = new Bundle();

            params.putString("fields", "name,id");

            request.setHttpMethod(HttpMethod.GET);
            request.setParameters(params);

            request.executeAsync();
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Blocks the calling thread until the response arrives, so call it off the UI thread. Returns
     * null on a request error, if the active session changed while waiting, or if anything throws,
     * including a response with no data array. Otherwise it returns one friend per data entry,
     * possibly none.
     */
    public static List<FacebookFriend> fetchFriendsBlocking() {
        final Session session = Session.getActiveSession();
        final Request request = Request.newMyFriendsRequest(session, null);

        List<FacebookFriend> response = null;

        try {
            Bundle params = new Bundle();

            params.putString("fields", "name,id");

            request.setHttpMethod(HttpMethod.GET);
            request.setParameters(params);


            final Response resp = request.executeAndWait();
            FacebookRequestError error = resp.getError();


            // Comparing with the session captured before the call discards results if the active
            // session was replaced during the wait.
            if (session == Session.getActiveSession() && error == null) {
                JSONObject inner = new JSONObject(resp.getRawResponse());

                JSONArray data = inner.getJSONArray("data");
                response = new ArrayList<FacebookFriend>();
                for (int i = 0; data != null && i < data.length(); i++) {
                    response.add(new FacebookFriend(data.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error retrieving friends", e);
            response = null;
        }

        return response;
    }

    /**
     * Deletes the object at its id path, still attaching its JSON as a parameter; DeleteCallback
     * receives the response.
     */
    public static void removeObject(final ShareObject shareObject, final ShareObjectCallback listener) {
        final Session session = Session.getActiveSession();

        final Request request = Request.newGraphPathRequest(session, shareObject.objectId, new DeleteCallback(session, shareObject, listener));

        try {
            Bundle params = new Bundle();
            params.putString("object", shareObject.getInnerJSONObject().toString());

            request.setHttpMethod(HttpMethod.DELETE);
            request.setParameters(params);

            request.executeAsync();
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Refreshes schedule objects from the Graph in the background; AutoUpdateListener receives
     * them.
     */
    public static void syncAll() {
        syncSchedules(true);
    }

    /**
     * The same flag chooses both how the fetch runs and how AutoUpdateListener is constructed.
     */
    private static void syncSchedules(boolean async) {
        requestObjects(ShareType.Schedule, new AutoUpdateListener(async), async);
    }
}
