/*
 * Hosts the splash fragment and carries out its choices through SplashListener. Registration opens
 * WristbandActivity on top of this screen. The web-view and landing choices start the activity
 * that routeLaunchIntent picks from the saved launch mode and then finish this one; the web-view
 * choice also opens WebActivity with the saved registration URL. On every resume the intent goes
 * to AppUtils' notification and special-launch handlers.
 */
package com.bridania.master.wristband;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.LandingActivity;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.discover.DiscoverMultiActivity;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.util.AppUtils;
import com.bridania.master.web.WebActivity;

/**
 * Wristband info entry and activation splash screen
 */
public class WristbandSplashActivity extends BaseActivity implements SplashListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		setDrawersEnabled(false);
		setTitle(getString(ResourceIds2.wristband_registration_title));
		
		// The fragment is added only on a fresh start; after recreation the restored one stays.
		if (savedInstanceState == null) {
			FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
			fTransaction.add(ResourceIds.content_frame, 
					WristbandSplashFragment.newInstance());
			fTransaction.commit();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.handleNotificationIntent(getIntent(), this);
		AppUtils.handleSpecialLaunch(getIntent(), this);
	}

	@Override
	public void initDrawer() {
	}

	@Override
	public void openRegistration() {
        launchWithStage(WristbandActivity.createIntent(this));
	}

	@Override
	public void openWebView() {
		Intent launchWebViewIntent = new Intent();
		routeLaunchIntent(this, launchWebViewIntent);
		startActivity(launchWebViewIntent);
		
		// This second activity is started after the routed one, with the registration URL under
		// the "webview_url" extra.
		Intent launchIntent = new Intent(this,WebActivity.class);
		launchIntent.putExtra("webview_url",PreferenceProvider.getSessionPrefs().getWristbandRegistrationUrl());
		startActivity(launchIntent);
		finish();
	}

	@Override
	public void openLanding() {
		Intent launchIntent = new Intent();
		routeLaunchIntent(this, launchIntent);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(launchIntent);
		finish();
	}

	public void launchWithStage(Intent intent) {
		startActivity(intent);
	}

	public static void routeLaunchIntent(Context context, Intent intent) {
		
		// HOME, DISCOVER and LINEUP each map to one activity. WRISTBAND_WEBVIEW goes to the
		// landing screen once setup is complete and back to this splash otherwise, and any other
		// mode throws.
		switch(PreferenceProvider.getMainPrefs().getLaunchMode()) {
			case HOME:
				intent.setClass(context, LandingActivity.class);
				break;
				
			case DISCOVER:
				intent.setClass(context, DiscoverMultiActivity.class);
				break;
				
			case WRISTBAND_WEBVIEW:
				if (PreferenceProvider.getMainPrefs().hasCompletedSetup()) {
					intent.setClass(context, LandingActivity.class);
				} else {
					intent.setClass(context, WristbandSplashActivity.class);
				}
				break;
				
			case LINEUP:
				intent.setClass(context, LineupTabActivity.class);
				// Only the lineup target gets this extra.
				intent.putExtra("show_slide_menu", true);
				break;
			default:
				throw new IllegalStateException("LAUNCH_MODE must have a valid MODE");
		}
	}
}
