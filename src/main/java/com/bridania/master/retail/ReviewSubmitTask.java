/*
 * Posts one review for the dialog fragment's model to the API on a background thread and reports
 * the outcome with a toast. onPreExecute shows a progress dialog. doInBackground builds a JSON
 * body from positional string params, whose order depends on whether the model is a MapPinItem or
 * an Event, sends it, and records the outcome in the flag fields. showResult reads those flags on
 * the main thread to choose the toast. On success it notifies the fragment's listener and
 * dismisses the fragment.
 */
package com.bridania.master.retail;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.util.NetworkUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

class ReviewSubmitTask extends AsyncTask<String,Void,Void>{
	/**
	 * Only doInBackground sets these flags, and at most one of succeeded, clientError and
	 * serverError becomes true. If all three stay false, showResult reports an unknown error.
	 */
	boolean succeeded = false;
	boolean clientError = false;
	boolean serverError = false;
	/**
	 * Stays false when the device is offline, and then no request is made.
	 */
	boolean networkAvailable = false;
	/**
	 * Stays 0 if the attempt fails before a response arrives, so the error log then shows status
	 * 0.
	 */
	int statusCode;
	ProgressDialog progressDialog;
	final ReviewDialogFragment fragment;

	ReviewSubmitTask(ReviewDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		// Overwrites the fragment's reviewTitle with the progress text, which the dialog then
		// shows.
		fragment.reviewTitle = fragment.getString(ResourceIds2.progress_submitting);
		progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage(fragment.reviewTitle);
        progressDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
        boolean online = NetworkUtils.isNetworkAvailable(fragment.getActivity());

        if(online) {
            networkAvailable = true;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = null;

                JSONObject jsonMessage = new JSONObject();

                // Callers must pass the params in exactly the order read in this branch. If
                // params[0] does not parse as an int, the NumberFormatException lands in the catch
                // with no flag set, and the user sees the unknown-error toast.
                if (fragment.model instanceof MapPinItem) {
                    httpPost = new HttpPost(PreferenceProvider.getMainPrefs().getApiBaseUrl() + "/api/MapPin.svc/reviews/add");

                    jsonMessage.put("MenuItemID", Integer.parseInt(params[0]));
                    jsonMessage.put("Udid", params[1]);
                    jsonMessage.put("MapPinId", params[2]);
                    jsonMessage.put("Rating", params[3]);
                    jsonMessage.put("ReviewText", params[4]);
                    jsonMessage.put("ReviewTitle", params[5]);
                    jsonMessage.put("AppId", params[6]);
                    jsonMessage.put("CreatedOn", params[7]);

                    Log.d(ReviewDialogFragment.TAG, "Menu review submitted: " + jsonMessage.toString());
                }else if(fragment.model instanceof Event) {
                    httpPost = new HttpPost(PreferenceProvider.getMainPrefs().getApiBaseUrl() + "/api/Event.svc/reviews/add");

                    jsonMessage.put("EventId", Integer.parseInt(params[0]));
                    jsonMessage.put("AppId", params[1]);
                    jsonMessage.put("Rating", params[2]);
                    jsonMessage.put("ReviewTitle", params[3]);
                    jsonMessage.put("ReviewText", params[4]);
                    jsonMessage.put("Udid", params[5]);
                    jsonMessage.put("CreatedOn", params[6]);

                    Log.d(ReviewDialogFragment.TAG, "Event review submitted: " + jsonMessage.toString());
                }

                // If the model is neither type, httpPost is still null here, so this throws into
                // the catch and the user sees the unknown-error toast.
                StringEntity stringEntity = new StringEntity(jsonMessage.toString(), "UTF-8");
                httpPost.setEntity(stringEntity);
                httpPost.addHeader("Content-Type", "text/plain");

                HttpResponse statusResponse = httpClient.execute(httpPost);
                statusCode = statusResponse.getStatusLine().getStatusCode();

                // Releases the response body before the connection manager is shut down in the
                // finally.
                statusResponse.getEntity().consumeContent();

                if (statusCode >= 200 && statusCode <= 299) {
                    succeeded = true;
                } else if (statusCode >= 400 && statusCode <= 499) {
                    // The throw is only there to reach the catch, which logs the status code. The
                    // flag set just before it stays true.
                    clientError = true;
                    Exception exception = new Exception();
                    throw (exception);
                } else if (statusCode >= 500 && statusCode <= 599) {
                    // Codes outside the 2xx, 4xx and 5xx ranges, such as 302, set no flag and end
                    // in the unknown-error toast.
                    serverError = true;
                    Exception exception = new Exception();
                    throw (exception);
                }
            } catch (Exception e) {
                Log.e(ReviewDialogFragment.TAG, "An error occured when adding a review.  Status code " + statusCode, e);
            } finally {
                // Runs on every path once the client exists, whether the post succeeded or threw.
                httpClient.getConnectionManager().shutdown();
            }
        }
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}
	/**
	 * Offline is checked first, then client error, success and server error, and anything else
	 * falls to the unknown-error toast.
	 */
	protected void showResult(Void result){
		progressDialog.dismiss();
		if(!networkAvailable){
			Toast.makeText(fragment.getActivity(), fragment.getText(ResourceIds2.toast_nointernet), Toast.LENGTH_LONG).show();
		}else if(clientError){
			Toast.makeText(fragment.getActivity(), fragment.getText(ResourceIds2.toast_400),  Toast.LENGTH_LONG).show();
		}else if(succeeded){
			Toast.makeText(fragment.getActivity(), fragment.getText(ResourceIds2.toast_200_review),  Toast.LENGTH_LONG).show();
			// The listener is optional; when set, it receives the id of the reviewed model.
			if(fragment.listener != null) {
                fragment.listener.onMapPinReviewed(fragment.model.getId());
            }
			// Only success closes the fragment; every failure toast leaves it open.
			fragment.dismiss();
		}else if(serverError){
			Toast.makeText(fragment.getActivity(), fragment.getText(ResourceIds2.toast_500),  Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(fragment.getActivity(), fragment.getText(ResourceIds2.toast_unknownerror),  Toast.LENGTH_LONG).show();
		}
	}
}
