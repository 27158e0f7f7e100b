/*
 * Robolectric tests that start the app the way the manifest launcher does. follow builds each
 * activity that the previous one starts until nothing new starts for a number of rounds. The tests
 * cover first launch against a stub server, onboarded launches, deep links, tapping every menu and
 * grid entry, crash handling under a security manager, and the rating prompt. undoProcessState
 * runs after each test because preferences and the global database outlive a test.
 */
package com.bridania.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppUtils;
import com.bridania.master.wristband.WristbandSplashActivity;
import com.nz.fieldays.stub.StubServer;

import java.nio.file.Path;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start from the manifest's launcher: launch, deep links, menu and home grid, crash recovery, rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the intent's screen and each screen it opens in turn; returns the last one. */
    private Activity follow(Intent intent) throws Exception {
        Activity screen = null;
        // quiet counts rounds with no new activity and restarts at 0 for each new screen. The
        // limit is checked each round: 300 rounds, about 60 s of looper time, while a
        // SplashAppActivity is current, and 40 rounds, about 8 s, otherwise, including before the
        // first screen.
        for (int quiet = 0; quiet < (screen instanceof SplashAppActivity ? 300 : 40); quiet++) {
            if (intent != null) {
                // Builds the class named by the intent's component, passing the intent, and runs
                // it through setup's full start lifecycle.
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                quiet = 0;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // idleFor advances only the main looper's clock; the real sleep gives work on other
            // threads time to finish.
            Thread.sleep(20);
            // This is null when nothing was started, so the round counts as quiet.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return screen;
    }

    /** PreferenceProvider and DatabaseProvider keep their instances for the process, as on a device: undo what later tests must not see. */
    @After
    public void undoProcessState() throws Exception {
        PreferenceProvider.getMainPrefs().setOnboardingComplete(false);
        // Ten idle rounds, 100 ms apart, let work that was posted after the preference change run
        // before the global database is recreated.
        for (int i = 0; i < 10; i++, Thread.sleep(100)) shadowOf(Looper.getMainLooper()).idle();
        DatabaseProvider.getGlobalDatabase().recreate();
    }

    private Intent launcher(String link) {
        // The package manager's launch intent targets the manifest's launcher activity; a link is
        // added as the intent data.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return link == null ? intent : intent.setData(Uri.parse(link));
    }

    @Test
    public void firstLaunchDownloadsTheFestivalAndShowsOnboarding() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        // The finally block stops the server even when the assertion fails.
        try {
            assertEquals("com.nz.fieldays.OnboardingActivity", follow(launcher(null)).getClass().getName());
        } finally {
            server.stop();
        }
        // Checked after the server stops, this shows the downloaded festival data was loaded into
        // the model core.
        assertNotNull(ModelCore.getInstance().getModel(Model.ModelType.NEWS, 90001));
    }

    /** The first onboarded launch shows the wristband splash (GP_SPLASH_SHOW_ENABLED); once it was shown, launches open Discover. */
    @Test
    public void onboardedLaunchOpensTheWristbandSplashOnceThenDiscover() {
        PreferenceProvider.getMainPrefs().setOnboardingComplete(true);
        // Building the splash from the first resolved intent is what makes the second resolution
        // return Discover.
        Intent first = SplashAppActivity.resolveLaunchIntent(app, new Intent());
        assertEquals("com.bridania.master.wristband.WristbandSplashActivity", first.getComponent().getClassName());
        Robolectric.buildActivity(WristbandSplashActivity.class, first).setup();
        assertEquals("com.bridania.master.discover.DiscoverMultiActivity",
                SplashAppActivity.resolveLaunchIntent(app, new Intent()).getComponent().getClassName());
    }

    @Test
    public void deepLinkOpensTheArtist() throws Exception {
        Activity screen = follow(launcher("http://fieldays.example/open?ArtistId=2"));
        assertEquals("com.bridania.master.lineup.artist.ArtistDetailActivity", screen.getClass().getName());
        assertEquals(2L, screen.getIntent().getLongExtra("OPEN_ARTIST_BY_ID", -1));
    }

    @Test
    public void deepLinkPinAndStageOpenTheirScreens() {
        // Each row holds the query, the activity it should start, and the extra that should carry
        // the id.
        String[][] links = {{"MapPinId=10", "com.bridania.master.retail.poi.POIDetailActivity", "poi_id"},
                {"StageId=1", "com.bridania.master.lineup.stage.StageActivity", "StageId"}};
        for (String[] link : links) {
            // Only create runs, then handleSpecialLaunch is called directly on the splash's
            // intent, so the started activity can be read right after.
            Activity splash = Robolectric.buildActivity(SplashPromoterActivity.class, launcher("http://fieldays.example/open?" + link[0])).create().get();
            AppUtils.handleSpecialLaunch(splash.getIntent(), splash);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(link[1], opened.getComponent().getClassName());
            // The number after '=' is parsed; for example, "MapPinId=10" gives 10, and it is
            // compared with the extra, which defaults to -1 when missing.
            assertEquals(Long.parseLong(link[0].split("=")[1]), opened.getLongExtra(link[2], -1));
        }
    }

    /** A link whose AppId is not a number starts the splash and leaves the stored app id as it was. */
    @Test
    public void deepLinkWithATextAppIdKeepsTheStoredAppId() {
        // The stored id is read before the launch so it can be compared after it.
        int appId = PreferenceProvider.getMainPrefs().getStoredAppId();
        Robolectric.buildActivity(SplashPromoterActivity.class, launcher("http://fieldays.example/open?AppId=fieldays")).create();
        assertEquals(appId, PreferenceProvider.getMainPrefs().getStoredAppId());
    }

    private static void clickables(View view, List<View> found) {
        // Only clickable leaf views are collected, but every ViewGroup is searched, so the list
        // follows depth-first view order.
        if (view.isClickable() && !(view instanceof ViewGroup)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickables(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void menuAndHomeGridOpenTheirScreens() throws Exception {
        // Loads the bundled package into the active database so the home grid and menu have
        // entries.
        ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), DatabaseProvider.getActiveDatabase(), false);
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) home.findViewById(ResourceIds.drawer_layout)).getDrawerLockMode(Gravity.LEFT));
        List<View> entries = new ArrayList<>();
        clickables(home.getWindow().getDecorView(), entries);
        List<String> opened = new ArrayList<>();
        for (View entry : entries) {
            entry.performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            // A click that starts nothing is recorded as null, and the common package prefix is
            // removed so the expected list stays short.
            opened.add(next == null ? null : next.getComponent().getClassName().replace("com.bridania.master.", ""));
        }
        // the home grid, then the menu (Radio opens the configured Slacker screen, which this build has not)
        assertEquals("discover.DiscoverMultiActivity,com.nz.fieldays.WhatsOnActivity,lineup.schedule.MyScheduleActivity,map.MapTabActivity,"
                + "retail.ConfigurableRetailTabActivity,social.NewsAndSocialTabActivity,social.faq.FaqActivity,camera.CameraActivity,weather.WeatherActivity,settings.SettingsActivity,"
                + "LandingActivity,discover.DiscoverMultiActivity,com.nz.fieldays.WhatsOnActivity,lineup.schedule.MyScheduleActivity,map.MapTabActivity,"
                + "retail.ConfigurableRetailTabActivity,social.NewsAndSocialTabActivity,social.NewsAndSocialTabActivity,social.faq.FaqActivity,trivia.TriviaActivity,radio.RadioActivity,"
                + "radio.WatchAndListenTabActivity,"
                + "radio.RequestActivity,lineup.TVActivity,lineup.ticket.TicketsActivity,social.NewPostActivity,push.gcm.DemoGCMActivity,"
                + "camera.CameraActivity,photobingo.PhotoBingoActivity,weather.WeatherActivity,lineup.partner.PartnersActivity,web.WebActivity,settings.SettingsActivity,"
                + "retail.SingleRetailActivity,retail.RetailTicketsActivity,promoter.AppListActivity,web.DualViewWebActivity,web.DualViewWebActivity,demo.BridaniaFeaturesActivity,demo.BridaniaFeaturesOld", String.join(",", opened));
        // back on the home screen, it draws again while the drawers that each opening closed settle
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing the whole decor view into a 320 by 470 bitmap checks that the screen can still
        // draw after all the clicks.
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void repeatedCrashesWipeAndShowAppCrash() {
        // The handler in place at this point is called directly three times instead of letting a
        // real exception escape.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // All permission checks pass, but System.exit becomes a SecurityException, so the
        // handler's exit lands in the catch below instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        // Clearing the flag first means the later assertion shows that the crash handling set it.
        PreferenceProvider.getSessionPrefs().clearInitialLaunch();
        List<String> opened = new ArrayList<>();
        try {
            for (int crash = 0; crash < 3; crash++) {
                try {
                    handler.uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
                } catch (SecurityException exited) {
                    // Each exit is followed by reading the activity the handler started before
                    // exiting; the first two crashes restart the splash and the third opens
                    // AppCrashActivity.
                    opened.add(shadowOf(app).getNextStartedActivity().getComponent().getClassName().replace("com.bridania.master.", ""));
                }
            }
        } finally {
            // The security manager is removed even if a crash escapes, so later tests can exit
            // normally.
            System.setSecurityManager(null);
        }
        assertEquals("SplashPromoterActivity,SplashPromoterActivity,AppCrashActivity", String.join(",", opened));
        assertTrue(PreferenceProvider.getSessionPrefs().isInitialLaunch());
        Robolectric.buildActivity(AppCrashActivity.class).setup();
        // The crash screen has to show a dialog with a non-empty message.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
    }

    @Test
    public void ratingPromptOnceAfterConfiguredLaunches() {
        // This runs one launch fewer than the configured count; for example, a count of 5 gives
        // four launches with no prompt, the fifth shows it, and the sixth shows no new dialog.
        for (int launch = 1; launch < PreferenceProvider.getMainPrefs().getAppRatingUsesUntilPrompt(); launch++) {
            Robolectric.buildActivity(LandingActivity.class).setup();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.buildActivity(LandingActivity.class).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PreferenceProvider.getMainPrefs().getAppRatingMessage(), shadowOf(prompt).getMessage());
        Robolectric.buildActivity(LandingActivity.class).setup();
        // assertSame shows that the extra launch created no new dialog, so the prompt appears only
        // once.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }
}
