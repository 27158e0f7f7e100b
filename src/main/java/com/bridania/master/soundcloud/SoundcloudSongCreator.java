/*
 * Parcelable creator for SoundcloudSong: createFromParcel delegates to the Parcel constructor, and
 * newArray allocates a typed array of the requested size.
 */
package com.bridania.master.soundcloud;

import android.os.Parcel;
import android.os.Parcelable;

final class SoundcloudSongCreator implements
        Parcelable.Creator<SoundcloudSong> {
    @Override
    public SoundcloudSong createFromParcel(Parcel parcel) {
        return new SoundcloudSong(parcel);
    }

    @Override
    public SoundcloudSong[] newArray(int i) {
        return new SoundcloudSong[i];
    }
}
