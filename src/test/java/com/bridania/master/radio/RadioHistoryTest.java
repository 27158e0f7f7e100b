/*
 * Seeds RadioPlayer's shared song history with two songs and opens the history list through the
 * radio screen's History button. The player instance is shared across the process, so its history
 * is cleared first. The list must hold exactly both songs, with the one recorded later at position
 * 0.
 */
package com.bridania.master.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bridania.master.ResourceIds;
import com.bridania.master.SideMenu;
import com.bridania.master.radio.history.RadioHistoryActivity;

@RunWith(RobolectricTestRunner.class)
public class RadioHistoryTest {
    /** The Radio screen's History button opens the songs heard, the latest first. */
    @Test
    public void historyListsLatestSongFirst() {
        RadioPlayer player = RadioPlayer.getInstance(RuntimeEnvironment.getApplication());
        // Cleared because the history lives in the shared player and can still hold songs from
        // earlier tests.
        player.getSongHistory().clear();
        RadioPlayer.recordSong(player, SongInfo.create("First", "Band A", "One"));
        RadioPlayer.recordSong(player, SongInfo.create("Second", "Band B", "Two"));
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class, SideMenu.tap("Radio")).setup().get();
        View history = radio.findViewById(ResourceIds.radio_history);
        // performClick works even on a hidden view, so visibility is asserted separately.
        assertTrue(history.isShown());
        history.performClick();
        RadioHistoryActivity activity = Robolectric.buildActivity(RadioHistoryActivity.class, shadowOf(radio).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // "Second" was recorded last, so it heads the list.
        assertEquals("Second", ((SongInfo) list.getAdapter().getItem(0)).title);
    }
}
