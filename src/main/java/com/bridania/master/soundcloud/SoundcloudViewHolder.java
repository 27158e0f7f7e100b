/*
 * Caches the subviews of a SoundCloud list row, so each inflated row is searched only once rather
 * than on every getView call. The constructor looks up every id used by both row layouts.
 * findViewById returns null for ids absent from the inflated layout, so callers touch only the
 * fields their layout contains, as SoundcloudListAdapter does by choosing fields according to
 * radio mode. The holder is stored as the row's tag and retrieved on recycling.
 */
package com.bridania.master.soundcloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.view.FestImageView;

public class SoundcloudViewHolder {
    public FestImageView artwork;
    public TextView title;
    public TextView duration;
    public TextView durationPlayed;

    public RelativeLayout countHolderSelected;
    public RelativeLayout countHolderUnselected;

    public TextView titleText;
    public TextView artistText;
    public TextView countText;
    public ImageView countPlayingImage;
    public ProgressBar progressBar;

    final SoundcloudSongAdapter adapter;

    public SoundcloudViewHolder(SoundcloudSongAdapter someAdapter, View view) {
        this.adapter = someAdapter;
        artwork = (FestImageView) view.findViewById(ResourceIds.soundcloud_list_item_play_img);
        title = (TextView) view.findViewById(ResourceIds.soundcloud_title);
        duration = (TextView) view.findViewById(ResourceIds.soundcloud_song_duration);
        durationPlayed = (TextView) view.findViewById(ResourceIds.soundcloud_song_duration_played);

        titleText = (TextView) view.findViewById(ResourceIds.title_text);
        artistText = (TextView) view.findViewById(ResourceIds.artist_text);
        countText = (TextView) view.findViewById(ResourceIds.count_text);
        countPlayingImage = (ImageView) view.findViewById(ResourceIds.count_playing_img);
        countHolderSelected = (RelativeLayout) view.findViewById(ResourceIds.count_holder_s);
        countHolderUnselected = (RelativeLayout) view.findViewById(ResourceIds.count_holder_u);
        // SoundcloudListAdapter tints and updates this bar in both modes, so it is read for every
        // row.
        progressBar = (ProgressBar) view.findViewById(ResourceIds.soundcloud_list_item_progress_bar);
    }
}
