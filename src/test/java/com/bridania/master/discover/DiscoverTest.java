/*
 * Checks the discover screen against package 100. Its list is built from the sections that have
 * data, each "view all" and item opens its own screen, and the countdown setting decides whether
 * the header countdown or the Now & Next and featured footers show. Before each test the model
 * registry is reset, caches cleared and the database reloaded. Each test then sets the countdown
 * and any event times before open() builds the screen, since the screen reads them while building.
 */
package com.bridania.master.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.content.ContentValues;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bridania.master.R;
import com.bridania.master.ResourceIds;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.discover.nowandnext.NowAndNextActivity;
import com.bridania.master.lineup.feature.FeaturedEventsActivity;
import com.bridania.master.web.WebActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;
import com.bridania.master.discover.adapter.DiscoverSection;
import com.bridania.master.discover.view.DiscoverGroupView;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.ModelCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private DiscoverMultiActivity discover;
    private ListView list;

    /**
     * Resetting the registry and caches as well as the database keeps objects cached by an earlier
     * test from surviving into this one.
     */
    @Before
    public void loadPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModelCore.initialize(new ModelRegistry());
        ModelCore.clearAllCaches();
        DatabaseProvider.getActiveDatabase().recreate();
        ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), DatabaseProvider.getActiveDatabase(), false);
    }

    private void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        discover = Robolectric.buildActivity(DiscoverMultiActivity.class, DiscoverMultiActivity.createIntent(app)).setup().get();
        list = (ListView) discover.findViewById(android.R.id.list);
        // The list adapter arrives after background loading, so this polls up to 50 times with 100
        // ms sleeps, about 5 seconds. A final idle then lets the list bind its rows.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The enabled sections with data in the package are listed; those left empty by it are not. While the countdown is ahead, its panel shows. */
    @Test
    public void sectionsFilledFromThePackage() throws Exception {
        PreferenceProvider.getSessionPrefs().setCountdown(System.currentTimeMillis() / 1000 + 86400); // a day ahead, whatever today is
        open();
        assertEquals(View.VISIBLE, discover.getSupportFragmentManager().findFragmentById(R.id.discover_countdown_fragment).getView().getVisibility());
        List<DiscoverType> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only DiscoverSection items name a section; other adapter items are skipped.
            if (list.getAdapter().getItem(i) instanceof DiscoverSection) types.add(((DiscoverSection) list.getAdapter().getItem(i)).getType());
        }
        assertTrue(types.contains(DiscoverType.MOST_SCHEDULED_EVENTS));
        assertTrue(types.contains(DiscoverType.FEATURED_EVENTS));
        assertTrue(types.contains(DiscoverType.MOST_LIKED_ARTISTS));
        assertTrue(types.contains(DiscoverType.LINEUP));
        assertFalse(types.contains(DiscoverType.POI_CATEGORIES));
    }

    /** "View all" opens DiscoverViewAllActivity for the section; an item opens its detail screen. */
    @Test
    public void viewAllAndItemOpenTheirScreens() throws Exception {
        open();
        DiscoverGroupView row = null;
        // Only laid-out children exist as views, so the first DiscoverGroupView among them is the
        // first section row on screen.
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof DiscoverGroupView) row = (DiscoverGroupView) list.getChildAt(i);
        }
        row.findViewById(ResourceIds.discover_viewAll_FestTextView).performClick();
        Intent viewAll = shadowOf(discover).getNextStartedActivity();
        assertEquals(DiscoverViewAllActivity.class.getName(), viewAll.getComponent().getClassName());
        DiscoverViewAllActivity all = Robolectric.buildActivity(DiscoverViewAllActivity.class, viewAll).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ListView) all.findViewById(android.R.id.list)).getAdapter().getCount() > 0);
        View item = row.findViewById(ResourceIds.discover_item_FestTextView);
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        assertEquals(ArtistDetailActivity.class.getName(), shadowOf(discover).getNextStartedActivity().getComponent().getClassName());
    }

    /** The lineup's "view all" lists every artist, featured or not. */
    @Test
    public void lineupViewAllListsEveryArtist() throws Exception {
        // Built straight from its intent for the lineup section, without going through the
        // discover screen.
        DiscoverViewAllActivity all = Robolectric.buildActivity(DiscoverViewAllActivity.class,
                DiscoverViewAllActivity.createIntent(RuntimeEnvironment.getApplication(), DiscoverType.LINEUP, "Lineup")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, ((ListView) all.findViewById(android.R.id.list)).getAdapter().getCount()); // the four artists under their four initials
    }

    /**
     * Looks up a view inside one of the discover screen's fragments; it only works after open()
     * has built the screen.
     */
    private View footer(int fragmentId, int pagerId) {
        return discover.getSupportFragmentManager().findFragmentById(fragmentId).getView().findViewById(pagerId);
    }

    /** Before the Countdown setting the header counts the time left, offers tickets and shows the hashtag; the footers wait. */
    @Test
    public void countdownShowsTimeLeftAndTickets() throws Exception {
        // 90061 seconds is 1 day + 1 hour + 1 minute + 1 second; the extra 30 seconds keep the
        // shown days and hours at 01 even if a few seconds pass before the text is read.
        PreferenceProvider.getSessionPrefs().setCountdown(System.currentTimeMillis() / 1000 + 90061 + 30);
        open();
        ViewFlipper flipper = (ViewFlipper) discover.getSupportFragmentManager().findFragmentById(R.id.discover_countdown_fragment).getView();
        assertEquals("01", ((TextView) flipper.findViewById(ResourceIds.countdown_days_text_view)).getText().toString());
        assertEquals("01", ((TextView) flipper.findViewById(ResourceIds.countdown_hours_text_view)).getText().toString());
        assertEquals("#fieldfest", ((TextView) flipper.findViewById(ResourceIds.landing_twitter_hash)).getText().toString());
        // Clicking the flipper's second child must start WebActivity.
        flipper.getChildAt(1).performClick();
        Intent web = shadowOf(discover).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // While the countdown runs, the featured footer's pager is gone.
        assertEquals(View.GONE, footer(R.id.discover_featured_footer_fragment, ResourceIds.featured_footer_fragment_view_pager).getVisibility());
    }

    /** After the countdown, the Now & Next footer pages the events on now and opens NowAndNextActivity. */
    @Test
    public void nowAndNextFooterOpensTheList() throws Exception {
        ContentValues times = new ContentValues();
        times.put("StartTime", System.currentTimeMillis() / 1000 - 600);
        times.put("EndTime", System.currentTimeMillis() / 1000 + 600);
        // Event 1 runs from ten minutes ago to ten minutes ahead, so it counts as on now.
        DatabaseProvider.getActiveDatabase().updateRowsWithArgs("Events", times, "EventId = ?", new String[] {"1"});
        PreferenceProvider.getSessionPrefs().setCountdown(0L); // the countdown is over
        open();
        ViewPager pager = (ViewPager) footer(R.id.discover_now_and_next_fragment, ResourceIds.now_and_next_view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        Intent list = shadowOf(discover).getNextStartedActivity();
        assertEquals(NowAndNextActivity.class.getName(), list.getComponent().getClassName());
        NowAndNextActivity nowAndNext = Robolectric.buildActivity(NowAndNextActivity.class, list).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ListView) nowAndNext.findViewById(android.R.id.list)).getAdapter().getCount() > 0);
    }

    /** With no events on now or within the hour, the Now & Next footer is hidden and says why. */
    @Test
    public void noEventsNowHidesTheFooter() throws Exception {
        PreferenceProvider.getSessionPrefs().setCountdown(0L); // the countdown is over
        open();
        // No event times are changed here, so the bundled events fall outside now and the next
        // hour. The pager is gone and the finished text shows instead.
        assertEquals(View.GONE, footer(R.id.discover_now_and_next_fragment, ResourceIds.now_and_next_view_pager).getVisibility());
        assertEquals(View.VISIBLE, footer(R.id.discover_now_and_next_fragment, ResourceIds.now_and_next_finished_text).getVisibility());
    }

    /** After the countdown, the featured footer pages the featured events and opens FeaturedEventsActivity. */
    @Test
    public void featuredFooterOpensFeaturedEvents() throws Exception {
        PreferenceProvider.getSessionPrefs().setCountdown(0L); // the countdown is over
        open();
        ViewPager pager = (ViewPager) footer(R.id.discover_featured_footer_fragment, ResourceIds.featured_footer_fragment_view_pager);
        // Package 100 yields one featured-footer page.
        assertEquals(1, pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        Intent featured = shadowOf(discover).getNextStartedActivity();
        assertEquals(FeaturedEventsActivity.class.getName(), featured.getComponent().getClassName());
        FeaturedEventsActivity activity = Robolectric.buildActivity(FeaturedEventsActivity.class, featured).setup().get();
        // The featured list fills in asynchronously, so this polls the whole view tree for the
        // event's title, up to about 5 seconds.
        for (int i = 0; i < 50 && !texts(activity.getWindow().getDecorView()).contains("Woodchopping Final"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Woodchopping Final"));
    }

    /**
     * Walks the tree depth first and joins every TextView's text, buttons included, each followed
     * by "|". Views that are neither TextView nor ViewGroup add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
