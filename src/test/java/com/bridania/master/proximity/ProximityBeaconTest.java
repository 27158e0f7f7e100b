/*
 * Checks the beacon side of proximity against a StubServer rooted at the parent directory. Before
 * each test, start launches the server, inserts the app configuration row, enables proximity and
 * calls ProximityManager.init, then settles so the rule fetch and scanner setup can finish. stop
 * ends the server and wipes the global database. One test reports entry into the single monitored
 * region and checks the stored notification, the shown notification and the posted log; the other
 * turns proximity off through the push settings screen.
 */
package com.bridania.master.proximity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bridania.master.ResourceIds;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.push.PushTagSelectionActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationClient;
import com.nz.fieldays.stub.StubServer;
import com.radiusnetworks.ibeacon.IBeaconManager;
import com.radiusnetworks.ibeacon.Region;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProximityBeaconTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Beacon manager for this application, whose monitored regions the tests read and whose region
     * entries they report.
     */
    private final IBeaconManager beacons = IBeaconManager.getInstanceForApplication(app);
    private StubServer server;

    /**
     * Twenty rounds of main-looper idling with 100 ms sleeps, about two seconds, so work on other
     * threads can finish and post its results.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The start with proximity on: the rules are fetched and both scanners run. */
    @Before
    public void start() throws Exception {
        server = new StubServer(Path.of(".."));
        server.start();
        // insertIfAbsent leaves an existing row for this app id as it is.
        ApplicationConfiguration.TABLE.insertIfAbsent(new ApplicationConfiguration(PreferenceProvider.getMainPrefs().getAppId()));
        ProximityManager.setProximityEnabled(true);
        ProximityManager.init(app);
        settle();
    }

    @After
    public void stop() {
        server.stop();
        DatabaseProvider.getGlobalDatabase().recreate(); // the app-config row would outlive this test
    }

    /** Entering the innovation tent's beacon region triggers its rule: the welcome is notified and listed, and the log posted. */
    @Test
    public void enteringABeaconRegionDeliversTheMessage() throws Exception {
        // The fetched rules must register exactly one region, with unique id 2.
        List<Region> regions = beacons.getMonitoredRegions();
        assertEquals(1, regions.size());
        assertEquals("2", regions.get(0).getUniqueId());
        // Passing true reports an entry into the region, and the call must return true.
        assertTrue(beacons.reportRegion(regions.get(0), true));
        settle();
        assertFalse(DatabaseQueries.getNotificationIds().isEmpty());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertTrue(shown.stream().anyMatch(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Welcome!")));
        // The stub server keeps the posted proximity logs, and one of them must list at least one
        // rule and one reaction.
        assertTrue(server.proximityLogs().stream().anyMatch(l -> l.contains("\"rules\":[{") && l.contains("\"reactions\":[{")));
    }

    /** Turning on-site notifications off in the push settings stops the beacon and geofence scanners. */
    @Test
    public void turningProximityOffStopsBothScanners() throws Exception {
        // The on_site_mode extra opens the screen with the on-site status button that the test
        // presses.
        Intent open = new Intent(app, PushTagSelectionActivity.class).putExtra("on_site_mode", true);
        Activity tags = Robolectric.buildActivity(PushTagSelectionActivity.class, open).setup().get();
        settle();
        tags.findViewById(ResourceIds.push_tag_on_site_status_btn).performClick();
        assertFalse(ProximityManager.isProximityEnabled());
        assertTrue(beacons.getMonitoredRegions().isEmpty());
        // A false return shows that geofence 1 no longer accepts an entry transition.
        assertFalse(LocationClient.reportTransition("1", Geofence.GEOFENCE_TRANSITION_ENTER));
    }
}
