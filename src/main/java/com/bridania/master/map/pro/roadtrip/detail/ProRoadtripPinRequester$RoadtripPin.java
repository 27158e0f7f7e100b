package com.bridania.master.map.pro.roadtrip.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model$ModelType;

import org.json.JSONObject;

/**
 * A map pin parsed from the aroundme response and passed between screens as a Parcelable.
 */
public class ProRoadtripPinRequester$RoadtripPin extends Model implements Parcelable {
    public long id;
    public long typeId;
    public String name;
    public double latitude;
    public double longitude;
    public String website;
    public String address1;
    public String address2;
    public String address3;
    public String state;
    public String city;
    public String zip;
    public double averageRating;

    /**
     * Missing keys fall back to org.json defaults: 0 for ids, NaN for Lat, Long and AverageRating,
     * and empty text for strings.
     */
    public static ProRoadtripPinRequester$RoadtripPin fromJson(JSONObject json) {
        ProRoadtripPinRequester$RoadtripPin roadtripPin = new ProRoadtripPinRequester$RoadtripPin();
        roadtripPin.id = json.optLong("MapPinId");
        roadtripPin.typeId = json.optLong("MapPinTypeId");
        roadtripPin.name = json.optString("MapPinName");
        roadtripPin.latitude = json.optDouble("Lat");
        roadtripPin.longitude = json.optDouble("Long");
        roadtripPin.website = json.optString("MapPinWebsite");
        roadtripPin.averageRating = json.optDouble("AverageRating");
        // Without a MapPinAddress object the address fields stay null, not empty.
        JSONObject address = json.optJSONObject("MapPinAddress");
        if(address != null) {
            roadtripPin.address1 = address.optString("Address1");
            roadtripPin.address2 = address.optString("Address2");
            roadtripPin.address3 = address.optString("Address3");
            roadtripPin.city = address.optString("City");
            roadtripPin.state = address.optString("StateAbbr");
            roadtripPin.zip = address.optString("Zip");
        }
        return roadtripPin;
    }


    /**
     * Private, so instances come only from fromJson or a Parcel.
     */
    private ProRoadtripPinRequester$RoadtripPin() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
     * means changing both.
     */
    public ProRoadtripPinRequester$RoadtripPin(Parcel in) {
        this.id = in.readLong();
        this.typeId = in.readLong();
        this.name = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.website = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.address3 = in.readString();
        this.state = in.readString();
        this.city = in.readString();
        this.zip = in.readString();
        this.averageRating = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeLong(this.typeId);
        parcel.writeString(this.name);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeString(this.website);
        parcel.writeString(this.address1);
        parcel.writeString(this.address2);
        parcel.writeString(this.address3);
        parcel.writeString(this.state);
        parcel.writeString(this.city);
        parcel.writeString(this.zip);
        parcel.writeDouble(this.averageRating);
    }

    public static final Parcelable.Creator<ProRoadtripPinRequester$RoadtripPin> CREATOR = new PinCreator();

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public Model$ModelType getModelType() {
        return Model$ModelType.PRO_ROADTRIP;
    }
}
