/*
 * Posts newsletter signup data to the server off the main thread, then turns the outcome into a
 * callback plus, on failure, an error dialog. doInBackground sends the first JSON object as the
 * request body. It returns the HTTP status, or null when nothing was sent or any step threw.
 * onPostExecute runs on the main thread and picks a branch from that status; for a 400 answer it
 * uses the ResponseMessage read from the reply body. The status returns through the task result,
 * and the message passes between the two threads through the responseMessage field.
 */
package com.bridania.master.social.news;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this asynctask handles signing up with the newsletter
 */
@SuppressWarnings("rawtypes")
class NewsletterSignupTask extends AsyncTask {

	private NewsLetterDialogListener callback;
	private Context context;
	/**
	 * This static constant is built once when the class loads, so a server URL changed later in
	 * preferences is not picked up here.
	 */
	private static final String SIGNUP_URL = PreferenceProvider.getMainPrefs().getServerUrl() + "/api/Newsletter.svc/signup";
	private String responseMessage;
	
	/**
	 * constructor
	 * @param context
	 * @param callback - NewsletterDialogListener to respond to signup results
	 */
	public NewsletterSignupTask(Context context, NewsLetterDialogListener callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// Callers must pass a JSONObject array, for example execute(new JSONObject[]{data}); an
		// array of any other type makes this cast throw.
		return this.postSignup((JSONObject[])params);
	}
	
	protected Integer postSignup(JSONObject... jsonDataArray) {
		Integer responseCode = null;
		//execute post
		Log.d(NewsLetterFragment.TAG, "Newsletter post url = " + SIGNUP_URL);
		 HttpClient httpclient = new DefaultHttpClient(AppUtils.getHttpParams());
         HttpPost httppost = new HttpPost(SIGNUP_URL);
         StringBuilder builder = new StringBuilder();

         // Only the first object is sent. A null first object skips the request and returns null,
         // which onSignupResult handles as a generic error.
         JSONObject jsonData = jsonDataArray[0];
         if(jsonData != null) {
             BufferedReader reader = null;
             try {
             	httppost.setEntity(new StringEntity(jsonData.toString()));
                 httppost.addHeader("Content-Type", "text/plain");

                 HttpResponse response = httpclient.execute(httppost);

                 InputStream httpStream = response.getEntity().getContent();
                 InputStreamReader StreamReader = new InputStreamReader(httpStream);
                 reader = new BufferedReader(StreamReader);
                 String line;
                 while ((line = reader.readLine()) != null) {
                     builder.append(line);
                 }

                 Log.d(NewsLetterFragment.TAG, "Built response " + builder.toString());
                 // The status is read only after the body parses as JSON. A reply that is not JSON
                 // therefore leaves responseCode null and leads to the generic error instead of a
                 // status-based branch.
                 JSONObject json = new JSONObject(builder.toString());
                 // optString returns a default instead of null when the key is missing, so any 400
                 // reply that parsed reaches the branch that shows responseMessage.
                 responseMessage = json.optString("ResponseMessage");
                 responseCode = response.getStatusLine().getStatusCode();

             } catch (IllegalStateException e) {
                 e.printStackTrace();
             } catch (IOException e) {
                 e.printStackTrace();
             } catch (JSONException e) {
                 e.printStackTrace();
             } finally {
                 // The reader and the connection manager are released on success and on every
                 // caught failure.
                 AppUtils.closeQuietly(reader);
                 httpclient.getConnectionManager().shutdown();
             }
         }
         return responseCode;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		this.onSignupResult((Integer)result);
	}
	
	protected void onSignupResult(Integer resultCode) {
		// Null means there was no usable reply: the JSON data was null, an exception was caught,
		// or the body was not JSON.
		if(resultCode == null) {
			callback.onDismiss();
			AppUtils.showNotificationDialog(context, context.getResources().getString(ResourceIds2.newsletter_error_title), context.getResources().getString(ResourceIds2.newsletter_error_message));
		}else if(resultCode == HttpStatus.SC_OK) {
			callback.onConfirm();
		} else if(resultCode == HttpStatus.SC_BAD_REQUEST && responseMessage != null){
			callback.onDismiss();
			AppUtils.showNotificationDialog( context, context.getResources().getString(ResourceIds2.newsletter_error_title), responseMessage);
		} else {
			callback.onDismiss();
			AppUtils.showNotificationDialog(context, context.getResources().getString(ResourceIds2.newsletter_error_title), context.getResources().getString(ResourceIds2.newsletter_error_message));
		}
	}
}
