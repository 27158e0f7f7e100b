/*
 * Opens the artist detail screen for one artist and event when the view is clicked.
 */
package com.bridania.master.discover.nowandnext;

import android.content.Intent;
import android.view.View;

import com.bridania.master.lineup.artist.ArtistDetailActivity;

class OpenArtistListener implements View.OnClickListener {

    final EventListAdapter owner;
    final long artistId;
    final long eventId;

    OpenArtistListener(EventListAdapter owner, long artistId, long eventId) {
        this.owner = owner;
        this.artistId = artistId;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's own context builds and starts the intent, so no Activity has to be
        // stored.
        Intent intent = ArtistDetailActivity.createIntent(v.getContext(), artistId, eventId);
        v.getContext().startActivity(intent);
	}

}
