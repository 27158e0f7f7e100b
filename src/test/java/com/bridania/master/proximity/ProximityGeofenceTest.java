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
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bridania.master.ResourceIds;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.geofence.GeoNotification;
import com.bridania.master.geofence.GeofenceManager;
import com.bridania.master.geofence.ReceiveTransitionsIntentService;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.push.PushTagSelectionActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationClient;
import com.nz.fieldays.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProximityGeofenceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The host reports that the device entered a fence; the location stand-in sends the fence's intent. */
    private List<Notification> enter(String fence) throws InterruptedException {
        return cross(fence, Geofence.GEOFENCE_TRANSITION_ENTER);
    }

    private List<Notification> cross(String fence, int transition) throws InterruptedException {
        assertTrue(LocationClient.reportTransition(fence, transition));
        Intent sent = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ReceiveTransitionsIntentService.class, sent).handleIntent();
        settle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Rules fetched at the start (twice, as the splash and its close fetch them) register the gate's geofence, kept when the push tags are saved; entering it delivers the welcome and the live message once per their intervals. */
    @Test
    public void enteringTheGateDeliversTheWelcomeOnce() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            ApplicationConfiguration.TABLE.insertIfAbsent(new ApplicationConfiguration(PreferenceProvider.getMainPrefs().getAppId()));
            ProximityManager.setProximityEnabled(true);
            ProximityManager.init(app);
            settle();
            ProximityManager.init(app);
            settle();
            Activity tags = Robolectric.buildActivity(PushTagSelectionActivity.class).setup().get();
            tags.findViewById(ResourceIds.push_tag_save_btn).performClick();
            List<Notification> shown = enter("1");
            assertEquals(1, shown.stream().filter(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Welcome!")).count());
            assertEquals(1, server.proximityLogs().stream().mapToInt(l -> l.split("\"start\"", -1).length - 1).sum()); // the group's report
            assertTrue(shown.stream().anyMatch(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("The fencing demo")));
            int count = shown.size();
            assertEquals(count, enter("1").size());
            assertFalse(DatabaseQueries.getNotificationIds().isEmpty());
        } finally {
            server.stop();
            DatabaseProvider.getGlobalDatabase().recreate(); // the app-config row would outlive this test
        }
    }

    /** The geofence messages: of 60 stored, the 50 nearest are registered; entering (or, for a leaving fence, leaving) one shows its message, and the fences registered again after it still deliver. */
    @Test
    public void nearestFiftyGeofencesAreRegisteredAndEnteringOneShowsItsMessage() throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        for (int i = 1; i <= 60; i++) { // listed farthest first: stand i lies (61 - i) * 111 m south; 60 tells on leaving
            new GeoNotification(1000 + i, 50, "<p>Stand " + i + "</p>", now - 60, now + 3600, 0, i, 1, 0, i < 60,
                    -37.8 - (61 - i) * 0.001, 175.3).saveToDatabase();
        }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-37.8);
        here.setLongitude(175.3);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        GeofenceManager.getInstance().updateGeofences(null, true);
        settle();
        assertFalse(LocationClient.reportTransition("1010", Geofence.GEOFENCE_TRANSITION_ENTER));
        List<Notification> shown = enter("1011");
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Stand 11"));
        assertEquals(2, enter("1012").size());
        assertEquals(3, cross("1060", Geofence.GEOFENCE_TRANSITION_EXIT).size());
    }
}
