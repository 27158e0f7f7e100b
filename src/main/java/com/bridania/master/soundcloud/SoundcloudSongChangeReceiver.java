/*
 * Moves the root fragment's current song when a SONG_RECEIVE broadcast arrives. It only updates
 * the selection and index and does not start playback.
 */
package com.bridania.master.soundcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SoundcloudSongChangeReceiver extends BroadcastReceiver {
        final SoundcloudRootFragment fragment;

        SoundcloudSongChangeReceiver(SoundcloudRootFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(SoundcloudRootFragment.TAG, "Root - song changed received");
            // -1 stands for a missing id extra and is ignored, so the current song stays
            // unchanged.
            long songId = intent.getLongExtra("soundcloud_song_id", -1);
            if (songId != -1) {
                fragment.setCurrentSong(songId);
            }

        }
    }
