/*
 * Tests the city list opened from the side menu's Event location entry. The first test loads the
 * bundled application configuration into the global database and checks that picking a row stores
 * its app id and starts SplashAppActivity. The second runs the promoter splash first and checks
 * that leaving the list with back keeps the current festival for Lineup. Each test rebuilds the
 * global database at its end so its rows do not reach later tests.
 */
package com.bridania.master.promoter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.SideMenu;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.ModelCore;
import com.nz.fieldays.WhatsOnActivity;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    /** The menu's Event location lists the configured cities; choosing one makes it the app and starts its splash. */
    @Test
    public void choosingACityStartsIt() throws Exception {
        // Recreating the global database first gives the configuration load an empty database to
        // fill.
        DatabaseProvider.getGlobalDatabase().recreate();
        ModelCore.getInstance().loadCoreData(RuntimeEnvironment.getApplication().getResources().openRawResource(ResourceIds.application_configuration),
                DatabaseProvider.getGlobalDatabase(), true);
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, SideMenu.tap("Event location")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView cities = list.getListView();
        assertEquals(2, cities.getCount());
        assertEquals("FIELDAYS", ((TextView) cities.getAdapter().getView(1, null, cities).findViewById(android.R.id.text1)).getText().toString());
        // Clicking position 1, the second row, must store app id 100 and start the app splash.
        cities.performItemClick(null, 1, 0);
        assertEquals(100, PreferenceProvider.getMainPrefs().getStoredAppId());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SplashAppActivity.class.getName(), next.getComponent().getClassName());
        DatabaseProvider.getGlobalDatabase().recreate();
    }

    /** The start gives the city's row the festival's dates; back from the menu's list keeps the festival, so Lineup opens on it. */
    @Test
    public void backFromTheListKeepsTheFestival() throws Exception {
        BundledFestival.load(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashPromoterActivity.class).create();
        // Ten rounds of idling, with a 100 ms sleep after each, give the splash's background work
        // about a second to post back to the main looper.
        for (int i = 0; i < 10; i++, Thread.sleep(100)) shadowOf(Looper.getMainLooper()).idle();
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, SideMenu.tap("Event location")).setup().get();
        ListView cities = list.getListView();
        // The second row's subtitle must carry the festival's dates, filled in while the splash
        // ran.
        assertEquals("June 9-12, 2027", ((TextView) cities.getAdapter().getView(1, null, cities).findViewById(android.R.id.text2)).getText().toString());
        list.onBackPressed();
        WhatsOnActivity lineup = Robolectric.buildActivity(WhatsOnActivity.class, SideMenu.tap("Lineup")).setup().get();
        // A page 9 titled Machinery shows that Lineup opened on the bundled festival's data.
        assertEquals("Machinery", lineup.getViewPager().getAdapter().getPageTitle(9));
        DatabaseProvider.getGlobalDatabase().recreate();
    }
}
