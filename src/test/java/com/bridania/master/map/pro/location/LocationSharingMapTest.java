/*
 * Runs the friends' location map end to end against a local StubServer, with Facebook requests
 * going through a shadow class. The test seeds a friend's shared location on the server, opens a
 * Facebook session, opens the map through the home screen, and checks the friend's pin and
 * picture. It then turns sharing on, feeds a simulated location and runs the promoter and app
 * splash screens, which upload the position. It reads that position back from the server and turns
 * sharing off again. send talks to the server over HTTP, pins lists the visible marker titles of
 * fragment 0's map, and idle drains the main looper.
 */
package com.bridania.master.map.pro.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.general.NothingHereYetActivity;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.map.pro.ProRootMapFragment;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.social.ShadowFacebookRequest;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.google.android.gms.maps.model.Marker;
import com.nz.fieldays.stub.StubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFacebookRequest.class)
public class LocationSharingMapTest {
    /**
     * The location-share collection on the server; the queries below append a where filter to read
     * one user's records.
     */
    private static final String PARSE = "https://api.parse.com/1/classes/LocationShare";

    /** Signed in with Facebook, the friends' map shows where a friend last shared, with their picture; its switch shares my location, and off removes it. */
    @Test
    public void friendsLocationsAndMySharingSwitch() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            BundledFestival.load(app);
            DatabaseProvider.getGlobalDatabase().recreate();
            ModelCore.getInstance().loadCoreData(app.getResources().openRawResource(ResourceIds.map_configuration), DatabaseProvider.getGlobalDatabase(), true);
            // Seeds the friend's record before the map opens, so the first fetch returns their
            // pin.
            send(PARSE, "{\"userId\":\"100003\",\"latitude\":-37.865,\"longitude\":175.34}");
            // An active session with the friends permission; its requests go through
            // ShadowFacebookRequest, named in @Config.
            Session.openActiveSessionWithAccessToken(app, AccessToken.createFromExistingAccessToken("fan-token", null, null, AccessTokenSource.CLIENT_TOKEN, Arrays.asList("public_profile", "user_friends")), null);

            NothingHereYetActivity home = Robolectric.buildActivity(NothingHereYetActivity.class).setup().get();
            View entry = new View(home);
            entry.setTag("prolocation");
            home.onClickMap(entry);
            ActivityController<MapTabActivity> map = Robolectric.buildActivity(MapTabActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            idle();
            assertEquals(List.of("Ben Walker"), pins(map.get()));
            assertEquals(256, ((LocationMapOverlay) root(map.get()).getSavedPinStore()).getProfileBitmap("Ben Walker").getWidth()); // the Graph picture

            map.get().findViewById(ResourceIds.my_schedule_friends_options_btn).performClick();
            Location here = new Location("gps");
            here.setLatitude(-37.864);
            here.setLongitude(175.338);
            // A simulated location at -37.864, 175.338; the server query below looks for that
            // longitude.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            Robolectric.buildActivity(SplashPromoterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            idle();
            Robolectric.buildActivity(SplashAppActivity.class, shadowOf(app).getNextStartedActivity()).setup(); // the next start's splash shares it
            idle();
            // The user's own record on the server now holds the simulated longitude.
            assertTrue(send(PARSE + "?where=%7B%22userId%22%3A%22100001%22%7D", null).contains("175.338"));
            // Pausing and resuming the same activity makes the map fetch again, now including the
            // user's own pin.
            map.pause().resume();
            idle();
            assertEquals(List.of("Ben Walker", "My last location"), pins(map.get()));

            map.get().findViewById(ResourceIds.my_schedule_friends_options_btn).performClick();
            idle();
            assertEquals(List.of("Ben Walker"), pins(map.get()));
            // Turning sharing off removes the user's record, so the same query returns an empty
            // results list.
            assertEquals("{\"results\":[]}", send(PARSE + "?where=%7B%22userId%22%3A%22100001%22%7D", null));
        } finally {
            server.stop();
        }
    }

    private static List<String> pins(MapTabActivity map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : root(map).getGoogleMap().getMarkers()) {
            if (marker.isVisible()) titles.add(marker.getTitle());
        }
        return titles;
    }

    private static ProRootMapFragment root(MapTabActivity map) {
        return (ProRootMapFragment) map.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * POSTs the body as JSON when one is given, since setDoOutput switches HttpURLConnection to
     * POST, and GETs otherwise; the reply is decoded with the platform default charset, and a
     * non-2xx status throws from getInputStream.
     */
    private static String send(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("X-Parse-Application-Id", "parse-app-stand-in");
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes()); }
        }
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes()); }
    }

    private static void idle() throws Exception {
        // Sixty rounds, 50 ms apart (about three seconds), for network replies to reach the main
        // thread.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
