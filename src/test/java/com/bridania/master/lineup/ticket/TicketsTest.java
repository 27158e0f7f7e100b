/*
 * Tests the day-ticket list and the ticket page. After a festival reload, the side menu's
 * Wednesday tickets entry opens TicketsActivity, and the test checks the ticket count and one
 * description. It then taps the third ticket and builds TicketDetailActivity from the recorded
 * Intent. The page's WebView is inspected through its shadow, which records the requested URL.
 * Calling onPageFinished by hand stands for the page completing, which must close the loading
 * dialog.
 */
package com.bridania.master.lineup.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.SideMenu;
import com.bridania.master.modelcore.ModelCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void loadFestival() throws Exception {
        BundledFestival.load(app);
        ModelCore.clearAllCaches();
    }

    /** The menu's day tickets list that day's tickets in their sort order; a tapped ticket opens its page behind a loading dialog that closes when the page is in. */
    @Test
    public void daysTicketsOpenTheirPage() throws Exception {
        TicketsActivity screen = Robolectric.buildActivity(TicketsActivity.class, SideMenu.tap("Wednesday tickets")).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ListView list = screen.getListView();
        // The day has three tickets, and position 1 is the child pass.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Child day pass", ((TextView) list.getAdapter().getView(1, null, list).findViewById(ResourceIds.tickets_description)).getText().toString());
        // Position 2 is tapped, with its id taken from the list itself.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, list.getItemIdAtPosition(2));

        TicketDetailActivity page = Robolectric.buildActivity(TicketDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.findViewById(ResourceIds.store_webview);
        // Robolectric's WebView loads nothing; its shadow only records the last URL requested.
        assertEquals("http://127.0.0.1:8765/tickets?type=adult", shadowOf(web).getLastLoadedUrl());
        // The latest dialog is the loading dialog, which must be showing while the page loads.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Nothing ever finishes the page under Robolectric, so the client's callback is fired by
        // hand with the same URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(loading.isShowing());
    }
}
