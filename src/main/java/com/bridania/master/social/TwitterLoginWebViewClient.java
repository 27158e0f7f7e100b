/*
 * Watches the Twitter login web view for the callback url stored in feature preferences. When a
 * callback has no oauth_verifier, the activity closes as cancelled. Otherwise the verifier starts
 * a TwitterAccessTokenTask, which is kept on the activity. Other urls get the default
 * WebViewClient handling.
 */
package com.bridania.master.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

class TwitterLoginWebViewClient extends WebViewClient {
	
    final TwitterLoginActivity activity;
    
    TwitterLoginWebViewClient(TwitterLoginActivity activity) {
    	
    	this.activity = activity;
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        
    	// Runs the same callback check as each page starts, and passes the event to the parent
    	// only for urls that the check does not override.
    	if (!shouldOverrideUrlLoading(view, url)) super.onPageStarted(view, url, icon);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	
        boolean override = true;
        // This is a substring test, so the callback url still matches with a query string
        // appended.
        if (url.contains(PreferenceProvider.getFeaturePrefs().getTwitterCallbackUrl())) {
            
        	final Uri uri = Uri.parse(url);
            final String oauthVerifier = uri.getQueryParameter("oauth_verifier");
            
            // With no verifier, the activity closes with RESULT_CANCELED and no token is stored.
            if (oauthVerifier == null) {
            	
    	        activity.setResult(Activity.RESULT_CANCELED, new Intent());
    	        activity.finish();
            
            } else {
            	
            	activity.tokenTask = new TwitterAccessTokenTask(activity);
    	    	AppUtils.executeTask(activity.tokenTask, new String[] { oauthVerifier });
            }
            
        } else {
        
        	override = super.shouldOverrideUrlLoading(view, url);
        }
        
        return override;
    }
}
