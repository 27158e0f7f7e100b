package com.bridania.master.sharing;

import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookShareManager;
import com.bridania.master.saves.ScheduledEvent;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the user's schedule with Facebook friends and reads theirs. Each user's schedule is one
 * Parse object keyed by Facebook id; the user's switch is kept on the device.
 */
public class ScheduleSharing {
    private static final String TAG = ScheduleSharing.class.getSimpleName();

    static final String USER_ID = LocationSharing.USER_ID;
    static final String EVENT_IDS = "eventIds";
    private static final String PARSE_CLASS = "Schedule";
    private static final String ENABLED_KEY = "schedule_sharing";

    private static final ScheduleSharing instance = new ScheduleSharing();

    /**
     * Friends' schedules, read once and kept until stop.
     */
    private List<Schedule> schedules;

    public static ScheduleSharing getInstance() {
        return instance;
    }

    /**
     * Whether this app offers schedule sharing at all.
     */
    public boolean isAvailable() {
        return PreferenceProvider.getMainPrefs().isScheduleShareAllowed();
    }

    /**
     * Whether the user shares their schedule.
     */
    public boolean isEnabled() {
        return isAvailable() && LocationSharing.prefs().getBoolean(ENABLED_KEY, false);
    }

    public boolean isSharing() {
        return isEnabled();
    }

    /**
     * Turning sharing on publishes the schedule; turning it off removes it.
     */
    public void setEnabled(boolean enabled) {
        LocationSharing.prefs().edit().putBoolean(ENABLED_KEY, enabled).apply();
        publish();
    }

    public void setSharing(boolean sharing) {
        setEnabled(sharing);
    }

    /**
     * Marks the changed schedule for the next sync, and publishes it when the user shares it.
     */
    public void onScheduleChanged() {
        PreferenceProvider.getMainPrefs().setSyncPending(true);
        if (isEnabled()) {
            publish();
        }
    }

    /**
     * Friends' shared schedules. Blocks on the first call after start or stop; without a friends
     * list (not signed in to Facebook) nothing is kept, so a later sign-in reads them.
     */
    public synchronized List<Schedule> getSchedules() {
        if (schedules == null) {
            List<FacebookFriend> friends = FacebookShareManager.fetchFriendsBlocking();
            if (friends == null) {
                return new ArrayList<>();
            }
            schedules = new ArrayList<>();
            List<String> friendIds = new ArrayList<>();
            for (FacebookFriend friend : friends) {
                friendIds.add(friend.id);
            }
            try {
                LocationSharing.initParse();
                for (ParseObject share : friendIds.isEmpty() ? new ArrayList<ParseObject>() : ParseQuery.getQuery(PARSE_CLASS).whereContainedIn(USER_ID, friendIds).find()) {
                    schedules.add(new Schedule(share));
                }
            } catch (ParseException | RuntimeException e) {
                Log.e(TAG, "Unable to read friends' schedules", e);
                schedules = null;
                return new ArrayList<>();
            }
        }
        return schedules;
    }

    /**
     * The given friend's shared schedule, or null.
     */
    public Schedule getSchedule(String userId) {
        for (Schedule schedule : getSchedules()) {
            if (schedule.userId.equalsIgnoreCase(userId)) {
                return schedule;
            }
        }
        return null;
    }

    /**
     * Those of the schedules that include the event.
     */
    public List<Schedule> getSchedulesForEvent(long eventId, List<Schedule> schedules) {
        List<Schedule> going = new ArrayList<>();
        for (Schedule schedule : schedules) {
            if (schedule.eventIds.contains(eventId)) {
                going.add(schedule);
            }
        }
        return going;
    }

    /**
     * Forgets the friends' schedules read so far; the next screen reads them afresh.
     */
    public synchronized void stop() {
        schedules = null;
    }

    /**
     * Writes the user's scheduled events as their shared schedule, or removes it when the user
     * does not share.
     */
    private void publish() {
        final boolean sharing = isEnabled();
        LocationSharing.inBackground(new Runnable() {
            @Override
            public void run() {
                String me = LocationSharing.myFacebookId();
                if (me == null) {
                    return;
                }
                List<ParseObject> existing = LocationSharing.find(PARSE_CLASS, me);
                try {
                    if (!sharing) {
                        for (ParseObject share : existing) {
                            share.delete();
                        }
                        return;
                    }
                    ParseObject share = existing.isEmpty() ? ParseObject.create(PARSE_CLASS) : existing.get(0);
                    share.put(USER_ID, me);
                    share.put(EVENT_IDS, ScheduledEvent.getScheduledIds(DatabaseProvider.getActiveUserDatabase()));
                    share.save();
                } catch (ParseException e) {
                    Log.e(TAG, "Unable to share the schedule", e);
                }
            }
        });
    }
}
