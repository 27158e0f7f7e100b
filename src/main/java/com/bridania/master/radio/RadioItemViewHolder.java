/*
 * Looks up a radio list item's title, artist, album and artwork views once from its root view, so
 * callers reach them through fields instead of repeated findViewById calls.
 */
package com.bridania.master.radio;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.view.FestImageView;

class RadioItemViewHolder {

    public View rootView;
    public TextView titleView;
    public TextView artistView;
    public TextView albumView;
    public FestImageView artworkView;

    /**
     * The casts assume the layout holds views of these types under these ids; otherwise they throw
     * ClassCastException.
     */
    public RadioItemViewHolder(View rootView) {
        this.rootView = rootView;
        titleView = (TextView) this.rootView.findViewById(ResourceIds.radio_title);
        artistView = (TextView) this.rootView.findViewById(ResourceIds.radio_artist);
        albumView = (TextView) this.rootView.findViewById(ResourceIds.radio_album);
        artworkView = (FestImageView) this.rootView.findViewById(ResourceIds.radio_playpause);
    }
}
