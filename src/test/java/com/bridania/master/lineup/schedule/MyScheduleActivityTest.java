/*
 * Tests the My Schedule list on the bundled festival. Events are scheduled through ScheduledEvent
 * in a shuffled order, the screen is rendered, and each row's visible texts are flattened into one
 * pipe-joined string for comparison. An event is removed through the artist detail page's schedule
 * button. The list is then read again after a pause/resume, so the test checks that the screen
 * picks up schedule changes when it comes back.
 */
package com.bridania.master.lineup.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyScheduleActivityTest {

    /** My Schedule lists the added events in time order, with their exhibitors; one removed from its event page leaves the list. */
    @Test
    public void inTimeOrderWithRemove() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BundledFestival.load(app);
        ModelCore.clearAllCaches();
        // The schedule is emptied first because toggleScheduled flips state: an event left
        // scheduled by another test would be removed instead of added.
        DatabaseQueries.unscheduleAll(DatabaseProvider.getActiveUserDatabase());
        // Added in the order 3, 1, 2 so that the expected time order below differs from the order
        // of insertion.
        for (long id : new long[] {3, 1, 2}) new ScheduledEvent(id).toggleScheduled();

        ActivityController<MyScheduleActivity> schedule = Robolectric.buildActivity(MyScheduleActivity.class, MyScheduleActivity.createIntent(app)).setup();
        ListView list = (ListView) idle(schedule.get()).findViewById(android.R.id.list);
        // Each event row yields three values, so three events give nine pipe-separated values,
        // earliest event first.
        assertEquals("Waikato Tractor Club|10|0|Kiwi Axemen|20|0|Dairy Futures|30|0", rows(list));

        // The last row is the latest event. A null view is passed because only the position and id
        // are needed here.
        list.performItemClick(null, list.getCount() - 1, list.getAdapter().getItemId(list.getCount() - 1));
        Intent event = shadowOf(schedule.get()).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), event.getComponent().getClassName());
        // The detail activity is built from the captured Intent, and its schedule button is
        // tapped. Because the event is already scheduled, the tap unschedules it.
        idle(Robolectric.buildActivity(ArtistDetailActivity.class, event).setup().get()).findViewById(ResourceIds.artist_detail_schedule_add_btn).performClick();
        schedule.pause().resume();
        assertEquals("Waikato Tractor Club|10|0|Kiwi Axemen|20|0", rows(idle(schedule.get()).findViewById(android.R.id.list)));

        // Toggling the two remaining scheduled events removes them, leaving the schedule empty.
        for (long id : new long[] {1, 2}) new ScheduledEvent(id).toggleScheduled();
        schedule.pause().resume();
        // With no rows, rows() returns an empty string instead of calling substring(1) on an empty
        // builder.
        assertEquals("", rows(idle(schedule.get()).findViewById(android.R.id.list)));
    }

    /**
     * Like the other idle loops, but 40 rounds of 50 ms, about two seconds, and returns the
     * activity so calls can be chained.
     */
    private static Activity idle(Activity screen) throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return screen;
    }

    /**
     * Renders each adapter row afresh, with no recycled view, and joins its texts. Every text is
     * prefixed with a pipe, and substring(1) drops the leading one.
     */
    private static String rows(View v) {
        ListView list = (ListView) v;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), out);
        return out.length() == 0 ? "" : out.substring(1);
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Texts containing words such as scheduled, Competition or Arena are skipped, leaving only
        // the remaining fields in the comparison string.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && !((TextView) v).getText().toString().matches(".*(scheduled|Competition|Talk|Arena|Zone|Centre).*")) {
            out.append('|').append(((TextView) v).getText());
        }
        // The walk is depth-first over children in order, so texts come out in layout order. A
        // hidden view is skipped along with its whole subtree by the check at the top.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
