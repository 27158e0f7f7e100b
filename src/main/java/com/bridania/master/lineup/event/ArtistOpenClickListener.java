/*
 * Opens the artist detail screen for a tapped EventGroupAdapter row. It reads the event id stored
 * under eventIdKey, asks the active database for that event's artist id, and starts
 * ArtistDetailActivity with both ids.
 */
package com.bridania.master.lineup.event;

import android.content.Intent;
import android.view.View;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.DatabaseQueries;

class ArtistOpenClickListener implements View.OnClickListener {
    final EventGroupAdapter adapter;

    ArtistOpenClickListener(EventGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final long eventId = (long) view.getTag(EventGroupAdapter.eventIdKey);
        final long artistId = DatabaseQueries.getArtistIdForEvent(DatabaseProvider.getActiveDatabase(), eventId);
        Intent intent = ArtistDetailActivity.createIntent(view.getContext(), artistId, eventId);
        view.getContext().startActivity(intent);
    }
}
