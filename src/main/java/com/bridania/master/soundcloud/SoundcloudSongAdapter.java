/*
 * Minimal list adapter over a song list. getItem returns the song and getItemId returns its id,
 * while getView returns null and leaves rendering to subclasses such as SoundcloudListAdapter.
 */
package com.bridania.master.soundcloud;

import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.adapter.BaseDataAdapter;

import java.util.List;

public class SoundcloudSongAdapter extends BaseDataAdapter {
    @Override
    public Object getItem(int i) {
        return getSong(i);
    }

    private List<SoundcloudSong> songs;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }

    public SoundcloudSongAdapter(List<SoundcloudSong> songs) {
        this.songs = songs;
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must not be null.
        return songs.size();
    }

    public SoundcloudSong getSong(int i) {
        return songs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return songs.get(i).getId();
    }
}
