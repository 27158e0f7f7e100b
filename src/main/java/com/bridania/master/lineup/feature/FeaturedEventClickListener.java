/*
 * Opens the artist page for a tapped featured event. The row id is taken as an event id, the
 * active database maps it to its artist id, and the owning activity starts ArtistDetailActivity
 * with that artist id.
 */
package com.bridania.master.lineup.feature;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.DatabaseQueries;

class FeaturedEventClickListener implements AdapterView.OnItemClickListener {
    final FeaturedEventsActivity activity;

    FeaturedEventClickListener(FeaturedEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Database db = DatabaseProvider.getActiveDatabase();

        Intent intent = ArtistDetailActivity.createIntent(activity, DatabaseQueries.getArtistIdForEvent(db, id));
        activity.startActivity(intent);
    }
}
