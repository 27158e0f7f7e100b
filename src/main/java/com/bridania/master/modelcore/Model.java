/*
 * Abstract base for records. Each subclass reports its id and a ModelType, the pair ModelCore uses
 * as the cache key in getModel. The nested ModelType enum is Parcelable: it writes itself as its
 * ordinal, and ModelTypeCreator reads it back.
 */
package com.bridania.master.modelcore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the database and JSON records.
 */
public abstract class Model {

    public abstract long getId();

    public abstract ModelType getModelType();

public enum ModelType implements Parcelable {
	ARTIST,
	ATTENDEE,
	COLOR_OVERLAYS,
	EVENT,
    EVENT_ARTIST,
	EVENT_TYPE,
	EVENT_REVIEW,
	FAQ,
	FAQ_CATEGORY,
	FEATURED_ARTIST,
	FEATURED_EVENT,
	FEED,
	FILTERS,
	FOOD_TYPE,
	IMAGE_OVERLAYS,
	LEADER_BOARD,
    MAP_PIN_CATEGORY,
    MAP_PIN_ITEM,
    MAP_PIN_SUB_TYPE,
    MAP_PIN_ITEM_TYPE,
	MAP_PIN_TYPE,
	MENU_ITEM,
	NEWS,
	PARKING,
	PARKING_TYPE,
	PARTNERS,
	POI,
    RADIO_HISTORY,
	SAVED,
    SCHEDULE_DAY,
    SPONSORS,
	STAGE,
	STAGE_ADDRESS,
	SUB_TYPE,
	TICKETS,
	TIMELINE_LOCATION,
	TIMELINE_FB_FRIEND,
	TIMELINE_POST,
	URBAN_AIRSHIP_TAG,
	VENDOR_FOOD_TYPE,
	VENDOR_REVIEW,
	ROADTRIP_PIN,
	EVENTBRITE_TICKET,
	MAP_PIN_ADDRESS,
	WEATHERS,
	FACEBOOK_LOCATION,
	FACEBOOK_SCHEDULE,
	FACEBOOK_GENERAL,
	LOCATION_SHARE,
	APPLICATION_CONFIGURATION,
	MAP_CONFIGURATION,
   TAG,
   TAG_MAPPING,
	GEOFENCE,
	PRO_PIN_NODE,
	PRO_ROADTRIP;

    public static final Parcelable.Creator<ModelType> CREATOR = new ModelTypeCreator();
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the ordinal is written, so reordering or inserting constants changes which constant
		// an earlier parcel decodes to.
		dest.writeInt(this.ordinal());
	}
}
}
