/*
 * Parcelable creator that rebuilds Event objects from a Parcel and allocates Event arrays; the
 * untyped interface methods hand off to the typed helpers below.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return createEvent(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newEventArray(size);
    }

    public Event createEvent(Parcel in) {
        return new Event(in);
    }

    public Event[] newEventArray(int size) {
        return new Event[size];
    }


}
