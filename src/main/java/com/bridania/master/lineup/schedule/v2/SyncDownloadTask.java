/*
 * Downloads the sync package for the fragment's user id and for the device id passed as the first
 * parameter. It parses the UserEvents array of event ids, schedules each one, and then reloads the
 * schedule on the UI thread. A failed download still triggers the reload.
 */
package com.bridania.master.lineup.schedule.v2;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.AppUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SyncDownloadTask extends AsyncTask<String, Void, Void> {

	final MyScheduleSharingFragment		fragment;

	SyncDownloadTask(MyScheduleSharingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(String... params) {
		return downloadSync(params);
	}

	protected Void downloadSync(String... params) {
		// The user id is read from the fragment when the task runs, not when it is created.
		String fbid = fragment.getUserId();
		String udid = params[0];

		String urlString = PreferenceProvider.getMainPrefs().getApiBaseUrl() +
				"/api/Schedule.svc/DoStuffSync?fbid=" + fbid +
				"&udid=" + udid +
				"&app=" + PreferenceProvider.getMainPrefs().getAppId();
		Log.d(MyScheduleSharingFragment.TAG, "Downloading sync package: " + urlString);

		// A null stream is logged, and parsing and scheduling are skipped.
		InputStream	response = AppUtils.openUrlStream(urlString);
		if(response == null) {
			Log.e(MyScheduleSharingFragment.TAG, "Download failed");
		} else {
			// Convert the response to a string
			String responseStr = AppUtils.readString(response);
			AppUtils.closeQuietly((Closeable) response);

			Log.d(MyScheduleSharingFragment.TAG, "Reply: "+responseStr);
			ArrayList<Long>	userEvents = new ArrayList<Long>();

			// Ids are gathered first and scheduled after parsing, so a parse error keeps the ids
			// read before it. For [5, "x", 7], getLong fails on "x" and only 5 is scheduled.
			try {
				JSONObject resultJson = new JSONObject(responseStr);
				JSONArray userEventArray = resultJson.getJSONArray("UserEvents");
				for (int i = 0; i < userEventArray.length(); i++) {
					userEvents.add(userEventArray.getLong(i));
				}
			} catch (JSONException e) {
				Log.e(MyScheduleSharingFragment.TAG, "Exception", e);
			}

			// TODO We really should do a better transaction to prevent
			// data inconsistencies related to a crash or dropped data
			// (maybe);
			for (long id : userEvents) {
				ScheduledEvent se = new ScheduledEvent(id);
				if (se != null) {
					se.schedule();
				}
			}
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
		// The reload runs whatever happened in the background, under the fixed tag MySchedule.
		ModelCore.getInstance().loadAsync("MySchedule", fragment);
	}
}
