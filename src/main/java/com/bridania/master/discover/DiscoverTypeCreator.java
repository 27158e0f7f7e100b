/*
 * Rebuilds DiscoverType values from a Parcel by using the int read from it as an index into
 * values(), and creates typed arrays for Parcelable.
 */
package com.bridania.master.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;

final class DiscoverTypeCreator implements Parcelable.Creator {

	@Override
	public DiscoverType createFromParcel(Parcel parcel) {
		return readType(parcel);
	}

	@Override
	public DiscoverType[] newArray(int size) {
		return newTypeArray(size);
	}

	public DiscoverType readType(Parcel parcel) {
		// The int must be the constant's ordinal; any other value throws
		// ArrayIndexOutOfBoundsException.
		return DiscoverType.values()[parcel.readInt()];
	}

	public DiscoverType[] newTypeArray(int size) {
		return new DiscoverType[size];
	}
}
