package com.bridania.master.lineup.schedule.v2;

import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.sharing.Schedule;

import java.util.List;

/**
 * Friends' shared schedules together with the friends they belong to.
 */
public class FriendsScheduleData implements ModelResult {
    public List<Schedule> schedules;
    public List<FacebookFriend> friends;
}
