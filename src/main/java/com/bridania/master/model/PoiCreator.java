/*
 * Parcelable creator that rebuilds POI objects from a Parcel and allocates POI arrays; the untyped
 * interface methods hand off to the typed helpers below.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return createPoi(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newPoiArray(size);
    }

    public POI createPoi(Parcel in) {
        return new POI(in);
    }

    public POI[] newPoiArray(int size) {
        return new POI[size];
    }

}
