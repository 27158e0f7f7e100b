/*
 * Exercises three web screens and checks, for each, the URL that the shadow WebView last loaded.
 * They are a plain WebActivity reached through the Tickets menu action, the dual screen whose
 * spinner switches between two pages, and the multi screen built from the parallel "urls" and
 * "titles" extras. Each check runs after the main looper is idled, so posted loads have already
 * happened.
 */
package com.bridania.master.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bridania.master.ResourceIds;
import com.bridania.master.SideMenu;
import com.bridania.master.base.BaseTabActivity;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /** Tickets opens the web screen on the festival's ticket page. */
    @Test
    public void ticketsOpenTheTicketPage() {
        // Any started BaseActivity can host the menu action; a WebActivity on about:blank with an
        // empty title serves only as something to click from.
        Activity menu = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(RuntimeEnvironment.getApplication(), "about:blank", "")).setup().get();
        // The ticket URL is set after setup but before the click, so the menu action must read it
        // from the session preferences at click time.
        PreferenceProvider.getSessionPrefs().setTicketUrl("http://assets.example/tickets.html");
        ((BaseActivity) menu).onClickTickets(null);
        // Robolectric records a started intent instead of launching it, so the intent the menu
        // recorded is taken from the shadow and built into a second activity by hand.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) web.findViewById(ResourceIds.default_webview);
        assertEquals("http://assets.example/tickets.html", shadowOf(page).getLastLoadedUrl());
    }

    /** The menu's Guides opens the dual web screen on the festival's two pages; choosing the second title in the spinner loads the second page. */
    @Test
    public void dualViewSwitchesPages() {
        DualViewWebActivity activity = Robolectric.buildActivity(DualViewWebActivity.class, SideMenu.tap("Guides")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinner = (Spinner) activity.findViewById(ResourceIds.menu_spinner);
        // Position 1 is the second title; idling afterwards runs whatever the selection posted
        // before the URL is read.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView is looked up through currentFragment's view, so the URL checked is the page
        // showing after the switch.
        assertEquals("http://services.example:8765/guides/exhibitors", shadowOf((WebView) activity.currentFragment.getView().findViewById(ResourceIds.default_webview)).getLastLoadedUrl());
    }

    /** With several pages the multi web screen lists their titles and shows the first page. */
    @Test
    public void multiViewShowsFirstOfItsPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiViewWebActivity.class);
        // The two lists pair by index: title "One" goes with one.html and "Two" with two.html.
        intent.putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("http://assets.example/one.html", "http://assets.example/two.html")));
        intent.putStringArrayListExtra("titles", new ArrayList<>(Arrays.asList("One", "Two")));
        BaseTabActivity activity = Robolectric.buildActivity(MultiViewWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two navigation items means one per title in the extras.
        assertEquals(2, activity.getSupportActionBar().getNavigationItemCount());
        WebView page = (WebView) activity.findViewById(ResourceIds.default_webview);
        assertEquals("http://assets.example/one.html", shadowOf(page).getLastLoadedUrl());
    }
}
