/*
 * Parcelable creator for FacebookAccount. createFromParcel builds an account with the
 * FacebookAccount(Parcel) constructor, and newArray returns an array of the given size with null
 * entries. The public helper methods do the same work.
 */
package com.bridania.master.facebook;

import android.os.Parcel;
import android.os.Parcelable;

final class FacebookAccountCreator implements Parcelable.Creator<FacebookAccount> {

    @Override
    public FacebookAccount createFromParcel(Parcel source) {
        return createAccount(source);
    }

    @Override
    public FacebookAccount[] newArray(int size) {
        return newAccountArray(size);
    }

    public FacebookAccount createAccount(Parcel source) {
        return new FacebookAccount(source);
    }

    public FacebookAccount[] newAccountArray(int size) {
        return new FacebookAccount[size];
    }
}
