package com.bridania.master.radio.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.radio.RadioView;
import com.bridania.master.radio.SongInfo;

/**
 * Shows the radio's song history and, while the radio is active, receives updates for it as a
 * RadioView.
 */
public class RadioHistoryFragment extends BaseListFragment implements RadioView {

    private RadioHistorySongAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(ResourceIds2.watch_history_title));

        // The adapter is given the player's history list directly, so a refresh shows whatever
        // that list holds.
        adapter = new RadioHistorySongAdapter(getActivity(), RadioPlayer.getInstance(getActivity()).getSongHistory());
        setListAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an active radio gets this fragment attached; otherwise the list is not refreshed by
        // the player.
        if(RadioPlayer.getInstance(getActivity()).isStreaming()) {
            RadioPlayer.getInstance(getActivity()).registerSongListener(this);
        }
    }

    @Override
    public void onPause() {
        // Registered again in onResume while the radio streams.
        RadioPlayer.getInstance(getActivity()).unregisterSongListener(this);
        super.onPause();
    }

    @Override
    public void postOnUi(Runnable runnable) {
        // Runs the task on the main thread after five seconds.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 5000);
    }

    @Override
    public void onSongInfoUpdated(SongInfo info, boolean unchanged) {
        // Repeated info for the same song skips the redraw.
        if (!unchanged)
            adapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        // Requires the fragment to be attached; returns the application context rather than the
        // activity.
        return getActivity().getApplicationContext();
    }

}
