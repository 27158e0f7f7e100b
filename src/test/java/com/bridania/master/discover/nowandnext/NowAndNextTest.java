/*
 * Checks the Now & Next screen against the bundled festival. The event source lists only events on
 * now or starting within the hour, in time order. Recreating the screen leaves exactly one list
 * fragment.
 */
package com.bridania.master.discover.nowandnext;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bridania.master.BundledFestival;
import com.bridania.master.database.Database;
import com.bridania.master.model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NowAndNextTest {
    /** Of the bundled events, only the one on now and the one starting within the hour are listed. */
    @Test
    public void listsTheEventsOnNowAndInTheNextHour() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Database db = BundledFestival.load(app);

        // Times are seconds, relative to now. Event 1 is on now, event 2 starts in 30 minutes,
        // event 3 starts in 2 hours, and events 4 to 6 ended an hour ago. So only events 1 and 2
        // fall inside the window.
        long now = System.currentTimeMillis() / 1000;
        setTimes(db, 1, now - 600, now + 600);
        setTimes(db, 2, now + 1800, now + 5400);
        setTimes(db, 3, now + 7200, now + 9000);
        for (long id = 4; id <= 6; id++) {
            setTimes(db, id, now - 7200, now - 3600);
        }

        List<Event> events = new DatabaseEventSource().loadEvents();
        assertEquals(2, events.size());
        // Event 1 comes before event 2, the order of their start times.
        assertEquals(1, events.get(0).getId());
        assertEquals(2, events.get(1).getId());
    }

    /** Recreating the screen, as on rotation, keeps a single list. */
    @Test
    public void recreatedScreenKeepsOneList() throws Exception {
        BundledFestival.load(RuntimeEnvironment.getApplication());
        ActivityController<NowAndNextActivity> screen = Robolectric.buildActivity(NowAndNextActivity.class).setup();
        // recreate() restores saved fragments into the new instance, so the count covers both
        // restored fragments and any the new instance adds.
        screen.recreate();
        int lists = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NowAndNextListFragment) lists++;
        }
        assertEquals(1, lists);
    }

    /**
     * Overwrites one event's start and end times, in seconds, matching its EventId.
     */
    private static void setTimes(Database db, long eventId, long start, long end) {
        ContentValues values = new ContentValues();
        values.put("StartTime", start);
        values.put("EndTime", end);
        db.updateRowsWithArgs("Events", values, "EventId = ?", new String[] {String.valueOf(eventId)});
    }
}
