/*
 * Exercises the artist profile screen on the bundled festival data: liking, adding to and removing
 * from My Schedule, setting a reminder alarm, opening with an unknown event id, and the parameters
 * its share item carries. Each test loads the data, edits festival rows where it needs particular
 * times or links, and clears the model caches so models are read again from those rows. The screen
 * is built through Robolectric and driven by menu items and view clicks. Results are checked
 * through the saved like and schedule objects, the shadow alarm manager and the profile fragment's
 * item id.
 */
package com.bridania.master.lineup.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.TimePicker;

import java.net.URLDecoder;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.NotificationReceiver;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.saves.ScheduledEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ArtistDetailActivityTest {

    /** On an artist's profile: like and unlike, add the first event to My Schedule and take it off, set a reminder an hour before it. */
    @Test
    public void likeScheduleAndRemind() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Database db = BundledFestival.load(app);
        // Puts the event one day ahead, so both the event and a reminder one hour before it fall
        // after the current time.
        long start = System.currentTimeMillis() / 1000 + 86400; // Kiwi Axemen's events moved on, the first (event 2) to tomorrow
        // All of artist 2's events shift by the same amount, so each keeps the gap between its
        // start and end, and the row whose StartTime equals the subtracted constant lands exactly
        // on start.
        db.execSql("UPDATE Events SET StartTime = StartTime - 1781046000 + " + start + ", EndTime = EndTime - 1781046000 + " + start + " WHERE ArtistId = 2");
        // Makes the models read the updated times again instead of the cached ones.
        ModelCore.clearAllCaches();
        // Starts with nothing scheduled, so the first tap on the add button schedules event 2
        // instead of removing it.
        DatabaseQueries.unscheduleAll(DatabaseProvider.getActiveUserDatabase());

        ArtistDetailActivity screen = Robolectric.buildActivity(ArtistDetailActivity.class, ArtistDetailActivity.createIntent(app, 2)).setup().get();
        // Ten rounds of idle with a 50 ms sleep let the profile's loads post back before the menu
        // is used.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The like item toggles: the first click likes artist 2 and the second unlikes it.
        shadowOf(screen).clickMenuItem(ResourceIds.menu_like);
        assertTrue(new ArtistLike(2).isLiked());
        shadowOf(screen).clickMenuItem(ResourceIds.menu_like);
        assertFalse(new ArtistLike(2).isLiked());

        screen.findViewById(ResourceIds.artist_detail_schedule_add_btn).performClick();
        assertTrue(new ScheduledEvent(2).isScheduled());
        assertEquals("In My Schedule", ((TextView) screen.findViewById(ResourceIds.artist_detail_schedule_add_txt)).getText().toString());
        screen.findViewById(ResourceIds.artist_detail_schedule_add_btn).performClick();
        assertFalse(new ScheduledEvent(2).isScheduled());

        // Opens the reminder dialog, where picker hour 1 sets the lead time the alarm is checked
        // against.
        screen.findViewById(ResourceIds.artist_detail_schedule_alert_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(ResourceIds.timePicker)).setCurrentHour(1);
        dialog.findViewById(ResourceIds.ok).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The trigger is start minus 3600 seconds, in milliseconds; for example, start 1,000,000
        // gives 996,400,000.
        assertEquals((start - 3600) * 1000, alarm.getTriggerAtMs());
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** Opened for an event that is not in the festival data, the artist's profile still opens. */
    @Test
    public void unknownEventStillOpensTheArtist() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BundledFestival.load(app);
        ModelCore.clearAllCaches();

        ArtistDetailActivity screen = Robolectric.buildActivity(ArtistDetailActivity.class, ArtistDetailActivity.createIntent(app, 2, 9999)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An event id that is absent from the data must not make the screen finish itself.
        assertFalse(screen.isFinishing());
    }

    /** The link an artist's profile shares carries the artist's website and image. */
    @Test
    public void sharedArtistCarriesItsWebsiteAndImage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Database db = BundledFestival.load(app);
        // Gives artist 2 a website and a small image so that both values can be found in the share
        // parameters.
        db.execSql("UPDATE Artists SET Website = 'http://axemen.example', SmallImage = 'http://127.0.0.1:8765/img/axemen_s.jpg' WHERE ArtistId = 2");
        ModelCore.clearAllCaches();

        ArtistDetailActivity screen = Robolectric.buildActivity(ArtistDetailActivity.class, ArtistDetailActivity.createIntent(app, 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArtistDetailFragment profile = (ArtistDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The item id is URL-encoded, and decoding it exposes the $,$-separated key:value pairs
        // checked below.
        String params = URLDecoder.decode(profile.getItemId(), "UTF-8");
        assertTrue(params, params.contains("$,$website:http://axemen.example$,$image:http://127.0.0.1:8765/img/axemen_s.jpg$,$description:"));
    }
}
