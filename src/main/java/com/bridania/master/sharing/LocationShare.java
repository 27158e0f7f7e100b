package com.bridania.master.sharing;

import com.bridania.master.facebook.sharing.FacebookFriend;
import com.parse.ParseObject;

import java.util.Date;

/**
 * A location someone shares: where they were last and when.
 */
public class LocationShare {
    public final double latitude;
    public final double longitude;
    public final Date timestamp;
    private final FacebookFriend friend;

    LocationShare(ParseObject share, FacebookFriend friend) {
        this.latitude = share.getDouble(LocationSharing.LATITUDE);
        this.longitude = share.getDouble(LocationSharing.LONGITUDE);
        this.timestamp = share.getUpdatedAt();
        this.friend = friend;
    }

    /**
     * The friend who shares it; null for the user's own location.
     */
    public FacebookFriend getFriend() {
        return friend;
    }
}
