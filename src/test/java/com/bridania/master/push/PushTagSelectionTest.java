/*
 * Drives the push-tag flow end to end under Robolectric against a local StubServer. The settings
 * screen's push button starts the tag-selection activity, which must load four tags. Select-all
 * followed by save must then finish that screen and leave a registration on the server listing
 * every tag. The stored registration is read back over HTTP, using the API base URL and
 * registration id kept in preferences, so the check covers what was actually sent. settle lets
 * background work and main-looper tasks catch up between steps.
 */
package com.bridania.master.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bridania.master.ResourceIds;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.UrbanAirshipTagItem;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.util.AppUtils;
import com.nz.fieldays.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class PushTagSelectionTest {
    /**
     * Runs queued main-looper tasks and sleeps 100 ms, twenty times over (about two seconds).
     * Results from background threads are posted back to the looper, so a single idle could miss
     * ones that arrive later.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** From settings: the server's tags are listed, select all and save sends them with the registration. */
    @Test
    public void selectAllAndSaveRegistersEveryTag() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            Activity settings = Robolectric.buildActivity(SettingsActivity.class,
                    SettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            settle();
            // The click is only recorded by the shadow; the tag activity is built by hand from
            // that recorded intent, so it gets whatever extras the settings screen put in.
            settings.findViewById(ResourceIds.settings_push_button).performClick();
            Intent open = shadowOf(settings).getNextStartedActivity();
            Activity tags = Robolectric.buildActivity(PushTagSelectionActivity.class, open).setup().get();
            settle();
            // Four tags must be stored locally before selecting, so select-all has something to
            // pick.
            assertEquals(4, UrbanAirshipTagItem.getAll().size());
            tags.findViewById(ResourceIds.push_tag_status_btn).performClick();
            tags.findViewById(ResourceIds.push_tag_save_btn).performClick();
            settle();
            assertTrue(tags.isFinishing());
            // Fetches /api/Fest.svc/100/registration/<id> from the server; the expected body lists
            // all four tags alphabetically, one of them with spaces in its name.
            String registration = AppUtils.readStream(new URL(PreferenceProvider.getMainPrefs().getApiBaseUrl()
                    + "/api/Fest.svc/100/registration/" + PreferenceProvider.getUserPrefs().getRegistrationId()).openStream());
            assertEquals("{\"tags\":[\"fieldays_Competitions\",\"fieldays_News\",\"fieldays_Schedule changes\",\"fieldays_Traffic and parking\"]}", registration.trim());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running into the
            // next test.
            server.stop();
            DatabaseProvider.getGlobalDatabase().recreate(); // the stored tags would outlive this test
        }
    }
}
