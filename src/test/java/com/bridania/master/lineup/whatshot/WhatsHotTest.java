/*
 * Drives the lineup screen's What's Hot tab under Robolectric, against a data package loaded fresh
 * before each test. Setup initializes preferences, databases, app context and the model core in
 * that order, rebuilds both databases and loads the package. It then builds the lineup activity
 * and finds the tab's fragment, which both tests read through rows. pick switches the ranking mode
 * by calling the selection listener of the three-entry spinner it finds in the window. idle drains
 * the main looper between steps so background loads reach the list.
 */
package com.bridania.master.lineup.whatshot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.model.EventAlert;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.AppContext;
import com.nz.fieldays.WhatsOnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The What's Hot tab of the lineup screen the menu's Lineup entry opens. */
@RunWith(RobolectricTestRunner.class)
public class WhatsHotTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private WhatsOnActivity lineup;
    /**
     * Stays null if no WhatsHotFragment is attached once setup ends, and each test then fails on
     * its first use of it.
     */
    private WhatsHotFragment hot;

    @Before
    public void openWhatsHot() throws Exception {
        PreferenceProvider.init(app);
        DatabaseProvider.init(app);
        AppContext.init(app);
        ModelCore.initialize(new ModelRegistry());
        Database db = DatabaseProvider.getActiveDatabase();
        // Emptying the content database first means the like and schedule counts shown come only
        // from the package loaded below.
        db.recreate();
        DatabaseProvider.getActiveUserDatabase().recreate(); // no likes or schedule left by the other test
        ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), db, false);
        // Cleared after the load, so models read later come from the rows just written rather than
        // from anything cached earlier in the same process.
        ModelCore.clearAllCaches();
        lineup = Robolectric.buildActivity(WhatsOnActivity.class, LineupTabActivity.createIntent(app)).setup().get();
        // The loop below finds the fragment only if this page holds it and idle has let the pager
        // attach it.
        lineup.setCurrentPage(5);
        idle();
        // Scans every attached fragment instead of taking one by index, so the order the pager
        // adds pages in does not matter.
        for (Fragment f : lineup.getSupportFragmentManager().getFragments()) if (f instanceof WhatsHotFragment) hot = (WhatsHotFragment) f;
    }

    /** Most liked first, numbered, no "nothing here" over the rows; a tapped artist opens their profile. */
    @Test
    public void mostLikedArtistsFirstAndOpenTheirProfile() throws Exception {
        assertEquals(List.of("1. Hill Country Dogs", "40 likes", "2. Dairy Futures", "30 likes", "3. Kiwi Axemen", "20 likes", "4. Waikato Tractor Club", "10 likes"), rows());
        assertEquals(View.GONE, hot.getView().findViewById(android.R.id.empty).getVisibility());
        ListView list = hot.getListView();
        int first = list.getHeaderViewsCount(); // under the sponsor banner
        // Clicks position first with the adapter's own view and id, as a tap on the top row would;
        // the started intent carries that artist's id.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, list.getAdapter().getItemId(first));
        assertEquals(4L, shadowOf(lineup).getNextStartedActivity().getLongExtra("OPEN_ARTIST_BY_ID", -1));
    }

    /** My likes is empty until the user likes someone, whose count then includes that like; Most scheduled puts the user's event first, its artist marked by a reminder set on their other event. */
    @Test
    public void myLikesAndMostScheduledCountTheUsersChoices() throws Exception {
        pick(1); // My likes
        // An empty result means no row has any visible text, so no artist shows before the user
        // likes one.
        assertEquals(List.of(), rows());
        assertEquals(View.VISIBLE, hot.getView().findViewById(ResourceIds.whats_hot_no_likes).getVisibility());

        new ScheduledEvent(3).toggleScheduled(); // Robotic Milking
        PreferenceProvider.getDefaultPrefs().saveAlert(new EventAlert(6, 1, 0, true)); // Pasture Demo, also Dairy Futures
        pick(2); // Most scheduled
        // Only the first two strings are compared: Dairy Futures leads with the one event the user
        // scheduled, and later rows are not checked.
        assertEquals(List.of("1. Dairy Futures", "1 scheduled"), rows().subList(0, 2));
        ListView list = hot.getListView();
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Reads a row view built by the adapter rather than a list child, so the check does not
        // depend on the list having laid out.
        assertEquals(View.VISIBLE, first.findViewById(ResourceIds.lineup_list_item_alert_toggle).getVisibility());

        new ArtistLike(2).toggleLike();
        pick(1);
        // Kiwi Axemen had 20 likes in the package; the user's like makes 20 + 1 = 21, and it is
        // the only row in My likes.
        assertEquals(List.of("1. Kiwi Axemen", "21 likes"), rows());
    }

    private void pick(int position) throws Exception {
        Spinner modes = spinner(lineup.getWindow().getDecorView());
        // The listener is called directly with a null view, since only position and id choose the
        // mode; idle then lets the new ranking load.
        modes.getOnItemSelectedListener().onItemSelected(modes, null, position, modes.getAdapter().getItemId(position));
        idle();
    }

    private static Spinner spinner(View v) {
        // Returns the first spinner in depth-first order whose adapter has exactly three entries;
        // any other spinner is passed over.
        if (v instanceof Spinner && ((Spinner) v).getAdapter() != null && ((Spinner) v).getAdapter().getCount() == 3) return (Spinner) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Spinner found = spinner(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Turns every adapter row, headers included, into the texts of its visible non-empty text
     * views, in row and then view order; one row can add several strings, such as a name and a
     * count.
     */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        ListView list = hot.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An invisible view drops its whole subtree, so text inside a hidden container is skipped
        // even when the text view itself is marked visible.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void idle() throws Exception {
        // Twenty rounds of draining the main looper, 50 ms apart (about one second), give work on
        // other threads time to post its results back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
