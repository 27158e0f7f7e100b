/*
 * Renders SoundCloud songs as list rows in one of two layouts and highlights the song that is
 * current and not paused. getView inflates a row once and caches its subviews in a
 * SoundcloudViewHolder tag. On each call it reads that holder to set numbering or artwork state,
 * progress, title and artist. refreshSelection is how callers move the highlight: it stores the id
 * and redraws every visible row.
 */
package com.bridania.master.soundcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.Layout;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.radio.RadioPlayer;

import java.util.List;
import java.util.Locale;

public class SoundcloudListAdapter extends SoundcloudSongAdapter {
    /**
     * -1 means no row is highlighted until setCurrentSongId is called.
     */
    private long currentSongId = -1;
    private boolean radioMode;
    private boolean showArtist;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // radioMode is fixed for the adapter's life, so a recycled row always has the layout
            // its holder was built for.
            int layout = (radioMode ? Layout.soundcloud_radio_list_item : Layout.soundcloud_list_item);
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            SoundcloudViewHolder viewHolder = new SoundcloudViewHolder(this, convertView);


            convertView.setTag(viewHolder);
        }

        SoundcloudViewHolder holder = (SoundcloudViewHolder) convertView.getTag();

        SoundcloudSong song = getSong(position);

        if (radioMode) {
            // Numbering is one-based: position 0 shows 1.
            holder.countText.setText(""+(position+1));
            if(isSongSelected(song, parent.getContext())) {
                holder.countHolderSelected.setVisibility(View.VISIBLE);
                holder.countHolderUnselected.setVisibility(View.GONE);
                convertView.setBackgroundColor(Color.parseColor("#fcfcfc"));
            }
            else{
                holder.countHolderUnselected.setVisibility(View.VISIBLE);
                holder.countHolderSelected.setVisibility(View.GONE);
                convertView.setBackgroundColor(Color.WHITE);
            }

        } else {
            if(isSongSelected(song, parent.getContext())){
            	holder.artwork.setSelected(false);
            	convertView.setBackgroundColor(Color.WHITE);
            }
            else {
            	holder.artwork.setSelected(true);
            	convertView.setBackgroundColor(Color.WHITE);
            }
        }

        // Tints only the progress layer of the bar, using the session's main color.
        Drawable drawable = ((LayerDrawable)holder.progressBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        drawable.setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.SRC_ATOP);

        // Only the selected row shows progress, against a maximum of 320. Every other row is reset
        // to 0, so a recycled row does not keep stale progress.
        if (isSongSelected(song, parent.getContext())) {
            holder.progressBar.setProgress(0);
            holder.progressBar.setSecondaryProgress(0);
            holder.progressBar.setMax(320);
            holder.progressBar.setProgress(song.getProgress());
            holder.progressBar.setTag(song.getId());
        } else {
            holder.progressBar.setProgress(0);
        }


        holder.titleText.setText(song.getTitle());
        if (showArtist) {
            holder.artistText.setVisibility(View.VISIBLE);
            // The artist name is uppercased using the default locale.
            holder.artistText.setText(song.user.username.toUpperCase(Locale.getDefault()));
        } else {
            holder.artistText.setVisibility(View.GONE);
        }

        return convertView;
    }

    public SoundcloudListAdapter(List<SoundcloudSong> songs, boolean radioMode, boolean showArtist) {
        super(songs);
        this.radioMode = radioMode;
        this.showArtist = showArtist;
    }

    private boolean isSongSelected(SoundcloudSong song, Context context) {
        Log.d("Soundcloud", "ListAdapter - isSongSelected: mCurrentSongId=" + currentSongId);
        // A current song that is paused counts as unselected, so its row loses the highlight.
        return (song.getId() == currentSongId && !RadioPlayer.getInstance(context).isPaused());
    }

    public void setCurrentSongId(long id) {
        currentSongId = id;
    }

    public void refreshSelection(long id) {
        setCurrentSongId(id);
        // Triggers getView for all visible rows, which re-evaluates isSongSelected with the new
        // id.
        notifyDataSetChanged();
    }
}
