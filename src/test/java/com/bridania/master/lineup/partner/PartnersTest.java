/*
 * Robolectric tests, run on the bundled festival data, of the partners screen and of the sponsor
 * banner on the lineup screen. Each test builds an activity, drains the main looper with idle(),
 * then acts on views. It then reads the Intent that the shadow activity records as the next
 * started activity, since Robolectric records the launch rather than performing it. The @Before
 * step reloads the festival and clears the model caches, so every test starts from the same data
 * whatever an earlier test left cached.
 */
package com.bridania.master.lineup.partner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.lineup.lineup.LineupActivity;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Partners (menu entry) and the sponsor banner over the lineup lists. */
@RunWith(RobolectricTestRunner.class)
public class PartnersTest {
    /**
     * Robolectric's application context, used both to load the festival and to build the Intents
     * below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void loadFestival() throws Exception {
        BundledFestival.load(app);
        // Runs after the reload so cached model objects are rebuilt from the freshly loaded
        // festival rather than kept from an earlier test.
        ModelCore.clearAllCaches();
    }

    /** Partners in their configured order; a tapped partner opens its website. */
    @Test
    public void partnersInOrderOpenTheirWebsite() throws Exception {
        PartnersActivity screen = Robolectric.buildActivity(PartnersActivity.class, new Intent(app, PartnersActivity.class)).setup().get();
        idle();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // The bundled data configures exactly two partners, and the second one, at position 1, is
        // the one tapped below.
        assertEquals(2, list.getAdapter().getCount());
        // The click goes through the list's item-click listener with a freshly built row view, the
        // position and the adapter's id for that position.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        // Nothing is launched under Robolectric, so the website Intent is read back from the
        // shadow's record of started activities.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://127.0.0.1:8765/partners/dairy", web.getDataString());
    }

    /** Recreated, as on a rotation, the screen still holds one partners list. */
    @Test
    public void recreatedScreenKeepsOneList() throws Exception {
        ActivityController<PartnersActivity> screen = Robolectric.buildActivity(PartnersActivity.class, new Intent(app, PartnersActivity.class)).setup();
        idle();
        // recreate() destroys the activity and rebuilds it from saved state, as a configuration
        // change would. The count below catches a partners fragment added again on top of the one
        // restored.
        screen.recreate();
        idle();
        int lists = 0;
        // Only PartnersFragment instances are counted, and any other fragment the support manager
        // holds is ignored.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) if (f instanceof PartnersFragment) lists++;
        assertEquals(1, lists);
    }

    /** Each time the lineup comes back the banner shows the next sponsor, round and round; a tap opens that sponsor's page (scheme added where missing). */
    @Test
    public void sponsorBannerRotatesAndOpensTheSponsor() throws Exception {
        ActivityController<LineupActivity> lineup = Robolectric.buildActivity(LineupActivity.class).setup();
        idle();
        // The first show picks the first sponsor, and each pause/resume moves on by one. With two
        // sponsors, the third visit wraps back to the first: greenacres, motors, greenacres.
        assertEquals("http://127.0.0.1:8765/sponsors/greenacres", tapBanner(lineup.get()));
        lineup.pause().resume();
        assertEquals("http://127.0.0.1:8765/sponsors/motors", tapBanner(lineup.get()));
        lineup.pause().resume();
        assertEquals("http://127.0.0.1:8765/sponsors/greenacres", tapBanner(lineup.get()));
    }

    /**
     * Clicks the banner, checks that the started Intent targets WebActivity, and returns the URL
     * it carries in the webview_url extra. getNextStartedActivity consumes the recorded Intent, so
     * each call sees only the Intent from its own click.
     */
    private static String tapBanner(LineupActivity lineup) {
        lineup.findViewById(ResourceIds.sponsor_banner).performClick();
        Intent web = shadowOf(lineup).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("webview_url");
    }

    /**
     * Runs every task queued on the main looper and sleeps 50 ms, twenty times, about one second
     * in all. This gives work on other threads time to post its results back before the assertions
     * run.
     */
    static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
