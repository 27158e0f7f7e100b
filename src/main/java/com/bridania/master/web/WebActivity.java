package com.bridania.master.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.BundleUtils;

/**
 * Basic Activity for displaying web content in the app.
 * Creates a fullscreen WebFragment which navigates back through its history upon back presses
 *
 * Params to pass in Bundle:
 * String: webview_url - URL to load in the web view
 * String: title_string - String title for the action bar
 * boolean: show_zoom - whether to show the zoom controls
 */
public class WebActivity extends BaseActivity {

	private WebFragment fragment;
	
    public static Intent createIntent(Context context, String url, String title) {
    	return createIntent(context, url, title, WebActivity.class);
    }
    
    /**
     * fallBack is the activity class that is started. The extras match what onCreate reads, so
     * subclasses can reuse this.
     */
    public static Intent createIntent(Context context, String url, String title, Class<?> fallBack) {
        Intent intent = new Intent(context, fallBack);
        intent.putExtra("webview_url", url);
        intent.putExtra("title_string", title);
        
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersEnabled(false);

        Bundle intentBundle = getIntent().getExtras();
        String webUrl = BundleUtils.get("webview_url", String.class, intentBundle);
        String title = BundleUtils.get("title_string", (String) null, intentBundle);
        // "show_zoom" defaults to false, so intents from createIntent get the fragment without
        // zoom controls.
        Boolean showZoomControls = BundleUtils.get("show_zoom", false, intentBundle);

        // An empty or missing title keeps the activity's default title.
        if (!TextUtils.isEmpty(title))
            setTitle(title);

        // Kept in a field because onBackPressed calls into it directly. After re-creation it is the
        // restored fragment, not a second one.
        if (savedInstanceState != null) {
            fragment = (WebFragment) getSupportFragmentManager().findFragmentById(ResourceIds.content_frame);
            return;
        }
        fragment = showZoomControls ? createZoomFragment(title, webUrl) : createFragment(title, webUrl);
        showFragment(webUrl);
    }

    private void showFragment(String webUrl) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(ResourceIds.content_frame, fragment);
        ft.commit();
    }

    public WebFragment createFragment(String title, String url) {
        return WebFragment.newInstance(title, url, true);
    }

    public WebFragment createZoomFragment(String title, String url) {
        return WebFragment.newInstance(title, url, true, true);
    }

    @Override
    public void onBackPressed() {
        //Give fragment first opportunity to handle back, then revert to BaseActivity behavior
        if (!fragment.handleBack())
            super.onBackPressed();
    }
}
