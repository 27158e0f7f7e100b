/*
 * Finishes one rule trigger once a location arrives. It applies the location to groups waiting for
 * one. If any fired list is non-empty, it posts the fired rules, reactions and groups with that
 * location. It then disconnects the shared location client.
 */
package com.bridania.master.proximity;

import android.location.Location;

import com.bridania.master.proximity.network.ProximityRequests;

import java.util.ArrayList;

final class ProximityLocationHandler implements LocationCallback {

	final ArrayList pendingGroups;
	final ArrayList firedRules;
	final ArrayList firedReactions;
	final ArrayList firedGroups;

	ProximityLocationHandler(ArrayList pendingGroups, ArrayList firedRules, ArrayList firedReactions, ArrayList firedGroups) {
		this.pendingGroups = pendingGroups;
		this.firedRules = firedRules;
		this.firedReactions = firedReactions;
		this.firedGroups = firedGroups;
	}

	@Override
	public void onLocation(Location location) {
		// pendingGroups may be null, but the other three lists are read without a check.
		if (pendingGroups != null && pendingGroups.size() > 0) {
			ProximityManager.applyLocation(pendingGroups, location);
		}

		if (firedRules.size() > 0 || firedReactions.size() > 0 || firedGroups.size() > 0) {
			ProximityRequests.postLogs(firedRules, firedReactions, firedGroups, location, new LogPostCallback(this));
		}

		ProximityManager.locationClient.disconnect();
	}
}
