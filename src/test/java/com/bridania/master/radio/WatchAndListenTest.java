/*
 * Exercises the Watch & Listen tabs opened from the side menu against a local StubServer. The
 * first test walks the radio tab's History and Request buttons and the video tab's web page. The
 * other two press play through the play helper. One destroys the screen mid-stream; the other uses
 * a song-info URL that does not answer. RadioPlayer is a shared instance, so any test that starts
 * it stops streaming in finally and the stream never runs into later tests.
 */
package com.bridania.master.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.SideMenu;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.radio.history.RadioHistoryActivity;
import com.nz.fieldays.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WatchAndListenTest {
    /** Watch & Listen opens on the radio tab, whose History opens the songs heard and Request sends a song to the radio service; the video tab loads the configured live page. */
    @Test
    public void radioTabRequestsASongVideoTabLoads() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            WatchAndListenTabActivity activity = Robolectric.buildActivity(WatchAndListenTabActivity.class, SideMenu.tap("Watch & Listen")).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Two pages, with the radio tab as page 0.
            assertEquals(2, activity.getViewPager().getAdapter().getCount());
            assertEquals(activity.getString(ResourceIds2.watch_radio), activity.getViewPager().getAdapter().getPageTitle(0));
            // The video tab's web view is found without switching tabs, because the pager also
            // builds the page next to the current one.
            assertEquals("http://www.ustream.tv/channel/fieldays-live", shadowOf((WebView) activity.findViewById(ResourceIds.default_webview)).getLastLoadedUrl());

            View history = activity.findViewById(ResourceIds.radio_history);
            // A height above zero shows the button was laid out, not just inflated; the click must
            // also report that a listener handled it.
            assertTrue(history.getHeight() > 0 && history.performClick());
            assertEquals(RadioHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            activity.findViewById(ResourceIds.radio_request).performClick();
            // Request opens a dialog here rather than an activity, so the shared request helper
            // fills in the form on the latest dialog's window.
            assertEquals("Your request has been submitted", RequestActivityTest.request(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        } finally {
            server.stop();
        }
    }

    /** Left while the radio plays, the radio tab gets no more song updates, so the next round of song info does not reach its gone screen. */
    @Test
    public void leftWhilePlayingTakesNoMoreSongUpdates() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        RadioPlayer player = RadioPlayer.getInstance(RuntimeEnvironment.getApplication());
        try {
            BundledFestival.load(RuntimeEnvironment.getApplication());
            ActivityController<WatchAndListenTabActivity> screen = Robolectric.buildActivity(WatchAndListenTabActivity.class, SideMenu.tap("Watch & Listen")).setup();
            // Kept so the fragment's view can still be checked after the activity is destroyed.
            WatchAndListenRadioFragment radio = (WatchAndListenRadioFragment) screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WatchAndListenRadioFragment).findFirst().get();
            assertEquals("Paddock Morning", play(screen.get(), "Paddock Morning"));

            // The screen is destroyed while the player keeps streaming. The loop then advances the
            // looper by 500 ms forty times, twenty seconds of looper time, so later song-info
            // updates come due while the screen is gone.
            screen.pause().stop().destroy();
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
            }
            // Streaming carries on without the screen, and the fragment no longer has a view.
            assertTrue(player.isStreaming());
            assertNull(radio.getView());
        } finally {
            player.stopStreaming();
            server.stop();
        }
    }

    /** When the song info address does not answer, the radio tab plays on and keeps showing that it is connecting. */
    @Test
    public void missingSongInfoKeepsTheConnectingLabel() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        RadioPlayer player = RadioPlayer.getInstance(RuntimeEnvironment.getApplication());
        try {
            BundledFestival.load(RuntimeEnvironment.getApplication());
            // Points song info at an address that does not answer, so the title should never move
            // past the connecting label.
            PreferenceProvider.getSessionPrefs().setRadioInfoUrl("http://services.example:8000/gone.xml");
            WatchAndListenTabActivity screen = Robolectric.buildActivity(WatchAndListenTabActivity.class, SideMenu.tap("Watch & Listen")).setup().get();
            // With no title expected, play waits its short limit and returns whatever the label
            // still shows, which must be the refreshing label string.
            assertEquals(screen.getString(ResourceIds2.pull_to_refresh_refreshing_label), play(screen, null));
            assertTrue(player.isStreaming());
        } finally {
            player.stopStreaming();
            server.stop();
        }
    }

    /** Taps play and waits for the title, at most 30 seconds; with none expected, two seconds. */
    private static String play(WatchAndListenTabActivity screen, String expected) throws Exception {
        // Drains the looper first so the tab's views exist before play is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(ResourceIds.radio_playpause).performClick();
        TextView title = (TextView) screen.findViewById(ResourceIds.radio_title);
        // Each round waits 50 ms: 600 rounds (30 s) when a title is expected, 40 rounds (2 s) when
        // null is passed. No text equals null, so the null case always waits the full two seconds.
        for (int i = 0; i < (expected == null ? 40 : 600) && !title.getText().toString().equals(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return title.getText().toString();
    }
}
