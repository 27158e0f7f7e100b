/*
 * Handles a tap on an EventListAdapter row: it reads the event id tagged under eventIdKey, looks
 * up that event's artist in the active database, then either starts ArtistDetailActivity or hands
 * both ids to the adapter's selectionListener.
 */
package com.bridania.master.lineup.event;

import android.content.Intent;
import android.view.View;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.DatabaseQueries;

class ItemClickListener implements View.OnClickListener {
    final EventListAdapter adapter;

    ItemClickListener(EventListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The row must have been bound by getView, which sets this tag; the cast unboxes the
        // stored Long.
        final long eventId = (long) view.getTag(EventListAdapter.eventIdKey);
        final long artistId = DatabaseQueries.getArtistIdForEvent(DatabaseProvider.getActiveDatabase(), eventId);

        if(adapter.selectionListener == null) {
            Intent intent = ArtistDetailActivity.createIntent(view.getContext(), artistId, eventId);
            view.getContext().startActivity(intent);
        }
        else {
            adapter.selectionListener.onEventArtistSelected(eventId, artistId);
        }
    }
}
