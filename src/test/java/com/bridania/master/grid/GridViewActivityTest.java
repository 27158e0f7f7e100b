/*
 * Drives the When tab of the lineup screen into the grid screen through its grid menu action, on
 * the bundled festival data under Robolectric. The test reads the intent the lineup screen started
 * and builds the grid activity from it, so the grid gets exactly the extras the menu passes. The
 * texts helper gathers every non-empty TextView text depth-first. The find helper returns the
 * first TextView whose text matches. idle pumps the main looper with short sleeps so background
 * loads can post their results before the assertions run.
 */
package com.bridania.master.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.device.ScheduleTab;
import com.bridania.master.lineup.LineupTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridViewActivityTest {

    /** When's grid action opens the time × stage grid on the first festival day (named in the festival's time zone); a tapped cell opens its artist on that event. */
    @Test
    public void whenGridShowsTheDaysEventsByStage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BundledFestival.load(app);

        LineupTabActivity lineup = Robolectric.buildActivity(LineupTabActivity.class, LineupTabActivity.createTabIntent(app, ScheduleTab.WHEN)).setup().get();
        // Lets work posted during setup run on the main looper before the menu item is clicked.
        idle();
        shadowOf(lineup).clickMenuItem(ResourceIds.menu_gridview);
        Intent intent = shadowOf(lineup).getNextStartedActivity();
        assertEquals(GridViewActivity.class.getName(), intent.getComponent().getClassName());

        GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class, intent).setup().get();
        idle();
        assertEquals("WED 06/10", grid.daySpinnerAdapter.getSpinnerSecondaryText(0).toString());
        // Collects every cell text under the content frame: stage names, times and act names must
        // all be there, and one listed act must be absent from the first day's grid.
        List<String> cells = texts(grid.findViewById(ResourceIds.content_frame), new ArrayList<>());
        assertTrue(cells.toString(), cells.containsAll(List.of("Main Arena", "Forestry Zone", "Waikato Tractor Club", "9:00 AM", "Kiwi Axemen", "11:00 AM")));
        assertTrue(cells.toString(), !cells.contains("Hill Country Dogs"));

        // The matching TextView may not carry the listener itself, so the loop climbs its parents
        // until it reaches the view that does; if no ancestor has one, the loop ends in an
        // exception.
        View cell = find(grid.findViewById(ResourceIds.content_frame), "Kiwi Axemen");
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        cell.performClick();
        Intent artist = shadowOf(grid).getNextStartedActivity();
        // Both extras must be 2, the artist id and the event id of the tapped cell.
        assertEquals(2L, artist.getLongExtra("OPEN_ARTIST_BY_ID", -1));
        assertEquals(2L, artist.getLongExtra("SHOW_SPECIFIC_EVENT", -1));
    }

    /**
     * Twenty rounds of idle with a 50 ms sleep give background threads about a second to post to
     * the main looper.
     */
    static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
