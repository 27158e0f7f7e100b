package com.bridania.master.sharing;

import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.modelcore.Model;
import com.parse.ParseObject;

import java.util.Date;

/**
 * A location someone shares: where they were last and when.
 */
public class LocationShare extends Model {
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
     * Shares have no numeric id, so every share reports 0, as clusters do.
     */
    @Override
    public long getId() {
        return 0;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.LOCATION_SHARE;
    }

    /**
     * The friend who shares it; null for the user's own location.
     */
    public FacebookFriend getFriend() {
        return friend;
    }
}
