/*
 * Opens the artist detail for a tapped schedule row. It reads the event id from the row's tag and
 * looks up that event's artist in the active database.
 */
package com.bridania.master.lineup.stage;

import android.view.View;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;

class StageItemClickListener implements View.OnClickListener {

	final StageEventLoadTask task;
	
	StageItemClickListener(StageEventLoadTask task){
		this.task = task;
	}
	
	@Override
	public void onClick(View view) {
		final long eventId = (Long) view.getTag();
		final long artistId = DatabaseQueries.getArtistIdForEvent(DatabaseProvider.getActiveDatabase(), eventId);
		
		task.fragment.stageListener.openArtistDetail(artistId, eventId);
	}
}
