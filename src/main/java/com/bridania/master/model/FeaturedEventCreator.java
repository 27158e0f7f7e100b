/*
 * Parcelable.Creator for FeaturedEvent. The untyped createFromParcel and newArray delegate to
 * typed helpers, which build a FeaturedEvent from its Parcel constructor or allocate an array of
 * the requested size.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FeaturedEventCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFeaturedEvent(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newFeaturedEventArray(size);
    }

    public FeaturedEvent createFeaturedEvent(Parcel in){
        return new FeaturedEvent(in);
    }

    public FeaturedEvent[] newFeaturedEventArray(int size){
        return new FeaturedEvent[size];
    }
}
