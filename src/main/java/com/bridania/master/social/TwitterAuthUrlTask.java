/*
 * Builds the authorization address from the activity's oauth client in the background and appends
 * the device language as a lang parameter. On the main thread it records the address as the
 * current url and loads it into the login web view. Any exception while building is logged and
 * yields null, which brings up a non-cancelable error dialog whose button closes the activity.
 */
package com.bridania.master.social;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bridania.master.ResourceIds2;

import java.util.Locale;

/**
 * Asynchronously generates and prepares the auth url.
 */
class TwitterAuthUrlTask extends AsyncTask<Object, Void, String> {

	final TwitterLoginActivity activity;
	
	TwitterAuthUrlTask(TwitterLoginActivity activity) {
		this.activity = activity;
	}
	
    @Override
    protected String doInBackground(Object... args) {
        
        return buildAuthUrl(args);
    }

    @Override
    protected void onPostExecute(String result) {
    	
    	showAuthUrl(result);
    }
    
    protected String buildAuthUrl(Object... args) {
    	
    	String result = null;
        try {
            
        	// For a device set to French, the address ends in "&lang=fr".
        	result = activity.oauthClient.getAuthorizationUri().toASCIIString() + "&lang=" + Locale.getDefault().getLanguage();
        
        } catch (Exception e) {
        	
            Log.e(TwitterLoginActivity.logTag, "Unable to authenticate Twitter.", e);
        }
        
        return result;
    }
    
    protected void showAuthUrl(String authUrl) {
    	
    	super.onPostExecute(authUrl);
    	
        if (!TextUtils.isEmpty(authUrl)) {
            
        	activity.currentUrl = authUrl;
            activity.webView.loadUrl(authUrl);
        
        } else {
        
            new AlertDialog.Builder(activity)
            						.setTitle(ResourceIds2.settings_twitter_error_title)
            						.setMessage(ResourceIds2.settings_twitter_error_message)
            						.setPositiveButton(ResourceIds2.general_ok, new TwitterErrorDialogListener(this))
            						.setCancelable(false)
            						.show();
        }
    }
}
