/*
 * Parcel creator for ModelType. It reads back the ordinal written by writeToParcel and indexes
 * values(), so an ordinal outside the enum throws ArrayIndexOutOfBoundsException. newArray just
 * allocates an empty typed array.
 */
package com.bridania.master.modelcore;

import android.os.Parcel;
import android.os.Parcelable;

final class ModelTypeCreator implements Parcelable.Creator<Model.ModelType> {
	@Override
	public Model.ModelType createFromParcel(Parcel source) {
		return readModelType(source);
	}

	@Override
	public Model.ModelType[] newArray(int size) {
		return newModelTypeArray(size);
	}

	public Model.ModelType readModelType(Parcel source) {
		return Model.ModelType.values()[source.readInt()];
	}

	public Model.ModelType[] newModelTypeArray(int size) {
		return new Model.ModelType[size];
	}
}
