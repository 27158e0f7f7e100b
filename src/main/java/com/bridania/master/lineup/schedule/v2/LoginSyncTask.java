/*
 * Logs in with a username and password and applies the returned schedule, reporting the outcome in
 * a dialog. onPreExecute shows a progress dialog only when the fragment's paused flag is clear,
 * and sets that flag so that SyncProgressListener shows no second dialog. loginInBackground posts
 * the credentials, reads a JSON reply, schedules each listed event id and returns a code.
 * showResult clears the flag, reloads the schedule and picks the dialog from that code. The codes
 * are 0 when no progress dialog was shown, 1 on success, 2 on HTTP 401, 4 on HTTP 400 and 3 on any
 * other failure.
 */
package com.bridania.master.lineup.schedule.v2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginSyncTask extends AsyncTask<String, Void, Integer> {

	/**
	 * Owner of the paused flag and the host activity; RetryLoginClickListener also reads this
	 * field to start a retry.
	 */
	final MyScheduleSharingFragment	fragment;
	
	/**
	 * These dialog texts are filled from resources in showResult, just before the result dialog is
	 * built.
	 */
	private String authFailMessage;
	private String okButtonText; 
	private String cancelButtonText; 
	private String tryAgainButtonText; 
	private String networkFailMessage;
	private String successTitle; 
	private String successMessage; 
	private String errorTitle;
	private String progressTitle;
	private String progressMessage;

	private Context							context;
	
	/**
	 * True only when onPreExecute showed the progress dialog. When false, the whole request is
	 * skipped and no result dialog appears.
	 */
	private boolean dialogShown;
	
	/**
	 * Built in the constructor from the fragment's activity, so the fragment must already be
	 * attached when the task is created.
	 */
	private final ProgressDialog			progressDialog;

	public LoginSyncTask(MyScheduleSharingFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.progressDialog = new ProgressDialog(fragment.getActivity());
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		progressTitle = context.getString(ResourceIds2.facebook_title_dialog);
		progressMessage = context.getString(ResourceIds2.facebook_message_dialog);
		
		// The paused flag acts as a shared guard across the sync paths. If another sync already
		// holds it, this task shows nothing, sends nothing and returns 0.
		if (!fragment.paused) {
			dialogShown = true;
			fragment.paused = true;
			progressDialog.setTitle(progressTitle);
			progressDialog.setMessage(progressMessage);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	
	@Override
	protected Integer doInBackground(String... arg0) {
		return loginInBackground(arg0);
	}

	// Encodes a query parameter value; null is passed through unchanged
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		// URLEncoder.encode declares a checked UnsupportedEncodingException, but UTF-8 is a
		// charset every Java platform must support, so the raw-value fallback is not expected to
		// run. For example, "a b&c" becomes "a+b%26c", so an ampersand in a password cannot split
		// the form.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Runs on the worker thread. params[0] is the username and params[1] the password, in the
	 * order LoginDialogClickListener passes them.
	 */
	protected Integer loginInBackground(String... params) {
		Integer result;
		
		if (!dialogShown) {
			result = 0;
		} else {
		
			String user 			= params[0];
			String pass 			= params[1];
			// The address is built from the API base URL, the device id and the app id kept in the
			// main preferences.
			String urlString = PreferenceProvider.getMainPrefs().getApiBaseUrl() +
					"/api/Schedule.svc/DoStuffSync?udid=" + PreferenceProvider.getMainPrefs().getUdid() +
					"&app=" + PreferenceProvider.getMainPrefs().getAppId();
			DefaultHttpClient httpClient = new DefaultHttpClient(AppUtils.getHttpParams());
			HttpPost request 		= new HttpPost(urlString);
	
			InputStream input = null;
			try {
				// the username and password travel in the form body, not in the address
				StringEntity form = new StringEntity("username=" + encodeParam(user) + "&password=" + encodeParam(pass));
				form.setContentType("application/x-www-form-urlencoded");
				request.setEntity(form);
				HttpResponse response = httpClient.execute(request);
				int statusCode = response.getStatusLine().getStatusCode();
				// Non-200 replies return early below and skip the shutdown that follows the body
				// read, so the connection manager is shut down here first.
				if (statusCode != 200) {
					httpClient.getConnectionManager().shutdown();
				}
				// Worked example: a 401 reply returns 2, which showResult turns into the
				// auth-failure dialog with a retry button. A 400 reply returns 4, and any other
				// non-200 code returns 3.
				if(statusCode == 401) {
					return 2;
				}
				if(statusCode == 400){
					return 4;
				}
				// If the request didn't work, give up
				if (statusCode != 200) {
					return 3;
				}
	
				input = response.getEntity().getContent();
			} catch(ConnectTimeoutException e) {
				Log.e(MyScheduleSharingFragment.TAG, "Connection timeout", e);
			} catch(SocketTimeoutException e) {
				Log.e(MyScheduleSharingFragment.TAG, "Data timeout", e);
			} catch(IOException e) {
				Log.e(MyScheduleSharingFragment.TAG, "IOException", e);
			} catch(Exception e) {
				Log.e(MyScheduleSharingFragment.TAG, "Unknown exception while downloading sync data", e);
			}
			
			// Convert the response to a string
			String responseStr = AppUtils.readString(input);
			// The shutdown comes only after readString, because the body is read from this
			// client's connection.
			httpClient.getConnectionManager().shutdown();
	
			try {
				JSONObject resultJson = new JSONObject(responseStr);
				String resultStatus = resultJson.getString("Result");
				// Result must be OK or NONE, in any letter case. Any other value yields 3, and so
				// does a missing Result or UserEvents key, because getString and getJSONArray then
				// throw JSONException. An empty UserEvents array still yields 1.
				if(resultStatus.equalsIgnoreCase("OK") ||
						resultStatus.equalsIgnoreCase("NONE")) {
					JSONArray userEventArray = resultJson.getJSONArray("UserEvents");
					
					Log.d(MyScheduleSharingFragment.TAG, "Packed data OK. Array size: " + userEventArray.length());
					
					for (int i = 0; i < userEventArray.length(); i++) {
						// Each entry is an event id, and ids are scheduled in array order. An
						// entry that is not a number throws JSONException and returns 3 after the
						// earlier ids have already been scheduled.
						long userEventId = userEventArray.getLong(i);
						ScheduledEvent se = new ScheduledEvent(userEventId);
						if (se != null) {
							se.schedule();
						}
					}
				} else {
					return 3;
				}
			} catch (JSONException e) {
				Log.e(MyScheduleSharingFragment.TAG, "JSONException", e);
				return 3;
			}
			
			result = 1;
		}
		
		return result;

	}
	
	
	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	/**
	 * Runs on the UI thread. Code 0 means this task showed no dialog and never set the paused
	 * flag, so nothing is reset.
	 */
	protected void showResult(Integer result) {
		super.onPostExecute(result);
		
		if(result==0){
			//no need to show sync info
		}else{
			fragment.paused = false;
			progressDialog.dismiss();
			
			// The schedule reload starts for every nonzero code, before the activity check. The
			// random suffix gives each call a different tag string.
			ModelCore.getInstance().loadAsync("MySchedule" + Math.random(), fragment);
			
			successTitle = context.getString(ResourceIds2.sync_success_title_dialog);
			successMessage = context.getString(ResourceIds2.sync_success_message_dialog);
			okButtonText = context.getString(ResourceIds2.sync_ok_button_dialog);
			errorTitle = context.getString(ResourceIds2.sync_error_title_dialog);
			networkFailMessage = context.getString(ResourceIds2.sync_networkfail_message_dialog);
			String badRequestMessage = context.getString(ResourceIds2.sync_badrequest_message_dialog);
			authFailMessage = context.getString(ResourceIds2.sync_authfail_message_dialog);
			cancelButtonText = context.getString(ResourceIds2.sync_cancel_button_dialog);
			tryAgainButtonText = context.getString(ResourceIds2.sync_try_again_button_dialog);
			
			// If the activity is gone or finishing, the result dialog is skipped, but the flag
			// reset, the dismissal and the reload above have already happened.
			if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
				return;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			if(result == 1) {
				builder.setTitle(successTitle).setMessage(successMessage).setPositiveButton(okButtonText, null);
			} else if(result == 3) {
				builder.setTitle(errorTitle).setMessage(networkFailMessage).setPositiveButton(okButtonText, null);
			} else if(result == 4) {
				builder.setTitle(errorTitle).setMessage(badRequestMessage).setPositiveButton(okButtonText, null);
			} else if(result == 2){
				builder.setTitle(errorTitle).setMessage(authFailMessage)
					.setNeutralButton(cancelButtonText, null)
					.setPositiveButton(tryAgainButtonText, new RetryLoginClickListener(this));
			} else{
				// loginInBackground returns only 0 to 4, and each of those codes is handled above.
				throw new IllegalStateException("Unknown return code");
			}
	
			builder.show();
		}
	}

}
