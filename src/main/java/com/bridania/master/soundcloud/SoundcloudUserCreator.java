/*
 * Parcelable creator for SoundcloudSong.User: createFromParcel delegates to the User Parcel
 * constructor, and newArray allocates a typed array of the requested size.
 */
package com.bridania.master.soundcloud;

import android.os.Parcel;
import android.os.Parcelable;

final class SoundcloudUserCreator implements Parcelable.Creator<SoundcloudSong.User> {
    @Override
    public SoundcloudSong.User createFromParcel(Parcel parcel) {
        return new SoundcloudSong.User(parcel);
    }

    @Override
    public SoundcloudSong.User[] newArray(int i) {
        return new SoundcloudSong.User[i];
    }
}
