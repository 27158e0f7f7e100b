/*
 * Downloads the user's schedule in the background, keyed by the fragment's Facebook id and a
 * device udid passed as the only argument. It schedules each event id listed under UserEvents and
 * then reloads the schedule model for the fragment. Download and parse failures are only logged,
 * and the reload still runs after them.
 */
package com.bridania.master.lineup.schedule;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.AppUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SyncPackageDownloadTask extends AsyncTask<String, Void, Void> {
	
	final MyScheduleFragment fragment;
			
	SyncPackageDownloadTask (final MyScheduleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected Void doInBackground(final String... tokens) {
		return this.syncSchedule(tokens);
	}
	
	@Override
	protected void onPostExecute(final Void v) {
		this.onSyncFinished(v);
	}
	
	protected Void syncSchedule(final String... tokens) {
		final String facebookId = this.fragment.getFacebookId();
		final String udid = tokens[0];
		final String endpoint = PreferenceProvider.getMainPrefs().getServerUrl() +
				"/api/Schedule.svc/DoStuffSync?" +
				"fbid=" + facebookId +
				"&udid=" + udid +
				"&app=" + PreferenceProvider.getMainPrefs().getAppId();
		
		Log.d(MyScheduleFragment.TAG, "Downloading sync package: " + endpoint);
		
		final InputStream is = AppUtils.openUrlStream(endpoint);
		
		// A null stream is treated as a failed download, which is logged with no events changed.
		if(is != null) {
			final String reply = AppUtils.readString(is);
			
			AppUtils.closeQuietly(is);
			
			Log.d(MyScheduleFragment.TAG, "Reply: " + reply);
			
			// Ids are collected first and scheduled only after parsing ends, so if parsing fails
			// partway, the ids read before the error are still scheduled.
			final ArrayList<Long> userEventIds = new ArrayList<Long>();
			
			try {
				final JSONObject json = new JSONObject(reply);
				final JSONArray jsonPackedData = json.getJSONArray("UserEvents");
				for(int i = 0; i < jsonPackedData.length(); i++) {
					userEventIds.add(jsonPackedData.getLong(i));
				}
			} catch(final JSONException e) {
				Log.e(MyScheduleFragment.TAG, "Exception", e);
			}
			
			for(final long eventId : userEventIds) {
				ScheduledEvent scheduledEvent = new ScheduledEvent(eventId);
				if(scheduledEvent != null) {
					scheduledEvent.schedule();
				}
			}
			
		} else {
			Log.e(MyScheduleFragment.TAG, "Download failed");
		}
		
		return null;
	}
	
	protected void onSyncFinished(final Void v) {
		super.onPostExecute(v);
		
		// Uses the fixed key MySchedule, unlike the random keys used by the login and dialog sync
		// paths.
		ModelCore.getInstance().loadAsync("MySchedule", this.fragment);
	}
}
