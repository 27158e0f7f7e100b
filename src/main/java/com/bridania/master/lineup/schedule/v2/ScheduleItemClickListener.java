/*
 * Opens the artist detail screen when an event row is tapped. The row id is used as an event id to
 * fetch the event model from ModelCore, its artist id is read, and an intent carrying both ids is
 * started from the callback's activity. If the lookup or the cast fails, the error is logged and
 * the tap is ignored.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {

	final ScheduleLoadedCallback callback;
	ScheduleItemClickListener(ScheduleLoadedCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long eventId) {
		long artistId;
		try {
			try {
				Model model = ModelCore.getInstance().getModel(Model.ModelType.EVENT, eventId);
				artistId = ((Event)model).getArtistId();
			} catch(Exception e) {
				Log.e(MyScheduleSharingFriendActivity.TAG, "Null model returned", e);
				return;
			}
		} catch(NullPointerException e) {			
			return;
		}

		Intent intent = ArtistDetailActivity.createIntent(callback.activity.getApplicationContext(), artistId, eventId);
		callback.activity.startActivity(intent);
	}
}
