/*
 * Checks the push-registration screen opened from the side menu. Its register button must obtain a
 * 36-character registration id, store it in user preferences and register it with the local
 * StubServer with an empty tag list. The registration is then read back from the server by that
 * id, so both the stored value and the server call are covered.
 */
package com.bridania.master.push.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.bridania.master.ResourceIds;
import com.bridania.master.SideMenu;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;
import com.nz.fieldays.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class DemoGCMActivityTest {
    /** The demo (the menu's push registration) register button gets a GCM id, stores it and registers it with the server. */
    @Test
    public void registerStoresTheIdAndSendsItToTheServer() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            DemoGCMActivity demo = Robolectric.buildActivity(DemoGCMActivity.class, SideMenu.tap("Push registration")).setup().get();
            // Gives the activity's start-up work a second before the main looper is drained.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // Clearing the stored id makes the polling loop below wait for a new id instead of
            // stopping at one left from earlier.
            PreferenceProvider.getUserPrefs().setRegistrationId("");
            ((ViewGroup) demo.findViewById(ResourceIds.gcm_push_status_text).getParent()).getChildAt(0).performClick();
            // Polls up to twenty times, 100 ms apart, and stops as soon as any id is stored.
            for (int i = 0; i < 20 && PreferenceProvider.getUserPrefs().getRegistrationId().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            String id = PreferenceProvider.getUserPrefs().getRegistrationId();
            // The assertion only demands a 36-character id.
            assertEquals(36, id.length());
            String registration = AppUtils.readStream(new URL(PreferenceProvider.getMainPrefs().getApiBaseUrl()
                    + "/api/Fest.svc/100/registration/" + id).openStream());
            assertEquals("{\"tags\":[]}", registration.trim());
        } finally {
            server.stop();
        }
    }
}
