/*
 * Parcelable creator that rebuilds ProOverlayManager.SavedState through its Parcel constructor and
 * allocates arrays of that type.
 */
package com.bridania.master.map.pro;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<ProOverlayManager.SavedState> {
    public ProOverlayManager.SavedState createFromParcel(Parcel in) {
        return new ProOverlayManager.SavedState(in);
    }

    public ProOverlayManager.SavedState[] newArray(int size) {
        return new ProOverlayManager.SavedState[size];
    }
}
