/*
 * Handles the result of fetching a live message for a reaction. A received message is stored as a
 * news item and shown as a notification. It is then logged by starting a location request that
 * carries only this reaction. A missing message is only logged.
 */
package com.bridania.master.proximity;

import android.content.ContentValues;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.proximity.model.ProximityGroup;
import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.proximity.model.Rule;
import com.bridania.master.proximity.network.LiveMessageListener;
import com.bridania.master.util.TimeUtils;

import java.util.ArrayList;

final class LiveMessageCallback implements LiveMessageListener {

	@Override
	public void onMessage(ProximityReaction reaction) {
		Log.e(ProximityManager.TAG, "Successfully Retrieved LiveMsg");
		
		long timeStamp = TimeUtils.getTimestamp();
		// The id is the reaction id plus the current timestamp, so repeated fires of one reaction
		// get distinct ids; showNotification reuses it, cast to int, as the notification id.
		long id = reaction.reactionId + timeStamp;
		
		NewsItem n = new NewsItem(id, reaction.content, reaction.richContent, TimeUtils.getTimestamp(), TimeUtils.getTimestamp(), PreferenceProvider.getSessionPrefs().getOnsiteFeedTypeId());
		ModelCore.getInstance().upsertValues(DatabaseProvider.getActiveDatabase(), NewsItem.schema.getTableName(), NewsItem.schema.getIdColumn(), n.toContentValues(new ContentValues()));
		
		ProximityManager.showNotification(id, reaction.content);
		
		ArrayList<ProximityReaction> firedReactions = new ArrayList<ProximityReaction>();
		firedReactions.add(reaction);
		
		// The rule and group lists are empty, so no group gets a location and only this reaction
		// is posted with it.
		ProximityManager.requestLocationUpdates(ProximityManager.getInstance().getContext(), new ArrayList<Rule>(), new ArrayList<ProximityGroup>(), new ArrayList<ProximityGroup>(), firedReactions);
	}

	@Override
	public void onNoMessage() {
		Log.e(ProximityManager.TAG, "Error Retrieving LiveMsg");
	}

}
