package com.bridania.master.device;

import android.content.Context;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.EventAlert;

/**
 * This pref file stores shared prefs that are user specific. An example of this would be which
 * items a user has saved to their schedule.
 */
public class EventPrefs extends BasePreferences {

    EventPrefs(Context context) {
        super(context, EventPrefs.class.getSimpleName());
    }

    /**
     * Returns the stored last event id, or -222 when none is stored.
     */
    public Long getLastEventId() {
        return getLong("EP_PREF_005", -222L);
    }

    public boolean isAlertSet(long hashid) {
        return getBoolean2(alertKey(hashid), false);
    }

    public void saveAlert(EventAlert alert) {
        if (alert != null) {
            putBoolean(alertKey(alert.getEventId()), alert.isSet());
            setAlertHours(alert.getEventId(), alert.getHours());
            setAlertMinutes(alert.getEventId(), alert.getMinutes());
        }
    }

    public void clearAlert(long hashid) {
        // Only the alert flag is removed; the lead hours and minutes and the hidden flag stay stored.
        removePref(alertKey(hashid));
    }

    public int getAlertHours(long hashid) {
        // -1 means nothing is stored, and getAlertMinutes uses the same convention.
        return getInt(alertHoursKey(hashid), -1);
    }

    public void setAlertHours(long hashid, int hours) {
        putInt(alertHoursKey(hashid), hours);
    }

    public int getAlertMinutes(long hashid) {
        return getInt(alertMinutesKey(hashid), -1);
    }

    public void setAlertMinutes(long hashid, int minutes) {
        putInt(alertMinutesKey(hashid), minutes);
    }

    public boolean isHidden(long hashid) {
        return getBoolean2(hiddenKey(hashid), false);
    }

    public void setHidden(long hashid, boolean hidden) {
        putBoolean(hiddenKey(hashid), hidden);
    }

    /**
     * True when an alert is stored for any of the artist's events.
     */
    public boolean hasArtistAlert(long artistId) {
        for (long eventId : DatabaseQueries.getEventIdsForArtist(DatabaseProvider.getActiveDatabase(), artistId)) {
            if (isAlertSet(eventId)) {
                return true;
            }
        }
        return false;
    }

    private String alertKey(long hashid) {
        // For example, id 42 gives "EP_PREF_001_42"; the other key helpers differ only in their
        // tag.
        return "EP_PREF_001_" + hashid;
    }

    private String alertHoursKey(long hashid) {
        return "EP_PREF_002_" + hashid;
    }

    private String alertMinutesKey(long hashid) {
        return "EP_PREF_003_" + hashid;
    }

    private String hiddenKey(long hashid) {
        return "EP_PREF_004_" + hashid;
    }
}
