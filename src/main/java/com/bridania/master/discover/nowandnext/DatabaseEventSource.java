/*
 * Loads from the active database the events that overlap the window from now to windowEnd,
 * building an Event from each cursor row. It also reports whether the loaded list still fits that
 * window. EventDataSource's constructor runs loadEvents, and NowAndNextPagerAdapter.refresh calls
 * coversWindow to decide whether to reload.
 */
package com.bridania.master.discover.nowandnext;

import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Event;

import java.util.ArrayList;
import java.util.List;

public class DatabaseEventSource extends EventDataSource {

    private static final String TAG = DatabaseEventSource.class.getSimpleName();

    @Override
    public List<Event> loadEvents() {
        List<Event> events;
        try {
            Database database = DatabaseProvider.getActiveDatabase();
            // The window bounds are taken from the clock at call time, so each reload uses a fresh
            // window.
            Cursor cursor = this.queryEvents(currentTime(), windowEnd(), database);

            events = new ArrayList<Event>();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Event event = (Event) Event.FACTORY.fromCursor(cursor);
                        // Rows for which the factory yields null are dropped rather than added.
                        if (event != null) {
                            events.add(event);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure partway through keeps the events read so far, and the finally block
                // still closes the cursor.
                Log.w(TAG, e);
            } finally {
                cursor.close();
            }
        } catch (IllegalStateException e) {
            // If the outer block throws IllegalStateException, the result is an empty list instead
            // of an exception.
            events = new ArrayList<Event>();
        }

        return events;
    }

    public Cursor queryEvents(long start, long end, Database database) {
        // The three OR clauses match events that start inside [start, end), end inside it, or are
        // already running at start. Example with start 1000 and end 4600: an event running from
        // 500 to 9000 matches only the third clause.
        String rawQuery =
                "SELECT * FROM Events WHERE " +
                        "(StartTime >= " + start + " AND StartTime < " + end + ") OR " +
                        "(EndTime >= " + start + " AND EndTime < " + end + ") OR " +
                        "(EndTime >= " + start + " AND StartTime <= " + start + ") " +
                        "ORDER BY StartTime ASC, EventTitle ASC";

        return database.rawQuery(rawQuery);
    }

    @Override
    public boolean coversWindow() {
        boolean atmospheres = false;
        for (int index = 0; index < events.size(); index++) {
            Event event = events.get(index);
            // Returns false as soon as any loaded event has both started and ended before now, or
            // starts after windowEnd. An empty list counts as covering.
            if ((event.getStartTime() < currentTime() && event.getEndSeconds() < currentTime()) ||
                (event.getStartTime() > windowEnd())) {
                return atmospheres;
            }
        }
        atmospheres = true;

        return atmospheres;
    }
}
