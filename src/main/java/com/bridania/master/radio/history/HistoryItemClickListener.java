/*
 * Opens a market search for a tapped history song's artist and title, but only when the session
 * preference for history-play search is on.
 */
package com.bridania.master.radio.history;

import android.view.View;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.radio.SongInfo;
import com.bridania.master.util.AppUtils;

class HistoryItemClickListener implements View.OnClickListener {

    final RadioHistorySongAdapter adapter;

    HistoryItemClickListener(RadioHistorySongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        //if search enabled
        if (PreferenceProvider.getSessionPrefs().isRadioHistoryPlaySearch()) {
            // The adapter's getView sets each row's tag to its SongInfo, so this cast holds for
            // rows that adapter builds.
            SongInfo song = (SongInfo) v.getTag();
            AppUtils.openMarketSearch(adapter.context, song.artist + " " + song.title, "music");
        }
    }
}
