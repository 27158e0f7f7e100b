/*
 * Backs the radio history list with a list of SongInfo. It builds one row per song from the
 * radio_history_list_item layout, showing title, upper-cased artist and album, and stores the song
 * as the row's tag. Rows report themselves as not enabled for list selection, so taps go only to
 * the HistoryItemClickListener set on each row, which reads that tag.
 */
package com.bridania.master.radio.history;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.Layout;
import com.bridania.master.radio.SongInfo;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RadioHistorySongAdapter extends BaseAdapter {
    private static final String TAG = RadioHistorySongAdapter.class.getSimpleName();

    /**
     * Package-visible so HistoryItemClickListener can start a market search with it.
     */
    final Context context;
    private final List<SongInfo> songs;
    private static final Lock LOCK = new ReentrantLock();

    public RadioHistorySongAdapter(Context context, List<SongInfo> songs) {
        this.context = context;
        // The list reference is kept as given, so changes to it appear after notifyDataSetChanged.
        this.songs = songs;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are added or removed ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(context).inflate(Layout.radio_history_list_item, null);
        }

        // A new holder is made on every call, so the three text views are looked up again even for
        // recycled rows.
        SongItemHolder holder = new SongItemHolder(view);
        SongInfo song = songs.get(position);

        holder.songView.setText(song.title);
        // song.artist must be non-null here, or toUpperCase throws.
        holder.artistView.setText(song.artist.toUpperCase());
        holder.albumView.setText(song.album);

        Log.d(TAG, "Song item: " + song.title + " " + song.artist + " " + song.album);

        view.setTag(song);
        view.setOnClickListener(new HistoryItemClickListener(this));

        return view;
    }

}
