package com.bridania.master.soundcloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nz.fieldays.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SoundcloudActivityTest {
    /** An artist's SoundCloud link lists that artist's streamable tracks. */
    @Test
    public void artistTracksAreListed() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().toString());
        try {
            SoundcloudActivity activity = Robolectric.buildActivity(SoundcloudActivity.class,
                    SoundcloudActivity.createArtistIntent(RuntimeEnvironment.getApplication(), "festradio")).setup().get();
            for (int i = 0; i < 200 && activity.songs.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, activity.songs.size());
            assertEquals("Morning show highlights", activity.songs.get(0).getTitle());
        } finally {
            server.stop();
        }
    }
}
