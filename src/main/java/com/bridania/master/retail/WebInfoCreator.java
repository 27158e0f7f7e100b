/*
 * Parcelable creator for ConfigurableRetailTabActivity.WebInfo. The untyped createFromParcel and
 * newArray delegate to typed helpers, which build a WebInfo from the parcel and allocate an array
 * of the requested size.
 */
package com.bridania.master.retail;

import android.os.Parcel;
import android.os.Parcelable;

final class WebInfoCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        return parseWebInfo(parcel);
    }

    public Object[] newArray(int numArrays) {
        return newWebInfoArray(numArrays);
    }

    public ConfigurableRetailTabActivity.WebInfo parseWebInfo(Parcel parcel) {
        return new ConfigurableRetailTabActivity.WebInfo(parcel);
    }

    public ConfigurableRetailTabActivity.WebInfo[] newWebInfoArray(int numArrays) {
        return new ConfigurableRetailTabActivity.WebInfo[numArrays];
    }
}
