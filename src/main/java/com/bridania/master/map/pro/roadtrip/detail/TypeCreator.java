/*
 * Parcelable creator used as RoadtripType.CREATOR. createFromParcel delegates to the
 * RoadtripType(Parcel) constructor, and newArray returns a correctly typed RoadtripType array of
 * the requested length.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.os.Parcel;
import android.os.Parcelable;

final class TypeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createType(in);
    }

    @Override
    public Object[] newArray(int i) {
        return newTypeArray(i);
    }

    public ProRoadtripPinRequester.RoadtripType createType(Parcel in) {
        return new ProRoadtripPinRequester.RoadtripType(in);
    }

    public ProRoadtripPinRequester.RoadtripType[] newTypeArray(int i) {
        return new ProRoadtripPinRequester.RoadtripType[i];
    }
}
