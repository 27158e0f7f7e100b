package com.bridania.master.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bridania.master.radio.history.RadioHistoryActivity;

@RunWith(RobolectricTestRunner.class)
public class RadioHistoryTest {
    /** The history screen lists the songs heard, the latest first. */
    @Test
    public void historyListsLatestSongFirst() {
        RadioPlayer player = RadioPlayer.getInstance(RuntimeEnvironment.getApplication());
        player.getSongHistory().clear();
        RadioPlayer.recordSong(player, SongInfo.create("First", "Band A", "One"));
        RadioPlayer.recordSong(player, SongInfo.create("Second", "Band B", "Two"));
        RadioHistoryActivity activity = Robolectric.buildActivity(RadioHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Second", ((SongInfo) list.getAdapter().getItem(0)).title);
    }
}
