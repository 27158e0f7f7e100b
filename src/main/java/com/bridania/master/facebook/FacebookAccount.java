/*
 * Holds a Facebook user's Graph fields and carries them through a Parcel. The Parcel constructor
 * reads the five strings in the same order that writeToParcel writes them, so the two must change
 * together.
 */
package com.bridania.master.facebook;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Facebook user: Graph id and names.
 */
public class FacebookAccount implements Parcelable {
    public static final Parcelable.Creator<FacebookAccount> CREATOR = new FacebookAccountCreator();

    public String id;
    public String name;
    public String firstName;
    public String lastName;
    public String email;

    public FacebookAccount() {
    }

    FacebookAccount(Parcel in) {
        id = in.readString();
        name = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
    }

    /**
     * The Graph API address of the user's profile picture at about the given size.
     */
    public String getProfileImageUrl(int width, int height) {
        // Only id and the two numbers go into the address; for example, id 42 at 100 by 100 gives
        // graph.facebook.com/42/picture?width=100&height=100.
        return "https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
    }
}
