package com.bridania.master.lineup.schedule;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;

// Opens the artist of a tapped event in a friend's schedule
class EventItemClickListener implements AdapterView.OnItemClickListener {

	final MyScheduleSharingFriendActivity activity;

	EventItemClickListener(MyScheduleSharingFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long eventId) {
		long artistId;
		try {
			artistId = ((Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, eventId)).getArtistId();
		} catch (Exception e) {
			Log.e(MyScheduleSharingFriendActivity.TAG11, "Null model returned", e);
			return;
		}
		activity.startActivity(ArtistDetailActivity.createIntent(activity, artistId, eventId));
	}
}
