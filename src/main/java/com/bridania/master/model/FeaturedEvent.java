/*
 * Models a row of the FeaturedEvents table and loads all such rows ordered by SortOrder, building
 * each one through the shared FeaturedEventsTable factory. Instances travel between components as
 * a Parcel whose read and write order must match.
 */
package com.bridania.master.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;

import java.util.ArrayList;

/**
 * POJO for a FeaturedEvent object
 *
 */
public class FeaturedEvent extends Model implements Parcelable {

    public static final AbstractModel FACTORY = new FeaturedEventsTable();
    public static final Parcelable.Creator<FeaturedEvent> CREATOR = new FeaturedEventCreator();

    long eventId;
    long startTime;
    int position;
    boolean active;
    private long flags;

    public FeaturedEvent() { }

    public FeaturedEvent(Parcel p) {
        eventId = p.readLong();
        startTime = p.readLong();
        flags = p.readLong();
        position = p.readInt();
        active = (p.readInt() == 1);
    }

    @Override
    public long getId() {
        return eventId;
    }

    public long getEventId() {
        return eventId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.FEATURED_EVENT;
    }

    public static ArrayList<FeaturedEvent> getFeaturedEvents() {
        ArrayList<FeaturedEvent> featuredEvents = new ArrayList<>();
        Database eventDb = DatabaseProvider.getActiveDatabase();
        // Reads every column of every row, ascending by SortOrder. A null cursor leaves the
        // returned list empty.
        Cursor cursor = eventDb.rawQuery("SELECT * FROM FeaturedEvents ORDER BY SortOrder ASC");
        if (cursor != null) {
            try {
                // When moveToFirst is false there are no rows, so the do-while body runs only if
                // at least one row exists. The finally block closes the cursor even if fromCursor
                // throws.
                if (cursor.moveToFirst()) {
                    do {
                        FeaturedEvent featuredEvent = (FeaturedEvent) FACTORY.fromCursor(cursor);
                        featuredEvents.add(featuredEvent);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return featuredEvents;
    }

        /* Parcelable Implementation */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(eventId);
        parcel.writeLong(startTime);
        // this.flags selects the field; the bare name would refer to the method's flags parameter,
        // which holds a different value.
        parcel.writeLong(this.flags);
        parcel.writeInt(position);
        parcel.writeInt((active) ? 1 : 0);
    }
}
