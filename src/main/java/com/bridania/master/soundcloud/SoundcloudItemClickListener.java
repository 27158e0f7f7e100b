/*
 * Forwards a list tap to the fragment's togglePlayback with the row id, which
 * SoundcloudSongAdapter.getItemId supplies as the song id.
 */
package com.bridania.master.soundcloud;

import android.view.View;
import android.widget.AdapterView;

class SoundcloudItemClickListener implements AdapterView.OnItemClickListener {
    final SoundcloudListFragment fragment;

    SoundcloudItemClickListener(SoundcloudListFragment soundcloudListFragment) {
        fragment = soundcloudListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        fragment.togglePlayback(id);
    }
}
