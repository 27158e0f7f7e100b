/*
 * Follows the path from the lineup's Where tab to a stage page and on to an artist. The test taps
 * the first stage row, builds StageActivity from the recorded Intent, and recreates it as a
 * rotation would. It then reads the rendered texts in layout order. Two recursive helpers walk the
 * view tree: one collects visible texts, and the other finds a view by its exact text.
 */
package com.bridania.master.lineup.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.device.ScheduleTab;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.lineup.whenwhere.WhereFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StageActivityTest {

    /** A stage tapped on the Where tab opens its page, which lists its events under their days, also after the screen turns; a tapped event opens its artist on that event. */
    @Test
    public void stagePageListsItsEventsAndOpensTheArtist() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BundledFestival.load(app);

        LineupTabActivity lineup = Robolectric.buildActivity(LineupTabActivity.class, LineupTabActivity.createTabIntent(app, ScheduleTab.WHERE)).setup().get();
        // Ten rounds of idling and 50 ms sleeps, about half a second, for the Where tab's list to
        // load.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (Fragment f : lineup.getSupportFragmentManager().getFragments()) {
            // The row is built with a throwaway parent and clicked directly, so this relies on the
            // row's own click listener rather than the list's.
            if (f instanceof WhereFragment) ((ListFragment) f).getListAdapter().getView(0, null, new FrameLayout(app)).performClick(); // Main Arena
        }
        ActivityController<StageActivity> opened = Robolectric.buildActivity(StageActivity.class, shadowOf(lineup).getNextStartedActivity()).setup();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Recreated after loading to check that the page keeps its events across a configuration
        // change.
        opened.recreate();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The latest dialog shown is the loading dialog, and it must be closed once loading ends,
        // even after recreation.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        StageActivity stage = opened.get();
        View schedule = stage.findViewById(android.R.id.content);
        List<String> texts = texts(schedule, new ArrayList<>());
        // The slice runs from the first day header to the last expected event. Texts ending in
        // Arena, Competition or scheduled are dropped, leaving each day header followed by a time
        // and an event name.
        assertEquals(List.of("Wednesday, June 10", "9:00 AM", "Tractor Pull", "Thursday, June 11", "1:00 PM", "Dog Trials"),
                texts.subList(texts.indexOf("Wednesday, June 10"), texts.indexOf("Dog Trials") + 1).stream().filter(t -> !t.matches(".*(Arena|Competition|scheduled)")).toList());

        View row = find(schedule, "Dog Trials");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(stage).getNextStartedActivity();
        // The artist id and the event id are both 4 here, so the artist page opens on exactly the
        // event tapped.
        assertEquals(4L, next.getLongExtra("OPEN_ARTIST_BY_ID", -1));
        assertEquals(4L, next.getLongExtra("SHOW_SPECIFIC_EVENT", -1));
    }

    /**
     * Depth-first, appends the text of every non-empty TextView that isShown, meaning it and all
     * its ancestors are visible. Returns the same list it was given, so calls can be chained.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. Returns null
     * when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
