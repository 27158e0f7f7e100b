package com.bridania.master.device;

import android.content.Context;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.ScheduleSlot;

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

    public boolean isFavorite(long hashid) {
        // Pass the slot's start time here, because saveEvent keys all of its entries by
        // getStartMillis.
        return getBoolean2(favoriteKey(hashid), false);
    }

    public void saveEvent(ScheduleSlot scheduleItem) {
        if (scheduleItem != null) {
            // Slots with the same start time share keys, so saving one overwrites the other's
            // flag, sort order and slot count.
            putBoolean(favoriteKey(scheduleItem.getStartMillis()), scheduleItem.isFlagged());
            setSortOrder(scheduleItem.getStartMillis(), scheduleItem.getTrackIndex());
            setSlot(scheduleItem.getStartMillis(), scheduleItem.getSlotCount());
        }
    }

    public void clearFavorite(long hashid) {
        // Only the favorite flag is removed; sort order, slot count and hidden flag stay stored.
        removePref(favoriteKey(hashid));
    }

    public int getSortOrder(long hashid) {
        // -1 means nothing is stored, and getSlot uses the same convention.
        return getInt(sortOrderKey(hashid), -1);
    }

    public void setSortOrder(long hashid, int sortOrder) {
        putInt(sortOrderKey(hashid), sortOrder);
    }

    public int getSlot(long hashid) {
        return getInt(slotKey(hashid), -1);
    }

    public void setSlot(long hashid, int slot) {
        putInt(slotKey(hashid), slot);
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
            if (isFavorite(eventId)) {
                return true;
            }
        }
        return false;
    }

    private String favoriteKey(long hashid) {
        // For example, id 42 gives "EP_PREF_001_42"; the other key helpers differ only in their
        // tag.
        return "EP_PREF_001_" + hashid;
    }

    private String sortOrderKey(long hashid) {
        return "EP_PREF_002_" + hashid;
    }

    private String slotKey(long hashid) {
        return "EP_PREF_003_" + hashid;
    }

    private String hiddenKey(long hashid) {
        return "EP_PREF_004_" + hashid;
    }
}
