/*
 * Completes a Twitter login off the main thread by trading the verifier, passed as the first
 * argument, for access tokens through the activity's oauth client. Back on the main thread it
 * saves the tokens to feature preferences, stops the web view and finishes the login activity with
 * RESULT_OK. The task must be executed with at least one argument.
 */
package com.bridania.master.social;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.bridania.master.device.PreferenceProvider;

/**
 * Asynchronously finishes the login procedure.
 */
class TwitterAccessTokenTask extends AsyncTask<String, Void, String[]> {
	
	final TwitterLoginActivity activity;
	
	TwitterAccessTokenTask(TwitterLoginActivity activity) {
		this.activity = activity;
	}
	
    @Override
    protected String[] doInBackground(String... authKeys) {
        
    	return requestAccessToken(authKeys);
    }

    @Override
    protected void onPostExecute(String[] result) {
    	
    	finishLogin(result);
    }
    
    protected String[] requestAccessToken(String... authKeys) {
    	
    	final String authVerifier = authKeys[0];
        
    	activity.oauthClient.retrieveAccessToken(authVerifier);
        
        return activity.oauthClient.getAccessToken();
    }
    
    protected void finishLogin(String result[]) {
        
    	super.onPostExecute(result);
    	
        PreferenceProvider.getFeaturePrefs().setTwitterTokens(result);
        
        activity.webView.stopLoading();
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
