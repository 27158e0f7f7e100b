/*
 * Tests the Facebook-based schedule sharing, with a StubServer running and a Robolectric shadow
 * installed for Facebook requests. Setup starts the server, reloads the festival, empties the
 * local schedule and selects production services, and teardown stops the server. Data is seeded by
 * plain HTTP requests through send(). The first test signs in with a token and checks the friend
 * counts, the friends tab, a friend's schedule and the sync. The second seeds a shared schedule
 * object and checks that the startup path updates it to match the device.
 */
package com.bridania.master.lineup.schedule.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ServicesEnvironment;
import com.bridania.master.facebook.sharing.FacebookApplication;
import com.bridania.master.lineup.schedule.MyScheduleActivity;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.sharing.ScheduleSharing;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.nz.fieldays.stub.StubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import com.bridania.master.social.ShadowFacebookRequest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFacebookRequest.class)
public class ScheduleSharingTest {

    private final StubServer server = new StubServer(Path.of(".."));

    @Before
    public void startTheServerWithTheFestival() throws Exception {
        server.start();
        BundledFestival.load(RuntimeEnvironment.getApplication());
        ModelCore.clearAllCaches();
        DatabaseQueries.unscheduleAll(DatabaseProvider.getActiveUserDatabase());
        PreferenceProvider.getMainPrefs().setServerMode(ServicesEnvironment.PROD_SERVICES);
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    /** Signed in with Facebook (after My Schedule was opened signed out): My Schedule counts the friends going to each event, its friends tab lists the friend who shares and opens their schedule; sync shares mine and brings the Facebook user's stored one. */
    @Test
    public void friendsSchedulesAndFacebookSync() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Seeds the account behind the token with event 3, as another device would.
        send("http://127.0.0.1:8765/api/Schedule.svc/sync", "{\"AccessToken\":\"fan-token\",\"EventsToAdd\":\"3\"}", null);
        // Stores a shared schedule holding events 1 and 5 for a second user, who later appears as
        // the friend who shares.
        send("https://api.parse.com/1/classes/Schedule", "{\"userId\":\"100002\",\"eventIds\":[1,5]}", "parse-app-stand-in");
        // This instance is discarded: only the second screen, built after sign-in, is asserted on.
        Robolectric.buildActivity(MyScheduleActivity.class, MyScheduleActivity.createIntent(app)).setup(); // opened before signing in
        idle();
        // Opens a Facebook session from an existing token carrying the profile and friends
        // permissions, without any login UI.
        Session.openActiveSessionWithAccessToken(app, AccessToken.createFromExistingAccessToken("fan-token", null, null, AccessTokenSource.CLIENT_TOKEN, Arrays.asList("public_profile", "user_friends")), null);
        // Event 1 is scheduled locally, and it is also the one event the seeded friend has.
        new ScheduledEvent(1).toggleScheduled();

        MyScheduleActivity screen = Robolectric.buildActivity(MyScheduleActivity.class, MyScheduleActivity.createIntent(app)).setup().get();
        idle();
        // One row, for event 1. The trailing 1 is the count of friends going, since only the
        // seeded friend has that event.
        assertEquals("Waikato Tractor Club|10|1", rows(screen.findViewById(android.R.id.list)));
        screen.findViewById(ResourceIds.my_schedule_sharing_my_friends).performClick();
        idle();
        ListView friends = (ListView) screen.findViewById(ResourceIds.my_schedule_sharing_my_friends_list);
        // The friend's row reports one event in common, event 1.
        assertEquals("Aroha Smith|1 event in your schedule", rows(friends));
        // The tap is on position 0, with a null view and an id of 0.
        friends.performItemClick(null, 0, 0);
        Intent friend = shadowOf(screen).getNextStartedActivity();
        Activity f = Robolectric.buildActivity(MyScheduleSharingFriendActivity.class, friend).setup().get();
        idle();
        // This collect keeps every visible text, so venue, category and status labels appear too.
        // Both of the friend's events are listed, and the one in my schedule carries its scheduled
        // label.
        assertEquals("Tractor Pull|Main Arena|Competition|1 scheduled|Woodchopping Final|Competition|Chainsaws", rows(f.findViewById(ResourceIds.my_schedule_share_friend_events_list)));

        // Back on the "me" tab, the sync button is pressed, and the confirmation dialog's positive
        // button then starts the sync.
        screen.findViewById(ResourceIds.my_schedule_sharing_me).performClick();
        screen.findViewById(ResourceIds.schedule_sharing_sync_btn).performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the sync the local schedule holds the union: the local event 1 plus the account's
        // event 3.
        assertEquals("[1, 3]", ScheduledEvent.getScheduledIds(DatabaseProvider.getActiveUserDatabase()).toString());
        // The new row, for event 3, shows 0 friends going.
        assertEquals("Waikato Tractor Club|10|1|Dairy Futures|30|0", rows(screen.findViewById(android.R.id.list)));
        // Queries the schedule stored for the signed-in user and checks that it now starts with
        // event 1, the schedule this device shared.
        assertTrue(send("https://api.parse.com/1/classes/Schedule?where=%7B%22userId%22%3A%22100001%22%7D", null, "parse-app-stand-in").contains("\"eventIds\":[1"));
    }

