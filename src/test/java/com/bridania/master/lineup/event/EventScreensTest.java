/*
 * Runs the screens reached from an event on the bundled festival data, which is reloaded with
 * model caches cleared before each test. Activities are built with Robolectric, pumped with idle
 * and inspected through two helpers. fragment picks the first fragment of a type from an activity.
 * texts renders every adapter row and keeps its visible, non-empty texts, minus stage, likes,
 * scheduled and review texts. The review test talks to a local StubServer that it starts and stops
 * itself, and the refetch test calls ReviewFetcher.saveReviews directly with JSON built by
 * reviews.
 */
package com.bridania.master.lineup.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.lineup.participant.ParticipantsActivity;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.retail.ReviewDialogFragment;
import com.nz.fieldays.WhatsOnActivity;
import com.nz.fieldays.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Screens reached from an event: its type's list (the Type tab), its participants and its reviews. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void loadFestival() throws Exception {
        BundledFestival.load(app);
        ModelCore.clearAllCaches();
    }

    /** The Type tab lists the event types; a tapped type opens the list of its events, by day. */
    @Test
    public void typeTabOpensTheEventsOfTheTappedType() throws Exception {
        WhatsOnActivity lineup = Robolectric.buildActivity(WhatsOnActivity.class, LineupTabActivity.createIntent(app)).setup().get();
        // Page 2 is expected to hold the event types fragment looked up below.
        lineup.setCurrentPage(2);
        idle();
        ListView types = fragment(lineup, EventTypesFragment.class).getListView();
        assertEquals(List.of("Competition", "Talk", "Demo"), texts(types.getAdapter()));
        // Clicks row 0, Competition, so that the activity it starts can be built next.
        types.performItemClick(types.getChildAt(0), 0, types.getAdapter().getItemId(0));

        // Builds the type list from the intent the click started, so it receives the same extras.
        EventTypeListActivity list = Robolectric.buildActivity(EventTypeListActivity.class, shadowOf(lineup).getNextStartedActivity()).setup().get();
        idle();
        // Each day header is followed by that day's times and event texts, across three festival
        // days.
        assertEquals(List.of("Wednesday, June 10", "9:00 AM", "Tractor Pull", "11:00 AM", "Woodchopping Heats", "Thursday, June 11", "1:00 PM", "Dog Trials", "Animals", "Shows", "Friday, June 12", "2:00 PM", "Woodchopping Final", "Chainsaws"),
                texts(fragment(list, EventTypeListFragment.class).getListAdapter()));
    }

    /** An event's participants are listed by name under letters; a tapped one opens that artist. */
    @Test
    public void participantsAreListedByNameAndOpenTheirArtist() throws Exception {
        ParticipantsActivity screen = Robolectric.buildActivity(ParticipantsActivity.class, ParticipantsActivity.createIntent(app, 5)).setup().get();
        idle();
        ListView list = (ListView) screen.findViewById(ResourceIds.participants_list_view);
        // Letter headers take rows 0 and 2, so row 3 is Waikato Tractor Club.
        assertEquals(List.of("K", "Kiwi Axemen", "W", "Waikato Tractor Club"), texts(list.getAdapter()));
        assertFalse(screen.findViewById(ResourceIds.participants_empty_view).isShown()); // no "Loading participants…" over the list
        // Clicks row 3 with a freshly built row view and that row's adapter id.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, list.getAdapter().getItemId(3));
        // Row 3 opens artist id 1, so that is Waikato Tractor Club's id.
        assertEquals(1L, shadowOf(screen).getNextStartedActivity().getLongExtra("OPEN_ARTIST_BY_ID", -1));
    }

    /** A review written for a past event, also once the screen turns, goes to the server, and the event's reviews page shows it. */
    @Test
    public void writtenReviewIsShownOnTheEventsReviews() throws Exception {
        // The stub server is rooted at the parent directory and is stopped in finally, so a failed
        // assertion does not leave it running.
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            Intent intent = new Intent(app, EventReviewActivity.class).putExtra("event_id", 2L);
            ActivityController<EventReviewActivity> controller = Robolectric.buildActivity(EventReviewActivity.class, intent).setup();
            idle();
            controller.get().findViewById(ResourceIds.event_review_write_review_container).performClick();
            idle();
            // Recreates the activity while the dialog is open; the fragment lookup below throws
            // AssertionError unless the dialog fragment comes back on the new activity.
            controller.recreate(); // turned while the dialog is open
            idle();
            // After recreate, controller.get returns the new activity, so the dialog must be
            // reached through it.
            EventReviewActivity screen = controller.get();
            View dialog = fragment(screen, ReviewDialogFragment.class).getDialog().getWindow().getDecorView();
            // Picks a four-star rating, fills in the text and submits.
            dialog.findViewById(ResourceIds.rate4).performClick();
            ((TextView) dialog.findViewById(ResourceIds.write_review)).setText("Chips flew everywhere");
            dialog.findViewById(ResourceIds.rating_submit).performClick();
            idle();

            // A fresh screen for the same event loads its reviews anew.
            EventReviewActivity again = Robolectric.buildActivity(EventReviewActivity.class, intent).setup().get();
            ListView reviews = (ListView) again.findViewById(ResourceIds.event_review_list_view);
            // Waits up to 20 idle rounds of about 1.5 s each, until the list has an adapter.
            for (int i = 0; i < 20 && reviews.getAdapter() == null; i++) idle();
            assertTrue(texts(reviews.getAdapter()).contains("Chips flew everywhere"));
        } finally {
            server.stop();
        }
    }

    /** Recreated (as on rotation), the reviews page comes back with its one list of the event's reviews. */
    @Test
    public void reviewsPageSurvivesRecreation() throws Exception {
        ActivityController<EventReviewActivity> screen = Robolectric.buildActivity(EventReviewActivity.class, new Intent(app, EventReviewActivity.class).putExtra("event_id", 2L)).setup();
        idle();
        screen.recreate();
        idle();
        // Exactly one EventReviewFragment: recreation must restore the fragment, not add a second
        // one beside it.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof EventReviewFragment).count());
    }

    /** Fetching an event's reviews again keeps its review count and leaves other events' stored reviews alone. */
    @Test
    public void refetchedReviewsKeepTheCountAndOtherEventsReviews() throws Exception {
        // Created with null; only saveReviews is used.
        ReviewFetcher fetcher = new ReviewFetcher(null);
        // Saves one review for event 3, then the same review for event 2 twice.
        fetcher.saveReviews(3, reviews(3, "Loud and fun"));
        fetcher.saveReviews(2, reviews(2, "Chips flew everywhere"));
        fetcher.saveReviews(2, reviews(2, "Chips flew everywhere"));
        // Event 3 still has its one review after event 2's reviews were saved twice.
        assertEquals(1, DatabaseQueries.getEventReviews(DatabaseProvider.getActiveDatabase(), 3).size());
        ModelCore.clearAllCaches();
        // Clearing the caches makes the model reread the count, and saving twice must leave 1, not
        // 2.
        assertEquals(1, ((Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, 2)).getNumberOfReviews()); // shown as "1 review"
    }

    /**
     * Builds the shape that saveReviews reads: a Reviews array holding one review, plus a
     * top-level AverageRating of 4.
     */
    private static JSONObject reviews(long eventId, String text) throws Exception {
        JSONObject review = new JSONObject().put("EventId", eventId).put("Rating", 4).put("AverageRating", 4).put("ReviewText", text);
        return new JSONObject().put("Reviews", new JSONArray().put(review)).put("AverageRating", 4);
    }

    /**
     * Thirty rounds of idle with a 50 ms sleep, about 1.5 s, let background loads post back.
     */
    static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Returns the first match in fragment manager order and throws AssertionError rather than
     * returning null.
     */
    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    /** The rows' names, headers and times, top to bottom (stage, type, likes and counts left out). */
    static List<String> texts(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        // Each row is built with a new FrameLayout parent and no recycled view.
        for (int i = 0; i < adapter.getCount(); i++) collect(adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication())), out);
        return out;
    }

    /**
     * Skips invisible views together with their children, so hidden parts of a row add nothing.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Texts matching the pattern (likes, scheduled, stage words, review) are dropped, and the
        // match is case-sensitive.
        if (v instanceof TextView && ((TextView) v).length() > 0 && !((TextView) v).getText().toString().matches(".*(likes|scheduled|Arena|Zone|Centre|review).*")) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
