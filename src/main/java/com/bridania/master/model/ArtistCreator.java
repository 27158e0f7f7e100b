/*
 * Parcelable.Creator for Artist. The untyped createFromParcel and newArray delegate to typed
 * helpers, which call Artist's Parcel constructor or allocate an Artist array.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ArtistCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createArtist(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newArtistArray(size);
    }

    public Artist createArtist(Parcel in){
        return new Artist(in);
    }

    public Artist[] newArtistArray(int size){
        return new Artist[size];
    }
}
