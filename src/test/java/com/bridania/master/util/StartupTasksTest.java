/*
 * Runs StartupTasks end to end against an in-process HttpServer on loopback, covering a first
 * offline run that loads the bundled package, then a later run that downloads an update and
 * uploads user data. setUp resets preferences and databases and points the test services URL at
 * the server's port, and startUp waits on the completion callback while pumping the main looper.
 * The server's handler runs on its own thread and shares packageBody and packets with the tests.
 */
package com.bridania.master.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ServicesEnvironment;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.saves.MapPinSave;
import com.bridania.master.saves.PoiSave;
import com.bridania.master.saves.ScheduledEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The start's data path: StartupTasks, DataUpdateTask, PackageUpdateTask, StartupCallback, UserDataUploadTask. */
@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {
    /** One loopback backend for the class: the upload URL is fixed when UserDataUploadTask loads. */
    private static HttpServer server;
    /**
     * volatile because the test thread writes it and the server's handler thread reads it.
     */
    private static volatile String packageBody;
    /**
     * Holds each body posted to the packet endpoint, and the test drains it with a timed poll.
     */
    private static final BlockingQueue<String> packets = new LinkedBlockingQueue<>();

    private Context app;
    private Database db;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 asks for a free ephemeral port, which setUp reads back. Backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            int status = 200;
            // Package 100 gets a 404 while no body is set. String.valueOf then yields the text
            // "null" as the body, and a set body is served with 200.
            if (path.equals("/api/Fest.svc/packages/100")) {
                status = packageBody == null ? 404 : 200;
                body = String.valueOf(packageBody).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/api/Fest.svc/packet/post/")) {
                // The request body is read before the response is sent, so the upload's JSON is
                // captured.
                packets.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceProvider.init(app);
        DatabaseProvider.init(app);
        // AppContext needs a started activity, and the Model registry and caches are set up before
        // the databases are recreated and cleared.
        AppContext.init(Robolectric.buildActivity(Activity.class).setup().get());
        ModelCore.initialize(new ModelRegistry());
        db = DatabaseProvider.getActiveDatabase();
        db.recreate();
        DatabaseProvider.getActiveUserDatabase().recreate();
        ModelCore.clearAllCaches();
        PreferenceProvider.getMainPrefs().setServerMode(ServicesEnvironment.TEST_SERVICES);
        // Stage services with this base URL route every service call to the loopback server.
        PreferenceProvider.getMainPrefs().setStageServicesUrl("http://127.0.0.1:" + server.getAddress().getPort());
        // Each test starts as a first launch, and the first startUp clears the flag.
        PreferenceProvider.getSessionPrefs().setInitialLaunch();
        packageBody = null;
        packets.clear();
    }

    /** Starts the app's startup tasks and runs the main looper until they report completion. */
    private void startUp() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        new StartupTasks(done::countDown, app);
        // Completion may be posted to the main thread, so the looper is idled between waits of 50
        // ms, 400 times at most (20 s), before the count must be zero.
        for (int i = 0; i < 400 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, done.getCount());
    }

    private String title(long eventId) {
        // Clearing the caches forces the event to be read again from the database rather than from
        // a copy cached before the update.
        ModelCore.clearAllCaches();
        return ((Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, eventId)).getTitle();
    }

    private void firstRunOffline() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the mobile and Wi-Fi network info makes the app see no connection, so it
        // falls back to the bundled package.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        startUp();
    }

    @Test
    public void firstRunOfflineLoadsBundledPackage() throws InterruptedException {
        firstRunOffline();

        assertFalse(PreferenceProvider.getSessionPrefs().isInitialLaunch());
        assertEquals("Woodchopping Final", title(5));
        // The bundled package defines 4 schedule days.
        assertEquals(4, DatabaseQueries.getScheduleDayIds(db).size());
    }

    @Test
    public void laterRunDownloadsUpdateAndUploadsUserData() throws Exception {
        firstRunOffline();
        // Each toggle marks a user save, and the next startup uploads them.
        new ScheduledEvent(1).toggleScheduled();
        new ArtistLike(2).toggleLike();
        new PoiSave(3).toggleSaved();
        new MapPinSave(4).toggleSaved();
        // The update renames event 5, which shows the downloaded package was applied over the
        // bundled one.
        packageBody = "{\"Fieldays\":[{\"Events\":[{\"EventId\":5,\"Title\":\"Woodchopping Grand Final\"}]}]}";

        startUp();

        assertEquals("Woodchopping Grand Final", title(5));
        assertTrue(new ScheduledEvent(1).isScheduled() && new ArtistLike(2).isLiked() && new PoiSave(3).isTried() && new MapPinSave(4).isTried());
        String packet = null;
        for (int i = 0; i < 200 && packet == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            packet = packets.poll(50, TimeUnit.MILLISECONDS);
        }
        // The whole packet is the failure message, and only the first scheduled entry for event 1
        // is matched.
        assertTrue(packet, packet.contains("\"SchedulePackets\":[{\"EventId\":1,\"IsScheduled\":1"));
        // The dirty ids clear on another thread after the upload succeeds, so this waits up to 100
        // × 50 ms.
        for (int i = 0; i < 100 && !ScheduledEvent.getDirtyIds(DatabaseProvider.getActiveUserDatabase()).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(ScheduledEvent.getDirtyIds(DatabaseProvider.getActiveUserDatabase()).isEmpty());
    }

    @Test
    public void laterRunWithoutPackageStillCompletes() throws InterruptedException {
        firstRunOffline();

        startUp();

        assertEquals("Woodchopping Final", title(5));
    }
}
