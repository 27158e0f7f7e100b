/*
 * Shows a full-screen WebView for Twitter authorization. onCreate builds the view and creates the
 * OAuth configuration from the consumer key, secret and callback URL in the feature preferences.
 * It then attaches the web client and starts the task that fetches the authorization URL. The
 * token task field is set elsewhere in the package, and onDestroy cancels whichever tasks exist.
 */
package com.bridania.master.social;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.twitter.TwitterOAuthConfig;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

/**
 * Prompt the user to authorize the application's access to their Twitter
 * account
 */
public class TwitterLoginActivity extends AnalyticActivity {
    static final String logTag = TwitterLoginActivity.class.getSimpleName();
    /**
     * Created with this activity when the object is constructed, before onCreate runs, and
     * attached to the WebView there.
     */
    private final TwitterLoginWebViewClient webClient = new TwitterLoginWebViewClient(this);
    TwitterOAuthConfig oauthClient;
    TwitterAccessTokenTask tokenTask;
    private TwitterAuthUrlTask loginTask;
    public String currentUrl;
    
    WebView webView;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Reset on each creation, so a recreated activity starts with no current URL recorded.
        currentUrl = "";
        this.webView = new WebView(this);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.webView.setLayoutParams(layoutParams);
        this.setContentView(this.webView);
        
        String consumerKey = PreferenceProvider.getFeaturePrefs().getTwitterConsumerKey();
        String consumerSecret = PreferenceProvider.getFeaturePrefs().getTwitterConsumerSecret();
        String callbackUrl = PreferenceProvider.getFeaturePrefs().getTwitterCallbackUrl();
        this.oauthClient = new TwitterOAuthConfig(consumerKey, consumerSecret, callbackUrl);
        
        this.webView.setWebViewClient(this.webClient);
        this.loginTask = new TwitterAuthUrlTask(this);
        AppUtils.executeTask(this.loginTask, new Object[0]);
    }
    
    @Override
    protected void onDestroy() {
        // Either task may be null, so each is checked before cancel(true), which also asks that
        // running work be interrupted.
        if ((this.loginTask != null)) {
            this.loginTask.cancel(true);
        }
        if ((this.tokenTask != null)) {
            this.tokenTask.cancel(true);
        }
        super.onDestroy();

    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean success = false;
		// The home (up) button closes this screen, and other items go to the base class.
		if (menuItem.getItemId() == android.R.id.home) {
			this.finish();
			success = true;
		} else {
			success = super.onOptionsItemSelected(menuItem);
		}
		return success;
	}
}
