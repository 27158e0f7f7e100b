/*
 * Checks the lineup's tag-based browsing. WhatsOnActivity, opened from the side menu's Lineup
 * entry, shows tag pages in a ViewPager, and a top-level tag's page lists its secondary tags.
 * Tapping one opens SecondaryTagActivity with that tag's events grouped by day. Row texts are
 * gathered by a recursive walk that skips hidden views and texts containing venue, category or
 * status words.
 */
package com.bridania.master.lineup.tagging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.SideMenu;
import com.nz.fieldays.WhatsOnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagsTest {

    /** The lineup's tab of a top-level tag lists its secondary tags by name; a tapped one opens the events carrying it, by day. */
    @Test
    public void rootTagOpensTheEventsOfASecondaryTag() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BundledFestival.load(app);

        WhatsOnActivity host = Robolectric.buildActivity(WhatsOnActivity.class, SideMenu.tap("Lineup")).setup().get();
        // Page 9 of the pager is the Machinery tag in the bundled data.
        assertEquals("Machinery", host.getViewPager().getAdapter().getPageTitle(9));
        // Both tag fragments looked up below must be in the fragment manager once page 9 is
        // selected.
        host.setCurrentPage(9);
        idle();
        RootTagFragment root = null, family = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // The fragments are told apart by their tag_id argument. Tag 2's list is the one
            // tapped below.
            if (f instanceof RootTagFragment && f.getArguments().getLong("tag_id") == 2) root = (RootTagFragment) f;
            if (f instanceof RootTagFragment && f.getArguments().getLong("tag_id") == 1) family = (RootTagFragment) f;
        }
        // Secondary tags come out sorted by name: Chainsaws before Tractors, Animals before Shows.
        assertEquals(List.of("Chainsaws", "Tractors"), texts(root.getListAdapter()));
        assertEquals(List.of("Animals", "Shows"), texts(family.getListAdapter()));
        ListView list = root.getListView();
        // The list's adapter includes any header rows, so the first real item, here Chainsaws,
        // sits at position getHeaderViewsCount().
        int chainsaws = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(chainsaws, null, list), chainsaws, list.getAdapter().getItemId(chainsaws));

        SecondaryTagActivity tag = Robolectric.buildActivity(SecondaryTagActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Chainsaws", tag.getTitle().toString());
        // The events fragment is the first one in the activity's fragment manager.
        SecondaryTagFragment events = (SecondaryTagFragment) tag.getSupportFragmentManager().getFragments().get(0);
        // One day header, a time, the event, and its secondary tag; the venue and category texts
        // are filtered out.
        assertEquals(List.of("Friday, June 12", "2:00 PM", "Woodchopping Final", "Chainsaws"), texts(events.getListAdapter()));
    }

    static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Renders each row with a new FrameLayout as parent and collects its texts in layout order.
     */
    static List<String> texts(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) collect(adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication())), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Texts containing scheduled, Arena, Zone, Centre or Competition are skipped, so only
        // names, days and times remain.
        if (v instanceof TextView && ((TextView) v).length() > 0 && !((TextView) v).getText().toString().matches(".*(scheduled|Arena|Zone|Centre|Competition).*")) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
