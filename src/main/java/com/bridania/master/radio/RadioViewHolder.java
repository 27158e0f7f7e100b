/*
 * Looks up the radio screen's title, artist and album text views, plus its play/pause, history and
 * request controls, once from the root view. The final fields keep them fixed for the holder's
 * lifetime.
 */
package com.bridania.master.radio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

class RadioViewHolder {

    public final View rootView;
    public final TextView titleView;
    public final TextView artistView;
    public final TextView albumView;
    public final Button playPauseButton;
    public final ImageView historyButton;
    public final ImageView requestButton;

    public RadioViewHolder(View rootView) {
        this.rootView = rootView;
        titleView = (TextView) this.rootView.findViewById(ResourceIds.radio_title);
        artistView = (TextView) this.rootView.findViewById(ResourceIds.radio_artist);
        albumView = (TextView) this.rootView.findViewById(ResourceIds.radio_album);
        // The play/pause control is cast to Button while history and request are ImageViews, so
        // the layout must use matching view types for these ids.
        playPauseButton = (Button) this.rootView.findViewById(ResourceIds.radio_playpause);
        historyButton = (ImageView) this.rootView.findViewById(ResourceIds.radio_history);
        requestButton = (ImageView) this.rootView.findViewById(ResourceIds.radio_request);
    }
}
