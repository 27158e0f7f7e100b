/*
 * Drives the account-based schedule sync end to end against a local StubServer. First the server
 * is seeded with one event for an account, as another device would do. This device schedules a
 * different event. The login is then run through My Schedule's dialogs, once with a wrong password
 * and then the right one. A successful login must leave the union of both sides scheduled, and the
 * same merge is checked again by running LoginSyncTask directly. The server is stopped in finally,
 * whatever the outcome.
 */
package com.bridania.master.lineup.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ServicesEnvironment;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.AppUtils;
import com.nz.fieldays.stub.StubServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScheduleSyncTest {

    /** From the account-sync My Schedule's banner: a wrong password gets the server's message and a retry; the right one merges the account's schedule with this device's, as the other sync mode's login does. */
    @Test
    public void syncMergesTheAccountsScheduleAfterAFailedLogin() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            BundledFestival.load(app);
            ModelCore.clearAllCaches();
            DatabaseQueries.unscheduleAll(DatabaseProvider.getActiveUserDatabase());
            PreferenceProvider.getMainPrefs().setServerMode(ServicesEnvironment.PROD_SERVICES); // the configured backend
            // another device keeps event 3 in the account; this one has event 1
            HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:8765/api/Schedule.svc/sync").openConnection();
            // setDoOutput makes the connection send a request body, which HttpURLConnection issues
            // as a POST.
            other.setDoOutput(true);
            try (OutputStream out = other.getOutputStream()) {
                // The body carries the account credentials and the id of the event to add to that
                // account.
                out.write("{\"Username\":\"fan@example.com\",\"Password\":\"paddock42\",\"EventsToAdd\":\"3\"}".getBytes());
            }
            // Reading the response code sends the request. A 200 confirms the account holds its
            // event before the device side starts.
            assertEquals(200, other.getResponseCode());
            // Event 1 is scheduled only on this device, so a correct merge must yield both 1 and
            // 3.
            new ScheduledEvent(1).toggleScheduled();

            MyScheduleActivity screen = Robolectric.buildActivity(MyScheduleActivity.class, MyScheduleActivity.createIntent(app)).setup().get();
            // the account-sync list, which My Schedule shows when schedule sharing is off in the config
            screen.getSupportFragmentManager().beginTransaction().replace(ResourceIds.content_frame, MyScheduleFragment.newInstance()).commitNow();
            idle();
            // A wrong password: the dialog that follows must show the server's error text and a
            // retry button.
            logIn(screen, "wrong");
            AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Invalid username or password", shadowOf(error).getMessage().toString());
            assertEquals("Try again", error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // Dismissed before retrying so it does not remain open beneath the next login's
            // dialogs.
            error.dismiss();

            logIn(screen, "paddock42");
            // The local event 1 plus the account's event 3.
            assertEquals("[1, 3]", ScheduledEvent.getScheduledIds(DatabaseProvider.getActiveUserDatabase()).toString());

            // the other sync mode's login posts the same credentials and brings the account's schedule
            DatabaseQueries.unscheduleAll(DatabaseProvider.getActiveUserDatabase());
            // The fragment installed by the earlier replace, looked up by its container.
            MyScheduleFragment fragment = (MyScheduleFragment) screen.getSupportFragmentManager().findFragmentById(ResourceIds.content_frame);
            // Runs the login task directly with the same credentials instead of through the
            // dialogs. The local schedule was just cleared, so getting back [1, 3] means the
            // account now also holds event 1, sent up by the first merge.
            AppUtils.executeTask(new LoginSyncTask(fragment, screen), "fan@example.com", "paddock42");
            idle();
            assertEquals("[1, 3]", ScheduledEvent.getScheduledIds(DatabaseProvider.getActiveUserDatabase()).toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the sync flow. Tapping the banner opens a first dialog, whose positive button leads to
     * the login dialog. The credentials are filled in there and submitted, and idle() after each
     * step lets dialogs and network work finish before the next lookup.
     */
    private static void logIn(MyScheduleActivity screen, String password) throws Exception {
        screen.findViewById(ResourceIds.empty_sponsor_banner).performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog login = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) login.findViewById(ResourceIds.schedule_sync_username)).setText("fan@example.com");
        ((EditText) login.findViewById(ResourceIds.schedule_sync_password)).setText(password);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Twenty rounds of draining the main looper and sleeping 50 ms, about one second, so
     * background work can post back.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
