/*
 * Checks that package JSON lands in the festival database and can be read back through ModelCore
 * and DatabaseQueries, whether it is read from the bundled asset or downloaded from a local HTTP
 * server. Each test starts from setUp, which initialises the providers and rebuilds both the
 * content and user databases, so no rows or cached models carry over. Update tests first load the
 * bundled package and then call update. update serves a JSON body on loopback and passes the
 * download through the same loadCoreData path, with its last flag set to true, before the
 * assertions read the merged result.
 */
package com.bridania.master.modelcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ServicesEnvironment;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.model.POI;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.saves.PoiSave;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.AppContext;
import com.bridania.master.util.LanguageHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DataCoreTest {
    private Context app;
    /**
     * Content database that loadCoreData writes into and the queries read; tests that check user
     * data fetch the user database separately.
     */
    private Database db;

    @Before
    public void setUp() {
        // The providers are initialised before the database handles are taken from them.
        // Recreating both databases and calling clearAllCaches then drops any rows and cached
        // models left by an earlier test.
        app = RuntimeEnvironment.getApplication();
        PreferenceProvider.init(app);
        DatabaseProvider.init(app);
        AppContext.init(app);
        ModelCore.initialize(new ModelRegistry());
        db = DatabaseProvider.getActiveDatabase();
        db.recreate();
        DatabaseProvider.getActiveUserDatabase().recreate();
        ModelCore.clearAllCaches();
    }

    private void loadBundled() throws IOException {
        // The asset path is built from the stored app id, so the bundled package read is the one
        // for whichever app the main preferences name.
        InputStream in = app.getAssets().open("pkgs/" + PreferenceProvider.getMainPrefs().getAppId() + "/package.json");
        ModelCore.getInstance().loadCoreData(in, db, false);
    }

    /** Serves body at the packages path on loopback, points the server setting at it, downloads and applies it. */
    private void update(String body) throws IOException {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // stage URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only requests under this path are answered, so the packages URL built from the stage
        // setting must lead here.
        server.createContext("/api/Fest.svc/packages/100", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, so bodies with
            // multi-byte characters are framed correctly.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            // Test server mode makes the packages URL come from the stage URL set on the next
            // line.
            PreferenceProvider.getMainPrefs().setServerMode(ServicesEnvironment.TEST_SERVICES);
            PreferenceProvider.getMainPrefs().setStageServicesUrl("http://127.0.0.1:" + server.getAddress().getPort());
            // Models cached from the bundled load are dropped, so lookups after the update read
            // the updated rows.
            ModelCore.clearAllCaches();
            ModelCore.getInstance().loadCoreData(new URL(LanguageHelper.getPackagesUrl()).openStream(), db, true);
        } finally {
            // The server is stopped without delay and prod mode is restored even when the download
            // or the load throws.
            server.stop(0);
            PreferenceProvider.getMainPrefs().setServerMode(ServicesEnvironment.PROD_SERVICES);
        }
    }

    private int count(String table) {
        // The cursor is closed in finally even if counting throws; only the number of rows
        // matters, not their columns.
        Cursor c = db.rawQuery("SELECT * FROM " + table);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void firstRunLoadsBundledPackage() throws IOException {
        loadBundled();

        // Loading the package clears the initial-launch flag in the session preferences.
        assertFalse(PreferenceProvider.getSessionPrefs().isInitialLaunch());
        assertEquals(4, DatabaseQueries.getScheduleDayIds(db).size());
        Event event = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, 5);
        assertEquals("Woodchopping Final", event.getTitle());
        assertEquals(2, DatabaseQueries.getEventIdsByStage(db, 3).size());
        assertEquals("Competition", DatabaseQueries.getEventTypeName(db, 1L));
        assertEquals(2, DatabaseQueries.getArtistIdsForEvent(db, 5).get(0).longValue());
        assertEquals("Machinery", DatabaseQueries.getEventTags(1L, true).get(0).getDisplayName());
        assertEquals("Farm Gate Coffee", ((POI) ModelCore.getInstance().getModel(Model.ModelType.POI, 10)).getTitle());
        assertEquals("Hamilton", DatabaseQueries.getMapPinAddress(db, 10).city);
        assertEquals(1, DatabaseQueries.getSubTypeIdsByPin(db, 11).size());
        assertEquals(2, DatabaseQueries.getMapPinIdsByCategory(db, 1).size());
        assertEquals(1, DatabaseQueries.getAllParkingIds(db).size());
        assertEquals(3, DatabaseQueries.getNewsIds().size());
        assertEquals(1, DatabaseQueries.getFeedIds().size());
        assertEquals(1, DatabaseQueries.getFaqsByCategory(db, 2).size());
        assertEquals(2, DatabaseQueries.getAllPartnerIds(db).size());
        // Each of these tables must get at least one row, and the table name is the message if one
        // is empty.
        for (String table : new String[] {"Sponsors", "Tickets", "Weathers", "ColorOverlays", "ImageOverlays", "FeaturedArtists", "FeaturedEvents", "MenuItems", "MapPinItem"}) {
            assertTrue(table, count(table) > 0);
        }
    }

    @Test
    public void updateUpsertsDeletesRemovedAndReplacesWeathers() throws IOException {
        loadBundled();

        // A block that no assertion reads comes first. Then Events renames event 5, adds event 7
        // and flags event 6 as removed, and Weathers carries a single row.
        update("{\"Fieldays\":[{\"Spaceships\":[{\"Id\":1}]},"
                + "{\"Events\":[{\"EventId\":5,\"Title\":\"Woodchopping Grand Final\"},{\"EventId\":7,\"Title\":\"Shearing\",\"StageId\":3},{\"EventId\":6,\"IsRemoved\":true}]},"
                + "{\"Weathers\":[{\"Epoch\":1781380800,\"Conditions\":\"Fine\"}]}]}");

        assertEquals("Woodchopping Grand Final", ((Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, 5)).getTitle());
        // Six ids remain after event 7 is added and event 6, flagged IsRemoved, is deleted.
        assertEquals(6, DatabaseQueries.getAllEventIds(db).size());
        assertFalse(DatabaseQueries.getAllEventIds(db).contains(6L));
        // The update's single weather row replaces the stored weathers rather than adding to them.
        assertEquals(1, count("Weathers"));
    }

    @Test
    public void unknownFirstMapPinTypeStillLoadsTheNextType() throws IOException {
        loadBundled();

        // Stalls comes first with only an Id, ahead of the EatDrink pin that the assertion reads
        // back.
        update("{\"Fieldays\":[{\"MapPins\":{\"Stalls\":[{\"Id\":1}],"
                + "\"EatDrink\":[{\"MapPinId\":13,\"MapPinTypeId\":1,\"MapPinName\":\"Curry Hut\"}]}}]}");

        assertEquals("Curry Hut", ((POI) ModelCore.getInstance().getModel(Model.ModelType.POI, 13)).getTitle());
    }

    @Test
    public void pinAddressWithoutIsRemovedIsStored() throws IOException {
        loadBundled();

        // The address object has no IsRemoved field, and the test expects it to be stored anyway.
        update("{\"Fieldays\":[{\"MapPins\":{\"EatDrink\":[{\"MapPinId\":13,\"MapPinTypeId\":1,\"MapPinName\":\"Curry Hut\","
                + "\"MapPinAddress\":{\"AddressId\":2,\"City\":\"Cambridge\"}}]}}]}");

        assertEquals("Cambridge", DatabaseQueries.getMapPinAddress(db, 13).city);
    }

    @Test
    public void truncatedUpdateKeepsStoredWeathers() throws IOException {
        loadBundled();

        // The body breaks off mid-object, so it is not valid JSON; the weathers from the bundled
        // package must stay.
        update("{\"Fieldays\":[{\"Weathers\":[{\"Epoch\":1781380800,\"Conditions\":\"Fine\"},{\"Epo");

        // Two is the number of weather rows the bundled package leaves, unchanged by the broken
        // update.
        assertEquals(2, count("Weathers"));
    }

    @Test
    public void userDataSurvivesPackageUpdate() throws IOException {
        loadBundled();
        // The schedule, like and save rows go to the user database, which the package update must
        // leave intact.
        new ScheduledEvent(1).schedule();
        new ArtistLike(2).toggleLike();
        new PoiSave(10).toggleSaved();

        // This update rewrites event 1, the event that was just scheduled.
        update("{\"Fieldays\":[{\"Events\":[{\"EventId\":1,\"Title\":\"Tractor Pull Heats\"}]}]}");

        Database user = DatabaseProvider.getActiveUserDatabase();
        assertTrue(ScheduledEvent.getScheduledIds(user).contains(1L));
        assertTrue(ArtistLike.getLikedIds(user).contains(2L));
        assertTrue(new PoiSave(10).isTried());
    }

    @Test
    public void settingsBlockOverridesPreferences() throws IOException {
        // No bundled package is loaded here; a lone Settings block inside the top-level array is
        // enough for its values to reach the session preferences.
        ModelCore.getInstance().loadCoreData(new ByteArrayInputStream(
                "{\"P\":[{\"Settings\":{\"General\":{\"FestivalName\":\"Fieldays 2027\"},\"URLs\":{\"TicketsUrl\":\"http://127.0.0.1:1/t\"}}}]}"
                        .getBytes(StandardCharsets.UTF_8)), db, false);

        assertEquals("Fieldays 2027", PreferenceProvider.getSessionPrefs().getFestivalName());
        assertEquals("http://127.0.0.1:1/t", PreferenceProvider.getSessionPrefs().getTicketUrl());
    }
}
