package com.bridania.master.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.SideMenu;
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
            assertEquals(2, activity.getViewPager().getAdapter().getCount());
            assertEquals(activity.getString(ResourceIds2.watch_radio), activity.getViewPager().getAdapter().getPageTitle(0));
            assertEquals("http://www.ustream.tv/channel/fieldays-live", shadowOf((WebView) activity.findViewById(ResourceIds.default_webview)).getLastLoadedUrl());

            View history = activity.findViewById(ResourceIds.radio_history);
            assertTrue(history.getHeight() > 0 && history.performClick());
            assertEquals(RadioHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            activity.findViewById(ResourceIds.radio_request).performClick();
            assertEquals("Your request has been submitted", RequestActivityTest.request(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        } finally {
            server.stop();
        }
    }
}
