/*
 * Logs in to the schedule server with a username and password on a background thread, marks each
 * event id the server returns as scheduled, and reports the outcome in a dialog. onPreExecute
 * claims the fragment's isSyncing flag and shows a progress dialog; if another sync already holds
 * the flag, the task does nothing. loginAndSync returns a result code: 0 skipped, 1 success, 2
 * unauthorized, 3 server or parse failure, 4 bad request. showLoginResult clears the flag, reloads
 * the schedule and maps that code to a dialog. The task is run with the username and password as
 * its two arguments.
 */
package com.bridania.master.lineup.schedule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginSyncTask extends AsyncTask<String, Void, Integer> {

	final MyScheduleFragment fragment;

	private Context context;
	
	private final ProgressDialog progressDialog;
	
	/**
	 * True only when this task claimed the fragment's isSyncing flag in onPreExecute; when false,
	 * loginAndSync returns 0 without touching the network.
	 */
	private boolean shouldSync;
	private String progressTitle;
	private String progressMessage;
	
	private String successTitle;
	private String successMessage;
	private String okButtonText;
	
	private String errorTitle;
	
	private String networkFailMessage;
	private String authFailMessage;
	private String cancelButtonText;
	private String tryAgainButtonText;

	public LoginSyncTask (final MyScheduleFragment fragment, Context context){
		this.fragment = fragment; 
		// The progress dialog is built from the fragment's activity, so the fragment must be
		// attached when the task is created.
		this.progressDialog = new ProgressDialog(this.fragment.getActivity());
		this.context = context;
	}

	@Override
	protected Integer doInBackground(final String... tokens) {
		return this.loginAndSync(tokens);			
	}

	@Override
	protected void onPostExecute(final Integer result) {				
		this.showLoginResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressTitle = context.getString(ResourceIds2.facebook_title_dialog);
		progressMessage = context.getString(ResourceIds2.facebook_message_dialog);
		
		
		// isSyncing is shared with SyncDialogController. A task started while the flag is already
		// set leaves shouldSync false and ends with result 0, showing nothing.
		boolean isSyncing = this.fragment.isSyncing;
        if (!isSyncing) { 
        	this.shouldSync = true;
        	this.fragment.isSyncing = true;
			this.progressDialog.setTitle(this.progressTitle);
			this.progressDialog.setMessage(this.progressMessage);
			this.progressDialog.setIndeterminate(true);
			// Not cancelable, so the dialog stays up until showLoginResult dismisses it.
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
        }
				
	}	
	

	protected Integer loginAndSync(final String... tokens) {
		if(! this.shouldSync) {
			return 0;
		}

		// Expects the username then the password, as LoginDialogClickListener passes them; fewer
		// than two arguments throws ArrayIndexOutOfBoundsException.
		final String login = tokens[0];
		final String pass = tokens[1];


		// The device udid and app id go in the query string, while the credentials go in the POST
		// body below.
		final String endpoint = PreferenceProvider.getMainPrefs().getServerUrl() +
				"/api/Schedule.svc/DoStuffSync?" +
				"udid=" + PreferenceProvider.getMainPrefs().getUdid() +
				"&app=" + PreferenceProvider.getMainPrefs().getAppId();

		HttpResponse response = null;

		final HttpParams params = AppUtils.getHttpParams();
		final DefaultHttpClient client = new DefaultHttpClient(params);
		final HttpPost post = new HttpPost(endpoint);
		InputStream is = null;

		try {

			// the username and password travel in the form body, not in the address
			final StringEntity form = new StringEntity("username=" + Uri.encode(login) + "&password=" + Uri.encode(pass));
			form.setContentType("application/x-www-form-urlencoded");
			post.setEntity(form);
			response = client.execute(post);

			// Status codes map to results: 401 gives 2, 400 gives 4 and any other non-200 status
			// gives 3. Only a 200 response goes on to read the body.
			final int status = response.getStatusLine().getStatusCode();

			if(status == HttpStatus.SC_UNAUTHORIZED) {
				return 2;
			} else if(status == HttpStatus.SC_BAD_REQUEST) {
				return 4;
			} else if (status != HttpStatus.SC_OK) {
				return 3;
			}

			is = response.getEntity().getContent();

			// Stores the credentials only when none are saved yet, so existing sync credentials
			// are not overwritten here.
			if(! PreferenceProvider.getSessionPrefs().hasSyncCredentials()) {
				PreferenceProvider.getSessionPrefs().setSyncUsername(login);
				PreferenceProvider.getSessionPrefs().setSyncPassword(pass);
			}

		} catch (final ConnectTimeoutException e) {
			// Exceptions from the request are only logged. Control then falls through to the
			// parsing step below instead of returning a code.
			Log.e(MyScheduleFragment.TAG, "Connection timeout", e);
		} catch (final SocketTimeoutException e) {
			Log.e(MyScheduleFragment.TAG, "Data timeout", e);
		} catch (final IOException e) {
			Log.e(MyScheduleFragment.TAG, "IOException", e);
		} catch (final Exception e) {
			Log.e(MyScheduleFragment.TAG, "Unknown exception while downloading sync package", e);
		}


		final String reply = AppUtils.readString(is);
		// The body is read before the connection manager is shut down, because the stream belongs
		// to this client's connection.
		client.getConnectionManager().shutdown();

		try {
			final JSONObject json = new JSONObject(reply);

			final String result = json.getString("Result");

			// Result must be OK or NONE, ignoring case. For example, "none" passes on to
			// UserEvents, while any other value returns 3.
			if(! result.equalsIgnoreCase("OK") && ! result.equalsIgnoreCase("NONE")) {
				return 3;
			}

			// getJSONArray throws if UserEvents is missing; that JSONException is caught below and
			// returns 3.
			JSONArray jsonPackedData = json.getJSONArray("UserEvents");
			Log.d(MyScheduleFragment.TAG, "Packed data OK. Array size: " + jsonPackedData.length());
			
			for(int i = 0; i < jsonPackedData.length(); i++) {
				// Each array entry is an event id, which is wrapped in a ScheduledEvent and
				// scheduled.
				long eventId = jsonPackedData.getLong(i);
				ScheduledEvent scheduledEvent = new ScheduledEvent(eventId);
				if(scheduledEvent != null) {
					scheduledEvent.schedule();
				}
			}

		} catch(final JSONException e) {
			Log.e(MyScheduleFragment.TAG, "JSONException", e);
			return 3;
		}



		// Reached only after the reply parsed and every listed event id was scheduled.
		return 1;
	}

	protected void showLoginResult(final Integer result) {
		super.onPostExecute(result);
		
		// A result of 0 means onPreExecute did not claim the sync. No progress dialog was shown,
		// so nothing is changed or displayed.
		boolean isPreExecuted = result != 0;
		
        if (isPreExecuted) {
    		// Clears the shared flag first, so a later sync can start even if this method returns
    		// early below.
    		this.fragment.isSyncing = false;    		
    		this.progressDialog.dismiss();
    		
    		ModelCore mc = ModelCore.getInstance();
            // Reloads the schedule for the fragment. The random suffix makes the load key vary
            // from one call to the next.
            mc.loadAsync("MySchedule"+Math.random(), this.fragment);



    		this.successTitle = this.context.getString(ResourceIds2.sync_success_title_dialog);
    		this.successMessage = this.context.getString(ResourceIds2.sync_success_message_dialog);
    		this.okButtonText = this.context.getString(ResourceIds2.sync_ok_button_dialog);

    		this.errorTitle = this.context.getString(ResourceIds2.sync_error_title_dialog);
    		this.networkFailMessage = this.context.getString(ResourceIds2.sync_networkfail_message_dialog);
    		String badRequestMessage = this.context.getString(ResourceIds2.sync_badrequest_message_dialog);
    		this.authFailMessage = this.context.getString(ResourceIds2.sync_authfail_message_dialog);
    		this.cancelButtonText = this.context.getString(ResourceIds2.sync_cancel_button_dialog);
    		this.tryAgainButtonText = this.context.getString(ResourceIds2.sync_try_again_button_dialog);

            // The strings are read first; the dialog itself is skipped when the activity is gone
            // or finishing, because the builder needs that activity.
            if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
            if(result == 1) {
                builder.setTitle(this.successTitle)
                       .setMessage(this.successMessage)
                       .setPositiveButton(this.okButtonText, null);
            } else if(result == 3) {
                builder     
                .setTitle(this.errorTitle)
                .setMessage(this.networkFailMessage)
                .setPositiveButton(this.okButtonText, null);
            } else if(result == 4) {
                builder     
                .setTitle(this.errorTitle)
                .setMessage(badRequestMessage)
                .setPositiveButton(this.okButtonText, null);
            } else if(result == 2){
                // Only the unauthorized result offers a retry, which reopens the login dialog
                // through LoginRetryClickListener.
                builder 
                    .setTitle(this.errorTitle)
                    .setMessage(this.authFailMessage)
                    .setNeutralButton(this.cancelButtonText, null)
                    .setPositiveButton(this.tryAgainButtonText, new LoginRetryClickListener(this));
            } else {
                // Codes outside 1 to 4 end up here; 0 never does, because of the check above.
                throw new IllegalStateException("Unknown return code");
            }
            
            builder.show();

        }
				
	}	

}
