/*
 * Runs one schedule sync off the UI thread: it posts a JSON packet of credentials and event
 * changes to the server, then replaces the local schedule with the event ids in the reply.
 * onPreExecute and onPostExecute tell the SyncStatusListener on the UI thread, doInBackground does
 * the network and database work, and the parser turns the reply's array into events.
 */
package com.bridania.master.lineup;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ShareTarget;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleSyncTask extends AsyncTask<String, String, SyncResult>
{
	private SyncStatusListener listener;
	private ScheduleParser parser;
	/**
	 * Optional ready-made request packet; when null, downloadSchedule builds one from the task
	 * parameters.
	 */
	private JSONObject packet;
	
	private String serverMessage;

	public ScheduleSyncTask(SyncStatusListener listener, JSONObject packet) {
		// Uses DefaultScheduleParser, which keeps every nonzero id.
		this(listener, new DefaultScheduleParser(), packet);
	}

	public ScheduleSyncTask(SyncStatusListener listener, ScheduleParser parser, JSONObject packet) {
		this.listener = listener;
		this.parser = parser;
		this.packet = packet;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Runs on the UI thread before doInBackground starts.
		if(listener != null) {
			listener.onSyncStarted();
		}
	}

	/**
	 * Takes five parameters in the order ScheduleSyncHelper.startSync builds them: username,
	 * password, events to add, events to remove, access token.
	 */
	protected SyncResult downloadSchedule(String... params) {
		Log.d(ScheduleSyncHelper.logTag, "Requesting sync packet download");
		SyncResult result = new SyncResult();
		InputStream is = null;

		String username = params[0];
		String password = params[1];
		String eventsToAdd = params[2];
		String eventsToRemove = params[3];
		String accessToken = params[4];

		String url = PreferenceProvider.getMainPrefs().getApiBaseUrl() + "/api/Schedule.svc/sync";
		DefaultHttpClient httpClient = new DefaultHttpClient(AppUtils.getHttpParams());
		HttpPost httpPost = new HttpPost(url);
		
		try {
			JSONObject packet = new JSONObject();
			
			// A supplied packet keeps its own fields and gains the event lists and app id; it is
			// changed in place, not copied.
			if(this.packet == null) {
				 // build the authorization packet from the parameters
				packet.put("Username", username);
				packet.put("Password", password);
				packet.put("AppId", PreferenceProvider.getMainPrefs().getAppId());
				packet.put("Udid", PreferenceProvider.getMainPrefs().getUdid());
				packet.put("AccessToken", accessToken);
				packet.put("EventsToAdd", eventsToAdd);
				packet.put("EventsToRemove", eventsToRemove);
			} else {
				// use the packet supplied to the constructor
				packet = this.packet;
				packet.put("EventsToAdd", eventsToAdd);
				packet.put("EventsToRemove", eventsToRemove);
				packet.put("AppId", PreferenceProvider.getMainPrefs().getAppId());
			}

			// The packet is sent as its JSON text under a text/plain content type.
			httpPost.setEntity(new StringEntity(packet.toString()));
			httpPost.addHeader("Content-Type", "text/plain");
		}
		catch(Exception e) {
			Log.e(ScheduleSyncHelper.logTag, "Error creating sync JSON", e);
		}

		try {

			HttpResponse response = httpClient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			Log.d(ScheduleSyncHelper.logTag, "Response: " + response.getStatusLine());

			// Only 200 goes on to read the sync reply below; any other status returns early here,
			// without touching the local schedule.
			if(statusCode == 200)
			{
				is = response.getEntity().getContent();
				//store valid credentials in prefs after a successful sync
				if(PreferenceProvider.getMainPrefs().getLineupSyncMode() == ShareTarget.SCHED){
					PreferenceProvider.getMainPrefs().setSocialCredentials(username, password);	
				}
			}else
			{
				
			    try {
					is = response.getEntity().getContent();
					String responseString = AppUtils.readString(is);
					JSONObject json = new JSONObject(responseString);
					result.message = json.getString("ResponseMessage");
				
			    } catch (Exception e) {
			        // Couldn't process the response
					result.message = "Unknown Error Occured";
			    }
			    
				// E.g. a 401 reply with a ResponseMessage gives AUTH_FAILED and that message; a
				// body that is not such JSON gives the fixed fallback message.
				if(statusCode == 401) {
					result.status = SyncStatus.AUTH_FAILED;
				}
				else {
					if(statusCode == 400)
						result.status = SyncStatus.BAD_REQUEST;
					else
						result.status = SyncStatus.NETWORK_ERROR;
				}
				
				return result;
			}
		}
		catch (ConnectTimeoutException e) {
			Log.e(ScheduleSyncHelper.logTag, "Connection timeout", e);
		}
		catch (SocketTimeoutException e) {
			Log.e(ScheduleSyncHelper.logTag, "Data timeout", e);
		}
		catch (IOException e) {
			Log.e(ScheduleSyncHelper.logTag, "IOException", e);
		}
		catch (Exception e) {
			Log.e(ScheduleSyncHelper.logTag, "Unknown exception while downloading " + url, e);
		}

		Log.d(ScheduleSyncHelper.logTag, "Downloaded packet");

		try {
			String responseString = AppUtils.readString(is);

			JSONObject jObject = new JSONObject(responseString);
			
			// optString returns an empty string for a missing key, so a reply without Result is
			// reported as NETWORK_ERROR with the server's ResponseMessage.
			String returnResult = jObject.optString("Result");
			if (returnResult == null || "".equalsIgnoreCase(returnResult)) {
				this.serverMessage = jObject.optString("ResponseMessage");
				result.message = this.serverMessage;
				result.status = SyncStatus.NETWORK_ERROR;
				return result;
			}
			
			JSONArray jUserEvents = jObject.optJSONArray("UserEvents");
			Log.d(ScheduleSyncHelper.logTag, "Packed data OK. Array size: " + (jUserEvents != null ? jUserEvents.length() : "EMPTY"));
	
			List<ScheduleEvent> events = parser.parse(jUserEvents);

			// All scheduled events are cleared before the reply's ids are added, so the local
			// schedule ends up matching the server's list; an empty or missing UserEvents leaves
			// it empty.
			DatabaseQueries.unscheduleAll(DatabaseProvider.getActiveUserDatabase());

			for (int i = 0; events != null && i < events.size(); i++) {
				ScheduleEvent event = events.get(i);
				Log.d(ScheduleSyncHelper.logTag, "Adding to schedule: " + event);

				ScheduledEvent scheduledEvent = new ScheduledEvent(event.eventId);
				if (scheduledEvent != null) {
					scheduledEvent.schedule();
				}
			}
		} catch (Exception e) {
			// Any failure while reading or applying the reply, including bad JSON, becomes
			// NETWORK_ERROR with no message.
			Log.e(ScheduleSyncHelper.logTag, "JSONException", e);
			result.status = SyncStatus.NETWORK_ERROR;
			return result;
		}
		
		result.status = SyncStatus.SYNC_OK;

		return result;
	}

	/**
	 * Runs on the UI thread by way of onPostExecute and hands the result to the listener, if there
	 * is one.
	 */
	protected void deliverResult(SyncResult result) {
		super.onPostExecute(result);

		if(listener != null) {
			listener.onSyncFinished(result);
		}
	}

	@Override
	protected SyncResult doInBackground(String... params) {		
		return downloadSchedule(params);
	}

	@Override
	protected void onPostExecute(SyncResult result) {
		deliverResult(result);
	}
}
