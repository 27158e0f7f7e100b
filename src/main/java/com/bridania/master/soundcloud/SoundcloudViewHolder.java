package com.bridania.master.soundcloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.BridaniaResourceIds;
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
        artwork = (FestImageView) view.findViewById(BridaniaResourceIds.soundcloud_list_item_play_img);
        title = (TextView) view.findViewById(BridaniaResourceIds.soundcloud_title);
        duration = (TextView) view.findViewById(BridaniaResourceIds.soundcloud_song_duration);
        durationPlayed = (TextView) view.findViewById(BridaniaResourceIds.soundcloud_song_duration_played);

        titleText = (TextView) view.findViewById(BridaniaResourceIds.title_text);
        artistText = (TextView) view.findViewById(BridaniaResourceIds.artist_text);
        countText = (TextView) view.findViewById(BridaniaResourceIds.count_text);
        countPlayingImage = (ImageView) view.findViewById(BridaniaResourceIds.count_playing_img);
        countHolderSelected = (RelativeLayout) view.findViewById(BridaniaResourceIds.count_holder_s);
        countHolderUnselected = (RelativeLayout) view.findViewById(BridaniaResourceIds.count_holder_u);
        progressBar = (ProgressBar) view.findViewById(BridaniaResourceIds.soundcloud_list_item_progress_bar);
    }
}
