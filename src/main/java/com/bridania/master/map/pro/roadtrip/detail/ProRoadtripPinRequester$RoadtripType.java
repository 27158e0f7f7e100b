package com.bridania.master.map.pro.roadtrip.detail;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ProRoadtripPinRequester$RoadtripType implements Parcelable {
    public long id;
    public String name;
    public String displayName;
    public int sortOrder;
    public long categoryId;
    public String markerColorHex;

    /**
     * A missing color or JSON null gives light gray; optString turns a JSON null into the text
     * "null", hence that check. A bare value like "FF8800" gets a leading '#'. Text parseColor
     * can't read makes it throw.
     */
    public int getColor() {
        if(markerColorHex == null || "null".equalsIgnoreCase(markerColorHex)) {
            return Color.LTGRAY;
        } else {
            return Color.parseColor(markerColorHex.startsWith("#") ? markerColorHex : "#" + markerColorHex);
        }
    }

    /**
     * Pins for this type are looked up in the response by name, but matched to it in PinCollection
     * by id.
     */
    public static ProRoadtripPinRequester$RoadtripType fromJson(JSONObject json) {
        ProRoadtripPinRequester$RoadtripType roadtripType = new ProRoadtripPinRequester$RoadtripType();
        roadtripType.id = json.optLong("MapPinTypeId");
        roadtripType.name = json.optString("MapPinTypeName");
        roadtripType.displayName = json.optString("MapPinTypeDisplayName");
        roadtripType.sortOrder = json.optInt("SortOrder");
        roadtripType.categoryId = json.optLong("MapPinCategoryId");
        roadtripType.markerColorHex = json.optString("MarkerImageColor");
        return roadtripType;
    }


    public ProRoadtripPinRequester$RoadtripType() {

    }

    /**
     * Field order must match writeToParcel.
     */
    public ProRoadtripPinRequester$RoadtripType(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.displayName = in.readString();
        this.sortOrder = in.readInt();
        this.categoryId = in.readLong();
        this.markerColorHex = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.displayName);
        parcel.writeInt(this.sortOrder);
        parcel.writeLong(this.categoryId);
        parcel.writeString(this.markerColorHex);
    }

    public static final Parcelable.Creator<ProRoadtripPinRequester$RoadtripType> CREATOR = new TypeCreator();
}
