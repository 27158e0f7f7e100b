/*
 * Shortens one URL off the main thread and reports the result to a UrlCallback. doInBackground
 * posts a request to a fixed shortener endpoint that embeds the first parameter and asks for JSON,
 * then returns the response's shorturl field. onPostExecute hands that value to notifyResult,
 * which calls onUrlReady for a non-null string and onUrlError for null. Caught network, parse and
 * JSON errors are printed and produce null, so those failures reach the callback as onUrlError.
 */
package com.bridania.master.profile;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.util.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlShortenTask extends AsyncTask<String, Integer, String> {

	final ProfileFragment fragment;
	/**
	 * Fixed at construction, so one task reports to exactly one callback.
	 */
	private UrlCallback callback;

	@Override
	protected String doInBackground(String... paths) {
		return shortenUrl(paths);
	}

	@Override
	protected void onPostExecute(String result) {
		notifyResult(result);
	}

	UrlShortenTask(ProfileFragment fragment, UrlCallback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	/**
	 * Only params[0] is used, and it must be present. It is appended as is to the query string,
	 * after the fixed params= prefix.
	 */
	protected String shortenUrl(String... params) {
		HttpClient httpClient = new DefaultHttpClient(AppUtils.getHttpParams());
		HttpPost httpPost = new HttpPost("http://short.example/yourls-api.php?" +
				"signature=YOUR_SIGNATURE&" +
				"action=shorturl&" +
				"format=json&" +
				"url=http://landing.example/?params=" + params[0]);
		try {
			// Execute HTTP Post Request
			HttpResponse response = httpClient.execute(httpPost);
			Log.d(ProfileFragment.TAG, "HTTP Response: " + response.getStatusLine());

			String responseString = EntityUtils.toString(response.getEntity());
			JSONObject jsonObject = new JSONObject(responseString);
			// getString throws JSONException when shorturl is absent. That ends in a null result,
			// the same as a failed request.
			return jsonObject.getString("shorturl");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The client is shut down on every path, including a successful return, so each task
			// uses its own client and connection manager.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	protected void notifyResult(String url) {
		// Exceptions thrown by the callback are caught and printed, so a failing callback does not
		// escape onPostExecute on the UI thread.
		try {
			if (url != null) {
				callback.onUrlReady(url);
			} else {
				callback.onUrlError();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
