/*
 * Opens an artist's detail screen from the bundled festival data, follows its SoundCloud link and
 * waits for the track list that SoundcloudActivity fetches from a local StubServer over HTTPS. The
 * test then taps the first track and checks that the shared RadioPlayer is playing.
 */
package com.bridania.master.soundcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import java.net.URL;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.radio.RadioPlayer;
import com.nz.fieldays.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SoundcloudActivityTest {
    /** An artist's SoundCloud link lists that artist's streamable tracks; a tapped track plays. */
    @Test
    public void artistTracksAreListedAndOnePlays() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        // JSSE reads this property when the default SSLContext is first built, so the stub's
        // certificate is only trusted if nothing in this JVM has built it yet.
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().toString());
        try {
            Context app = RuntimeEnvironment.getApplication();
            BundledFestival.load(app);
            // Artist id 2 is an artist in the bundled data that has a SoundCloud link.
            ArtistDetailActivity artist = Robolectric.buildActivity(ArtistDetailActivity.class, ArtistDetailActivity.createIntent(app, 2)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            artist.findViewById(ResourceIds.artist_detail_about_soundcloud_container).performClick();
            SoundcloudActivity activity = Robolectric.buildActivity(SoundcloudActivity.class, shadowOf(artist).getNextStartedActivity()).setup().get();
            // The tracks arrive from a background request. This waits at most 200 × 50 ms = 10 s
            // and idles the main looper each time so that posted results are applied.
            for (int i = 0; i < 200 && activity.songs.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One more idle lets the list adapter lay out its rows before getChildAt is used
            // below.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, activity.songs.size());
            assertEquals("Standing block final", activity.songs.get(0).getTitle());

            // The phone's player plays what the stand-in serves at the track's stream address.
            String stream = SoundcloudRootFragment.appendClientId(activity.songs.get(0).getStreamUrl());
            // Confirms the server answers at the stream address the player will use, including the
            // appended client id.
            new URL(stream).openStream().close();
            // The shadow player does not fetch media, so this registers a 2000 ms duration with
            // zero preparation delay for exactly that data source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(2000, 0));
            ListView tracks = (ListView) activity.findViewById(ResourceIds.soundcloud_list_view);
            tracks.performItemClick(tracks.getChildAt(0), 0, tracks.getItemIdAtPosition(0));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(RadioPlayer.getInstance(app).isPlaying());
        } finally {
            server.stop();
        }
    }
}
