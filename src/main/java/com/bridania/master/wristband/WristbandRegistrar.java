/*
 * Each request runs in its own RegisterTask. doInBackground posts the registration's JSON and
 * returns the response body or null. onPostExecute closes any progress dialog, lets the
 * registration parse the body itself, and picks onSuccess or onError. The caller's dialog is shown
 * before the task starts.
 */
package com.bridania.master.wristband;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts wristband registrations as JSON to the app's wristband registration URL and reports the
 * parsed answer to a RegistrationCallback on the UI thread.
 */
public class WristbandRegistrar {
	private static final String TAG = WristbandRegistrar.class.getSimpleName();

	static void register(WristbandRegistration registration, RegistrationCallback callback) {
		new RegisterTask(registration, null, callback).execute();
	}

	/** Shows the dialog (if any) while the request runs and dismisses it before the callback. */
	static void registerWithDialog(WristbandRegistration registration, ProgressDialog dialog, RegistrationCallback callback) {
		if (dialog != null) {
			dialog.show();
		}
		new RegisterTask(registration, dialog, callback).execute();
	}

	/** Activation sends the wristband number alone. */
	static void activate(Integer wristbandId, ProgressDialog dialog, RegistrationCallback callback) {
		// The number becomes a string, and the request's other four fields are null.
		registerWithDialog(new WristbandRegistrationRequest(String.valueOf(wristbandId), null, null, null, null), dialog, callback);
	}

	private static class RegisterTask extends AsyncTask<Void, Void, String> {
		private final WristbandRegistration registration;
		private final ProgressDialog dialog;
		private final RegistrationCallback callback;

		RegisterTask(WristbandRegistration registration, ProgressDialog dialog, RegistrationCallback callback) {
			this.registration = registration;
			this.dialog = dialog;
			this.callback = callback;
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpURLConnection connection = null;
			try {
				// The URL is read from the session preferences on every request.
				connection = (HttpURLConnection) new URL(PreferenceProvider.getSessionPrefs().getWristbandRegistrationUrl()).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				OutputStream out = connection.getOutputStream();
				out.write(registration.toJson().toString().getBytes("UTF-8"));
				out.close();
				// Any status but 200 yields null, so it reaches the callback as a NETWORK error
				// even when the server answered.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				return AppUtils.readString(connection.getInputStream());
			} catch (Exception e) {
				Log.e(TAG, "Wristband registration request failed", e);
				return null;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(String body) {
			// The dialog is closed before the callback runs; isShowing skips one already closed.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (body == null) {
				callback.onError(RegistrationError.NETWORK, null);
				return;
			}
			// parseResponse fills the same object that was sent, and that object is what onSuccess
			// receives; isSuccess and getMessage read what it parsed.
			registration.parseResponse(body);
			if (registration.isSuccess()) {
				callback.onSuccess(registration);
			} else {
				callback.onError(RegistrationError.REFUSED, registration.getMessage());
			}
		}
	}
}
