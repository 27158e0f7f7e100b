/*
 * Finds the song, artist and album text views inside one history row so RadioHistorySongAdapter
 * can fill them; root keeps the row view itself.
 */
package com.bridania.master.radio.history;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

class SongItemHolder {

    public final View root;

    public final TextView songView;
    public final TextView artistView;
    public final TextView albumView;

    public SongItemHolder(View containerView) {
        this.root = containerView;

        // The casts assume these ids name TextViews in the row layout.
        this.songView = (TextView) containerView.findViewById(ResourceIds.radio_history_list_item_song);
        this.artistView = (TextView) containerView.findViewById(ResourceIds.radio_history_list_item_artist);
        this.albumView = (TextView) containerView.findViewById(ResourceIds.radio_history_list_item_album);
    }

}
