/*
 * Robolectric tests drive SettingsActivity through its buttons and toggles, then check what each
 * action leaves in the preferences, the database, the started intents and the dialogs. Each test
 * builds a fresh screen with open(), and confirm() accepts the newest AlertDialog, which is how
 * resets, log-outs and the code prompt are accepted. The update tests start a StubServer on the
 * parent directory and poll until the progress dialog closes. Preference and database state
 * carries from one test to the next, so some tests reset it first or in a finally block.
 */
package com.bridania.master.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ServicesEnvironment;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.ScheduleSharing;
import com.bridania.master.social.TwitterLoginActivity;
import com.bridania.master.social.faq.FaqDetailsActivity;
import com.bridania.master.util.AppContext;
import com.bridania.master.util.AppUtils;
import com.bridania.master.view.FestToggle;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.nz.fieldays.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.net.URL;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Robolectric simulates the Android framework, the main looper and the dialogs on the JVM, so
 * clicks and dialog buttons can be driven directly.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Builds the activity from its own createIntent and runs it through setup (create, start,
     * resume). It then idles the main looper so work posted during start-up has run before any
     * view is touched. Tests call it again after changing a login state so that a new instance
     * reads that state.
     */
    private SettingsActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * Presses the positive button of the most recently shown AlertDialog. It then idles the looper
     * so the click's follow-up work has run before the assertions. It must follow a click that
     * showed a dialog, with the looper idled so that the dialog exists.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reset user data: after the confirm, data is marked for reload and the app restarts from the splash. */
    @Test
    public void resetUserDataRestartsAfterConfirm() {
        SettingsActivity settings = open();
        // Clearing the flag first means the assertion before the confirm shows the click alone
        // does not set it, and the assertion after shows the confirm does.
        PreferenceProvider.getSessionPrefs().clearInitialLaunch();
        settings.findViewById(ResourceIds.settings_new_reset_update_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceProvider.getSessionPrefs().isInitialLaunch());
        confirm();
        assertTrue(PreferenceProvider.getSessionPrefs().isInitialLaunch());
        // The shadow records the intents the activity started; this reads the one started by the
        // confirm.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashPromoterActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /** Reset map data: after the confirm, the downloaded map update is dropped and the bundled map is used again. */
    @Test
    public void resetMapDataDropsTheMapUpdate() {
        SettingsActivity settings = open();
        // Loads the map configuration resource into the global database so at least one
        // MapConfiguration row exists for get(0).
        ModelCore.getInstance().loadCoreData(settings.getResources().openRawResource(ResourceIds.map_configuration),
                DatabaseProvider.getGlobalDatabase(), true);
        MapConfiguration map = MapConfiguration.dao.getAllConfigurations().get(0);
        // Gives the row a downloaded update (a path and version 9) and saves it, so the reset has
        // an update to drop.
        map.setUpdatePath("maps/update");
        map.setUpdateVersionNumber(9);
        map.saveUpdate();
        settings.findViewById(ResourceIds.settings_new_reset_map_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        // Reads the row again from the DAO because the reset changes the database, not this
        // object.
        map = MapConfiguration.dao.getAllConfigurations().get(0);
        assertFalse(map.hasUpdate());
        DatabaseProvider.getGlobalDatabase().recreate(); // the map rows would outlive this test
    }

    /** Update now: the data package is downloaded from the server while the dialog shows. */
    @Test
    public void updateNowLoadsTheServerPackage() throws Exception {
        // The stub server answers the update request from files under the parent directory. The
        // finally block stops it even when an assertion fails.
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            SettingsActivity settings = open();
            AppContext.init(settings); // the start keeps its first screen here
            settings.findViewById(ResourceIds.settings_new_update_data).performClick();
            // Polls at most 300 times with 100 ms sleeps, about 30 seconds. It idles the main
            // looper each round so results posted by the download are delivered, and stops as soon
            // as the progress dialog closes.
            for (int i = 0; i < 300 && ShadowProgressDialog.getLatestDialog().isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
            // Checks both sides of the update: news 90001 from the package is present and news id
            // 1 is gone.
            assertTrue(DatabaseQueries.getNewsIds().contains(90001L));
            assertFalse(DatabaseQueries.getNewsIds().contains(1L));
        } finally {
            server.stop();
        }
    }

    /** Twitter: logged out, the entry opens the Twitter sign-in; logged in, it unlinks after the confirm. */
    @Test
    public void twitterLogInAndOut() {
        SettingsActivity settings = open();
        Button twitter = (Button) settings.findViewById(ResourceIds.settings_new_twitter_login);
        // The button's label shows the login state; without stored tokens it reads "Log in" and a
        // tap starts the sign-in activity.
        assertEquals("Log in", twitter.getText().toString());
        twitter.performClick();
        assertEquals(TwitterLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Stores a token pair, then opens a new activity so the screen reads the logged-in state.
        PreferenceProvider.getMainPrefs().setTwitterTokens(new String[] {"token", "secret"});
        settings = open();
        twitter = (Button) settings.findViewById(ResourceIds.settings_new_twitter_login);
        assertEquals("Log out", twitter.getText().toString());
        twitter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        // Tokens written through getMainPrefs are checked through getFeaturePrefs, so both must
        // read the same stored tokens.
        assertFalse(PreferenceProvider.getFeaturePrefs().hasTwitterTokens());
        // The same Button instance is checked after the confirm, so the label must change in place
        // without reopening the screen.
        assertEquals("Log in", twitter.getText().toString());
    }

    /** Facebook: logged out, the entry starts the SDK's login; logged in, its log-out confirm closes the session. */
    @Test
    public void facebookLogInAndOut() {
        SettingsActivity settings = open();
        settings.findViewById(ResourceIds.settings_new_facebook).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Opens an active SDK session from a made-up client token with only public_profile; the
        // next screen reads this as logged in.
        Session.openActiveSessionWithAccessToken(settings, AccessToken.createFromExistingAccessToken("fb-token", null, null,
                AccessTokenSource.CLIENT_TOKEN, Arrays.asList("public_profile")), null);
        settings = open();
        Button facebook = (Button) settings.findViewById(ResourceIds.settings_new_facebook);
        assertEquals("Log out", facebook.getText().toString());
        facebook.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        assertFalse(PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen());
        // Only the prefix is compared, so any text after "Log in" is allowed.
        assertTrue(facebook.getText().toString().startsWith("Log in"));
    }

    /** Sharing switches: without a Facebook login both are forced off; with one, a tap turns each on for the sharing code. */
    @Test
    public void sharingSwitchesNeedFacebook() {
        // Both sharing flags are on before the screen opens, so a false result shows the screen
        // turned them off because no Facebook session exists.
        LocationSharing.setEnabled(true);
        ScheduleSharing.getInstance().setEnabled(true);
        SettingsActivity settings = open();
        // The OR fails the test if either flag is still on.
        assertFalse(LocationSharing.isEnabled() || ScheduleSharing.getInstance().isEnabled());
        assertFalse(((FestToggle) settings.findViewById(ResourceIds.settings_new_schedule_share_toggle)).isChecked());
        Session.openActiveSessionWithAccessToken(settings, AccessToken.createFromExistingAccessToken("fb-token", null, null,
                AccessTokenSource.CLIENT_TOKEN, Arrays.asList("public_profile")), null);
        settings = open();
        FestToggle schedule = (FestToggle) settings.findViewById(ResourceIds.settings_new_schedule_share_toggle);
        // With a session open, one tap on each toggle must turn it on and pass the state to
        // ScheduleSharing and LocationSharing.
        schedule.performClick();
        settings.findViewById(ResourceIds.settings_new_location_share_toggle).performClick();
        assertTrue(schedule.isChecked());
        assertTrue(ScheduleSharing.getInstance().isEnabled());
        assertTrue(LocationSharing.isEnabled());
    }

    /** Vendor map: the first toggle asks for the code; the right code turns the overlay on. */
    @Test
    public void vendorMapCodeUnlocksTheOverlay() {
        SettingsActivity settings = open();
        // On first use the toggle shows an AlertDialog whose custom view is an EditText for the
        // code.
        settings.findViewById(ResourceIds.settings_new_parking_map_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(PreferenceProvider.getMapPrefs().getPin());
        confirm();
        assertTrue(PreferenceProvider.getMapPrefs().isOverlay());
        // Accepting the code also clears the first-run flag.
        assertFalse(PreferenceProvider.getMapPrefs().isFirstRun());
    }

    /** Feedback goes out as an e-mail to the festival's feedback address with the app's version; the emergency contact opens its FAQ entry. */
    @Test
    public void feedbackMailAndEmergencyContact() throws Exception {
        // Loads the bundled festival so the feedback address and the FAQ entries exist.
        BundledFestival.load(RuntimeEnvironment.getApplication());
        SettingsActivity settings = open();
        settings.findViewById(ResourceIds.settings_new_send_feedback).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL holds an array of recipients; the first entry is checked.
        assertEquals("feedback@fieldays.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("App Version: 1.0"));
        settings.findViewById(ResourceIds.settings_faq_emergency_contact).performClick();
        Intent faq = shadowOf(settings).getNextStartedActivity();
        assertEquals(FaqDetailsActivity.class.getName(), faq.getComponent().getClassName());
        // Builds the FAQ page from the intent the tap started, to check the page's content as well
        // as its target.
        FaqDetailsActivity page = Robolectric.buildActivity(FaqDetailsActivity.class, faq).setup().get();
        ListView questions = (ListView) page.findViewById(ResourceIds.faq_questions_listview);
        // Idles the looper, then sleeps 100 ms, at most 50 times (about five seconds), until the
        // questions list has an adapter.
        for (int i = 0; i < 50 && questions.getAdapter() == null; i++, Thread.sleep(100)) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, questions.getAdapter().getCount());
    }

    /** Seven taps on the logo (not six) open the test settings (GP_IS_IN_TEST); a test server URL there switches the services; the data is reloaded and the push registration sent there. */
    @Test
    public void testSettingsSwitchToTheTestServer() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            SettingsActivity settings = open();
            AppContext.init(settings); // the start keeps its first screen here
            // Six taps must start nothing; the seventh starts the test settings screen, so the
            // threshold is exactly seven taps.
            for (int i = 0; i < 6; i++) {
                settings.findViewById(ResourceIds.settings_new_bridania_logo).performClick();
            }
            assertNull(shadowOf(settings).getNextStartedActivity());
            settings.findViewById(ResourceIds.settings_new_bridania_logo).performClick();
            ApplicationTestSettingsActivity test = Robolectric.buildActivity(ApplicationTestSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            ((EditText) test.findViewById(ResourceIds.test_settings_test_url_text)).setText("http://services.example:8765");
            ((CheckBox) test.findViewById(ResourceIds.test_settings_use_test_checkbox)).setChecked(true);
            // With use-test checked and a URL entered, the update tap switches the API base URL
            // and reloads data behind a progress dialog, polled here for up to about five seconds.
            test.findViewById(ResourceIds.test_settings_update_button).performClick();
            for (int i = 0; i < 50 && ShadowProgressDialog.getLatestDialog().isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
            assertEquals("http://services.example:8765", PreferenceProvider.getMainPrefs().getApiBaseUrl());
            String registration = null; // the push registration is made again, on the test server
            // The registration id stays empty until registration has run, so the loop keeps
            // waiting. Once the id is set, each attempt fetches the stub's record for this app id
            // and registration id from the new base URL.
            for (int i = 0; i < 50 && registration == null; i++) {
                Thread.sleep(100);
                String id = PreferenceProvider.getUserPrefs().getRegistrationId();
                registration = id.isEmpty() ? null : AppUtils.readStream(new URL("http://services.example:8765/api/Fest.svc/"
                        + PreferenceProvider.getMainPrefs().getStoredAppId() + "/registration/" + id).openStream());
            }
            // The record on the test server has an empty tag list.
            assertEquals("{\"tags\":[]}", registration.trim());
        } finally {
            server.stop();
            DatabaseProvider.getGlobalDatabase().recreate(); // the app-config row would outlive this test
        }
    }

    /** In the test settings, test services checked without a URL: the update tap keeps the server mode and the loaded data. */
    @Test
    public void testServicesWithoutUrlChangeNothing() throws Exception {
        BundledFestival.load(RuntimeEnvironment.getApplication());
        PreferenceProvider.getMainPrefs().setServerMode(ServicesEnvironment.PROD_SERVICES); // an earlier test may have left test mode on
        SettingsActivity settings = open();
        // Seven taps open the test settings directly.
        for (int i = 0; i < 7; i++) {
            settings.findViewById(ResourceIds.settings_new_bridania_logo).performClick();
        }
        ApplicationTestSettingsActivity test = Robolectric.buildActivity(ApplicationTestSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((CheckBox) test.findViewById(ResourceIds.test_settings_use_test_checkbox)).setChecked(true);
        // With no URL entered, the update tap must leave the server mode at production, and the
        // bundled festival's three news rows must remain.
        test.findViewById(ResourceIds.test_settings_update_button).performClick();
        assertEquals(ServicesEnvironment.PROD_SERVICES, PreferenceProvider.getMainPrefs().getServerMode());
        assertEquals(3, DatabaseQueries.getNewsIds().size());
    }
}
