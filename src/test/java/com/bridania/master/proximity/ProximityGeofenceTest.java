package com.bridania.master.proximity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.geofence.ReceiveTransitionsIntentService;
import com.bridania.master.model.DatabaseQueries;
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

    /** The host reports that the device entered fence 1; the location stand-in sends the fence's intent. */
    private List<Notification> enter() throws InterruptedException {
        assertTrue(LocationClient.reportTransition("1", Geofence.GEOFENCE_TRANSITION_ENTER));
        Intent sent = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ReceiveTransitionsIntentService.class, sent).handleIntent();
        settle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Rules fetched at the start register the gate's geofence; entering it delivers the welcome and the live message once per their intervals. */
    @Test
    public void enteringTheGateDeliversTheWelcomeOnce() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            ApplicationConfiguration.TABLE.insertIfAbsent(new ApplicationConfiguration(PreferenceProvider.getMainPrefs().getAppId()));
            ProximityManager.setProximityEnabled(true);
            ProximityManager.init(app);
            settle();
            List<Notification> shown = enter();
            assertTrue(shown.stream().anyMatch(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Welcome!")));
            assertTrue(shown.stream().anyMatch(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("The fencing demo")));
            int count = shown.size();
            assertEquals(count, enter().size());
            assertFalse(DatabaseQueries.getNotificationIds().isEmpty());
        } finally {
            server.stop();
            DatabaseProvider.getGlobalDatabase().recreate(); // the app-config row would outlive this test
        }
    }
}
