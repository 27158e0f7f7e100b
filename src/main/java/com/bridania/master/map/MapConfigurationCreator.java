/*
 * Rebuilds MapConfiguration objects from a Parcel: createFromParcel calls the Parcel constructor,
 * and newArray makes a typed array of the requested size. The interface is used without a type
 * argument, so callers receive Object values.
 */
package com.bridania.master.map;

import android.os.Parcel;
import android.os.Parcelable;

final class MapConfigurationCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }
    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public MapConfiguration readFromParcel(Parcel in) {
        return new MapConfiguration(in);
    }
    public MapConfiguration[] createArray(int size) {
        return new MapConfiguration[size];
    }
}
