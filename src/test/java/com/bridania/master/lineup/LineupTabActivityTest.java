package com.bridania.master.lineup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.SideMenu;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ScheduleTab;
import com.bridania.master.lineup.lineup.LineupFragment;
import com.bridania.master.lineup.lineup.SortedLineupFragment;
import com.bridania.master.lineup.whenwhere.WhenFragment;
import com.bridania.master.modelcore.ModelCore;
import com.nz.fieldays.WhatsOnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The lineup screen as the menu opens it, on the bundled festival data. */
@RunWith(RobolectricTestRunner.class)
public class LineupTabActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void loadFestival() throws Exception {
        BundledFestival.load(app);
        ModelCore.clearAllCaches();
    }

    /** Artists A–Z under letter headers; a type unticked in the filter takes out artists with only events of that type. */
    @Test
    public void lineupListsArtistsByNameAndLeavesOutHiddenTypes() throws Exception {
        assertEquals("D|Dairy Futures|H|Hill Country Dogs|K|Kiwi Axemen|W|Waikato Tractor Club", names(open(ScheduleTab.LINEUP, LineupFragment.class)));

        PreferenceProvider.getDefaultPrefs().setHidden(1, true); // Competition
        assertEquals("D|Dairy Futures", names(open(ScheduleTab.LINEUP, LineupFragment.class)));
        PreferenceProvider.getDefaultPrefs().setHidden(1, false);
    }

    /** When: the first festival day's events in time order under the day's header. */
    @Test
    public void whenListsTheDaysEventsByTime() throws Exception {
        assertEquals("Wednesday, June 10|9:00 AM|Tractor Pull|11:00 AM|Woodchopping Heats", names(open(ScheduleTab.WHEN, WhenFragment.class)));
    }

    /** The lineup's Sort tab: by type it lists the featured exhibitors under their type; by name every exhibitor A–Z. */
    @Test
    public void sortTabListsByTypeOrByName() throws Exception {
        WhatsOnActivity lineup = Robolectric.buildActivity(WhatsOnActivity.class, SideMenu.tap("Lineup")).setup().get();
        lineup.setCurrentPage(7);
        idle();
        ListFragment sorted = page(lineup, SortedLineupFragment.class);
        Spinner sort = spinner(lineup.getWindow().getDecorView());
        assertEquals("BY TYPE", sort.getItemAtPosition(1));
        sort.setSelection(1);
        idle();
        assertEquals("Competition", ((TextView) sorted.getListAdapter().getView(0, null, sorted.getListView())).getText().toString());
        assertEquals("Kiwi Axemen", names(sorted));
        sort.setSelection(0);
        idle();
        assertEquals("D|Dairy Futures|H|Hill Country Dogs|K|Kiwi Axemen|W|Waikato Tractor Club", names(sorted));
    }

    /** The plain lineup screen (as the wristband splash and the radio notification open it) has a tab at each configured position, What's Hot last. */
    @Test
    public void plainLineupScreenHasEveryTab() {
        LineupTabActivity screen = Robolectric.buildActivity(LineupTabActivity.class, new Intent(app, LineupTabActivity.class)).setup().get();
        assertEquals(6, screen.pagerAdapter.getCount());
        assertEquals(5, screen.pagerAdapter.getPositionForTag(ScheduleTab.WHATS_HOT.name()));
    }

    /** Without partners their tab goes, the tabs configured after it still show, in order, and a tab asked for opens on its page. */
    @Test
    public void tabsAfterAMissingOneStay() {
        DatabaseProvider.getActiveDatabase().deleteRows("Partners", null);
        LineupTabActivity screen = Robolectric.buildActivity(LineupTabActivity.class, LineupTabActivity.createTabIntent(app, ScheduleTab.WHERE)).setup().get();
        assertEquals(5, screen.pagerAdapter.getCount());
        assertEquals(4, screen.pagerAdapter.getPositionForTag(ScheduleTab.WHATS_HOT.name()));
        assertEquals(3, screen.getViewPager().getCurrentItem());
    }

    /** A notification tapped while the lineup screen is open shows its message when the screen comes back. */
    @Test
    public void notificationReachingTheOpenScreenShowsItsMessage() {
        ActivityController<LineupTabActivity> screen = Robolectric.buildActivity(LineupTabActivity.class, new Intent(app, LineupTabActivity.class)).setup();
        screen.pause();
        screen.newIntent(new Intent(app, LineupTabActivity.class).putExtra("NOTIFICATION_MSG", "Gates open at 8"));
        screen.resume();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.push_dialog_message);
        assertEquals("Gates open at 8", message.getText().toString());
    }

    /** The menu's TV page loads in a hidden web view behind a loader; the view shows once the page starts, the loader goes when it is in. */
    @Test
    public void tvPageShowsOnceLoaded() {
        TVActivity tv = Robolectric.buildActivity(TVActivity.class, SideMenu.tap("TV")).setup().get();
        WebView page = (WebView) tv.findViewById(ResourceIds.bonnaroo_tv_webview);
        assertEquals(View.INVISIBLE, page.getVisibility());
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://www.youtube.com/examplefestivaltv", url);
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        assertEquals(View.VISIBLE, page.getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.INVISIBLE, tv.findViewById(ResourceIds.bonnaroo_tv_progress_loader).getVisibility());
    }

    private ListFragment open(ScheduleTab tab, Class<? extends ListFragment> page) throws Exception {
        LineupTabActivity screen = Robolectric.buildActivity(LineupTabActivity.class,
                LineupTabActivity.createTabIntent(app, tab)).setup().get();
        idle();
        return page(screen, page);
    }

    private static ListFragment page(LineupTabActivity screen, Class<? extends ListFragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return (ListFragment) f;
        }
        throw new AssertionError(page + " not shown");
    }

    private static Spinner spinner(View v) {
        if (v instanceof Spinner) return (Spinner) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Spinner found = spinner(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The list's artist or event names, headers and times, top to bottom. */
    private static String names(ListFragment page) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < page.getListAdapter().getCount(); i++) {
            collect(page.getListAdapter().getView(i, null, page.getListView()), out);
        }
        return out.substring(1);
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && !((TextView) v).getText().toString().matches(".*(likes|scheduled|Competition|Talk|Demo|Arena|Zone|Centre).*")) {
            out.append('|').append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
