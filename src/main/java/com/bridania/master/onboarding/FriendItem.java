/*
 * Row model for the friend list. It holds a Facebook friend, whether their location is shared
 * (checked), the scheduled event count, and the fragment that built the row.
 */
package com.bridania.master.onboarding;

import com.bridania.master.facebook.sharing.FacebookFriend;

public class FriendItem {
    final SharingSetupFragment fragment;
    public boolean checked;
    public FacebookFriend friend;
    // -1 when the friend's schedule is not shared
    public int scheduledCount;

    public FriendItem(SharingSetupFragment aFragment, FacebookFriend aFriend, boolean aChecked, int aScheduledCount) {
        fragment = aFragment;
        friend = aFriend;
        checked = aChecked;
        scheduledCount = aScheduledCount;
    }
}
