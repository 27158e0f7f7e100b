/*
 * Schedule share object carrying the list of shared event ids. The ids move between three forms:
 * an event_ids JSON array for the Graph, a comma-separated TEXT column in the local
 * FacebookShareSchedule table, and an event_ids Intent extra in the same comma form. ShareObject
 * hooks supply the type, table, title and image. fromIntent rebuilds an instance only from extras
 * tagged with this class's simple name.
 */
package com.bridania.master.facebook.sharing;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.Model;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareSchedule extends ShareObject {
    private final static String LOG_TAG = ShareSchedule.class.getSimpleName();

    /**
     * Null on an instance from the no-argument constructor or from JSON without event_ids; the
     * cursor and intent paths set a list, possibly empty.
     */
    public List<Long> eventIds;

    public ShareSchedule() {}

    public ShareSchedule(JSONObject obj) {
        super();
        loadFromJson(obj);
    }

    @Override
    protected void loadDataFromJson(JSONObject obj) {
        // A missing event_ids array leaves eventIds untouched. A non-numeric element is logged and
        // leaves the list filled only up to that element.
        if (obj != null) {
            try {
                JSONArray jsonIds = obj.optJSONArray("event_ids");
                if (jsonIds != null) {
                    eventIds = new ArrayList<Long>(jsonIds.length());
                    for (int i = 0; i < jsonIds.length(); i++) {
                        eventIds.add(jsonIds.getLong(i));
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error in loadDataFromJSON:\n" + obj.toString(), e);
            }
        }
    }

    @Override
    protected JSONObject getDataInnerJson() {
        JSONObject result = new JSONObject();

        try {
            result.put("event_ids", new JSONArray(eventIds));
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error getDataInnerJSONObject", e);
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ShareSchedule) {
            ShareSchedule s = (ShareSchedule) o;
            // Two schedules are equal when their object ids match ignoring case; other types fall
            // back to the superclass.
            return objectId.equalsIgnoreCase(s.objectId);
        } else {
            return super.equals(o);
        }
    }

    @Override
    protected ShareType getShareType() {
        return ShareType.Schedule;
    }

    @Override
    protected String getTableName() {
        return "FacebookShareSchedule";
    }

    @Override
    protected String getTableColumns() {
        // Declares only the event_ids column, a TEXT value holding comma-separated ids.
        return "event_ids TEXT,";
    }

    @Override
    protected void fillFromCursor(Cursor cursor, ShareObject obj) {
        ShareSchedule s = (ShareSchedule)obj;
        s.eventIds = parseEventIds(readString(cursor, "event_ids"));
    }

    /**
     * Turns 5,17 into [5, 17]. Null or an empty string gives an empty list, and a non-numeric or
     * space-padded part throws NumberFormatException.
     */
    private static List<Long> parseEventIds(String eventIds) {
        List<Long> result = new ArrayList<Long>();
        if (eventIds != null && !"".equalsIgnoreCase(eventIds)) {
            String[] ids = eventIds.split(",");

            for (String v: ids) {
                result.add(Long.valueOf(v));
            }
        }

        return result;
    }

    @Override
    protected ShareObject newInstance() {
        return new ShareSchedule();
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.FACEBOOK_LOCATION;
    }

    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    protected String getShareTitle() {
        return "My " + PreferenceProvider.getMainPrefs().getAppName() + " Schedule";
    }

    @Override
    protected String getImageUrl() {
        return PreferenceProvider.getFeaturePrefs().getFacebookShareScheduleImageUrl();
    }

    /**
     * Returns null unless the intent_facebook_object extra equals ShareSchedule ignoring case, so
     * extras for other share types are rejected. The object id and event ids then come from their
     * own extras.
     */
    public static ShareObject fromIntent(Intent intent) {
        ShareSchedule obj = new ShareSchedule();
        String type = intent.getStringExtra("intent_facebook_object");
        if (type == null || !type.equalsIgnoreCase(obj.getLogTag())) {
            return null;
        }

        obj.objectId = intent.getStringExtra("facebook_object_id");
        obj.eventIds = parseEventIds(intent.getStringExtra("event_ids"));

        return obj;
    }

    @Override
    public <T extends GraphObject> T getPropertyAs(String key, Class<T> graphType) {
        return null;
    }

    @Override
    public <T extends GraphObject> GraphObjectList<T> getPropertyAsList(String key, Class<T> graphType) {
        return null;
    }
}
