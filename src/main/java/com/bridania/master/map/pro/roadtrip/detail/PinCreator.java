/*
 * Parcelable creator used as RoadtripPin.CREATOR. createFromParcel delegates to the
 * RoadtripPin(Parcel) constructor, and newArray returns a correctly typed RoadtripPin array.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.os.Parcel;
import android.os.Parcelable;

final class PinCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createPin(in);
    }

    @Override
    public Object[] newArray(int i) {
        return newPinArray(i);
    }

    public ProRoadtripPinRequester.RoadtripPin createPin(Parcel in) {
        return new ProRoadtripPinRequester.RoadtripPin(in);
    }

    public ProRoadtripPinRequester.RoadtripPin[] newPinArray(int i) {
        return new ProRoadtripPinRequester.RoadtripPin[i];
    }
}