    /** With schedule sharing on, the next start brings the schedule shared on Facebook up to date with this device's. */
    @Test
    public void startSyncsTheSharedSchedule() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Session.openActiveSessionWithAccessToken(app, AccessToken.createFromExistingAccessToken("fan-token", null, null, AccessTokenSource.CLIENT_TOKEN, Arrays.asList("public_profile", "user_friends")), null);
        // Creates a shared schedule object holding event 3. Only the digits of the reply are kept
        // as its id; a reply of {"id":"42"} would become 42.
        String shared = send("https://graph.facebook.com/me/objects/" + FacebookApplication.getNamespace() + ":schedule?access_token=fan-token&object="
                + URLEncoder.encode("{\"title\":\"My Schedule\",\"data\":{\"event_ids\":[3]}}", "UTF-8"), "", null).replaceAll("\\D", "");
        // The device and the shared object now differ: event 1 here, event 3 there.
        new ScheduledEvent(1).toggleScheduled();
        // Sharing is switched on before startup so that the startup path has something to sync.
        ScheduleSharing.getInstance().setEnabled(true);

        Robolectric.buildActivity(SplashPromoterActivity.class).setup(); // the launcher
        Intent splash = null;
        // Polls up to 100 rounds of idle(), each about two seconds of sleep, and stops at the
        // first Intent the launcher starts.
        for (int i = 0; i < 100 && (splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) idle();
        // The splash activity is built from that Intent. Running it is what must update the shared
        // object checked below.
        Robolectric.buildActivity(SplashAppActivity.class, splash).setup();
        idle();
        // Reads the object back by its id. Its event_ids must now be exactly [1], the device's
        // schedule in place of the earlier [3].
        assertTrue(send("https://graph.facebook.com/" + shared + "?access_token=fan-token", null, null).contains("\"event_ids\":[1]"));
    }

    /**
     * Sends one request and returns the whole response body. A null body means a plain GET, while
     * any non-null body, even an empty one, is written as JSON, which makes it a POST. A non-null
     * parseApp is sent in the X-Parse-Application-Id header. getInputStream throws on an error
     * status, so a failed request fails the test.
     */
    private static String send(String url, String body, String parseApp) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (parseApp != null) c.setRequestProperty("X-Parse-Application-Id", parseApp);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes()); }
        }
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes()); }
    }

    /**
     * Forty rounds of draining the main looper and sleeping 50 ms, about two seconds, for network
     * work to post back.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Returns "(no adapter)" when the list has no adapter yet, so the assertion reports a readable
     * mismatch instead of a NullPointerException.
     */
    private static String rows(View v) {
        ListView list = (ListView) v;
        StringBuilder out = new StringBuilder();
        if (list.getAdapter() == null) return "(no adapter)";
        for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), out);
        return out.length() == 0 ? "" : out.substring(1);
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // No words are filtered here: every visible, non-empty text is kept.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
