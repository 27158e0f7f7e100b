package com.bridania.master.sharing;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The events a user shares as their schedule.
 */
public class Schedule {
    public final String userId;
    public final List<Long> eventIds = new ArrayList<>();

    Schedule(ParseObject share) {
        this.userId = share.getString(ScheduleSharing.USER_ID);
        List<Number> ids = share.getList(ScheduleSharing.EVENT_IDS);
        if (ids != null) {
            for (Number id : ids) {
                eventIds.add(id.longValue());
            }
        }
    }

    /**
     * The owner's Facebook profile picture at about the given size.
     */
    public String getImageUrl(int width, int height) {
        return "https://graph.facebook.com/" + userId + "/picture?width=" + width + "&height=" + height;
    }
}
