package com.bridania.master.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /** Tickets opens the web screen on the festival's ticket page. */
    @Test
    public void ticketsOpenTheTicketPage() {
        Activity menu = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(RuntimeEnvironment.getApplication(), "about:blank", "")).setup().get();
        PreferenceProvider.getSessionPrefs().setTicketUrl("http://assets.example/tickets.html");
        ((BaseActivity) menu).onClickTickets(null);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) web.findViewById(ResourceIds.default_webview);
        assertEquals("http://assets.example/tickets.html", shadowOf(page).getLastLoadedUrl());
    }
}
