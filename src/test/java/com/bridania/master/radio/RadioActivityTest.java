/*
 * Loads the package.json asset under pkgs/100 into a freshly recreated active database, then plays
 * the radio against a local StubServer. Once song info arrives, play must post notification 123
 * reading "title by artist" and show the title on screen. A ringing call state set on the
 * telephony shadow must then stop RadioPlayer streaming and remove that notification.
 */
package com.bridania.master.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bridania.master.ResourceIds;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppContext;
import com.nz.fieldays.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RadioActivityTest {
    /** Play starts the package's stream, shows the playing song and its notification; a ringing phone stops it. */
    @Test
    public void playShowsSongAndCallStops() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // Starting from a recreated database means only this package's data is loaded.
            DatabaseProvider.getActiveDatabase().recreate();
            ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), DatabaseProvider.getActiveDatabase(), false);
            RadioActivity activity = Robolectric.buildActivity(RadioActivity.class, RadioActivity.createIntent(app)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(ResourceIds.radio_playpause).performClick();
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Polls every 50 ms for up to 600 rounds (about 30 seconds) until notification 123
            // appears. Streaming and song info arrive off the main thread, so a single idle would
            // not be enough.
            for (int i = 0; i < 600 && shadowOf(notifications).getNotification(123) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Notification playing = shadowOf(notifications).getNotification(123);
            assertEquals("Paddock Morning by The Shearers", shadowOf(playing).getContentText());
            assertEquals("Paddock Morning", ((TextView) activity.findViewById(ResourceIds.radio_title)).getText().toString());

            // Sets the call state on the shadow TelephonyManager obtained through AppContext. The
            // idle that follows delivers the change to its listeners, and that must be what stops
            // the stream.
            shadowOf((TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(RadioPlayer.getInstance(app).isStreaming());
            // The notification must be gone as well as the stream.
            assertNull(shadowOf(notifications).getNotification(123));
        } finally {
            server.stop();
        }
    }
}
