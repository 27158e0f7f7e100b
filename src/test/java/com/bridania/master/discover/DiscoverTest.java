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

import com.bridania.master.ResourceIds;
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

    @Before
    public void openDiscover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModelCore.initialize(new ModelRegistry());
        DatabaseProvider.getActiveDatabase().recreate();
        ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), DatabaseProvider.getActiveDatabase(), false);
        discover = Robolectric.buildActivity(DiscoverMultiActivity.class, DiscoverMultiActivity.createIntent(app)).setup().get();
        list = (ListView) discover.findViewById(android.R.id.list);
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The enabled sections with data in the package are listed; those left empty by it are not. */
    @Test
    public void sectionsFilledFromThePackage() {
        List<DiscoverType> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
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
    public void viewAllAndItemOpenTheirScreens() {
        DiscoverGroupView row = null;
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
}
