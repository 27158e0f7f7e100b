package com.bridania.master.facebook.sharing;

import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.saves.ScheduledEvent;

import java.util.List;

/**
 * Compares the first shared schedule with the local saved events and re-sends it when they differ.
 */
final class AutoUpdateListener implements ObjectsLoadedCallback {

	final boolean autoUpdate;

	AutoUpdateListener(final boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	@Override
	public void onError(Exception exception) {
		Log.e(FacebookShareManager.LOG_TAG,"Error when retrieving shared schedule for auto-update:\n"+exception.getMessage());
	}

	@Override
	public void onObjectsLoaded(List<ShareObject> objects) {
		if (objects != null && objects.size() > 0) {
			// Only the first object is used, and it must be a ShareSchedule.
			ShareSchedule s = (ShareSchedule)objects.get(0);

			final List<Long> currentSchedule = ScheduledEvent.getScheduledIds(DatabaseProvider.getActiveUserDatabase());

			boolean needsUpdate = false;

			// An update is needed when either list is null, when the sizes differ, or when a local
			// id is missing from the shared list.
			if (currentSchedule == null || s.eventIds == null) {
				needsUpdate = true;
			}
			
			if (!needsUpdate) {
				if (currentSchedule.size() != s.eventIds.size()) {
					needsUpdate = true;
				}
			}
			
			// event sizes are the same so go through and find if any events have been added or removed
			if (!needsUpdate) {
				// With equal sizes, checking one direction is enough when neither list repeats an
				// id.
				for (Long id : currentSchedule) {
					if (!s.eventIds.contains(id)) {
						// We found an id that something has been removed or an id that has been added and removed
						needsUpdate = true;
						break;
					}
				}
			}
			
			if (needsUpdate) {
				
				s.objectId = objects.get(0).objectId;
				// The local schedule replaces the shared event list.
				s.eventIds = currentSchedule;
				s.privacy  = objects.get(0).privacy;
				
				FacebookShareManager.sendObject(s, new AutoUpdateResultListener(this), autoUpdate);
			}
		}
		else {
			Log.e(FacebookShareManager.LOG_TAG,"Auto-Updated schedule none found");
		}
	}

}
