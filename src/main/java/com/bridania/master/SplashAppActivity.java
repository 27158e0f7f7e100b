/*
 * Splash screen that runs startup work and then forwards to the activity chosen for launch.
 * onCreate starts a display timer, sets up the Facebook session helper and a location client, and
 * copies the incoming extras into launchIntent. It then hands a ready callback to StartupTasks.
 * launchWhenReady starts the target only once launchReady is true and launchIntent carries
 * launch_intent_ready set to true. The location client connects in onStart and disconnects in
 * onStop, and once connected it shares the last known location when sharing is on.
 */
package com.bridania.master;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.facebook.sharing.FacebookShareManager;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapType;
import com.bridania.master.map.update.MapVersionChecker;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.proximity.manager.beacon.RegionBeaconManager;
import com.bridania.master.push.gcm.GcmRegistrar;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.ScheduleSharing;
import com.bridania.master.util.ActivityClassLoader;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.StartupTasks;
import com.bridania.master.view.FadeAnimations;
import com.bridania.master.wristband.WristbandSplashActivity;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationClient;

/**
 * Activity that handles GPS connections and location sharing, Facebook sharing,
 * and determines the landing activity to launch
 */
public class SplashAppActivity extends AnalyticActivity implements com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks, OnConnectionFailedListener {
	
	private static final String TAG = SplashAppActivity.class.getSimpleName();

	private UiLifecycleHelper uiHelper;
	/**
	 * Facebook session status changes reach this activity through SessionStatusCallback, which is
	 * constructed with it.
	 */
	private Session.StatusCallback callback = new SessionStatusCallback(this);
	/**
	 * This is one of the two gates checked by launchWhenReady. This class never sets it to true,
	 * and it is package-private, so other classes in the package can.
	 */
	boolean launchReady = false;
	private CountDownTimer splashTimer;
	Intent launchIntent;
	TextView splashText;
	private long startTimeMillis;
    private LocationClient locationClient;

    /**
     * The open-session branch is empty, so session changes have no effect in this class.
     */
    protected void onSessionStateChange(Session session, SessionState state, Exception exception){
        if (session != null && session.isOpened()){
        }
    }

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(Layout.splash_activity);
		// The timer starts before the rest of setup, so the display length is counted from
		// creation.
		startSplashTimer();
		final String extras = getIntent().getStringExtra("NOTIFICATION_MSG");
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstance);
		locationClient = new LocationClient (this, this, this);
		splashText = (TextView) findViewById(ResourceIds.txtView_splashText);

		splashText.startAnimation(FadeAnimations.fadeIn(400));

		launchIntent = new Intent();
		// launchIntent gets every extra of the incoming intent but no target class here. A
		// component has to be set on it before launchWhenReady can start it.
		launchIntent.putExtras(getIntent());
		GcmRegistrar.checkPlayServices(this);
		// A missing or empty notification message is not copied.
		if ((extras != null) && (!"".equalsIgnoreCase(extras))) {
			launchIntent.putExtra("NOTIFICATION_MSG", extras);
		}

		// A warning toast appears only when the presence API URL contains the test-host marker and
		// both proximity and beacon region monitoring are enabled.
		if (PreferenceProvider.getSessionPrefs().getPresenceApiUrl().contains("herokuapp")
				&& ProximityManager.isProximityEnabled() && RegionBeaconManager.isEnabled()) {
			Toast.makeText(this, "Application is using the beacon test environment!", Toast.LENGTH_LONG).show();
		}

		// The StartupTasks object is not stored by this activity; it is given a
		// SplashReadyCallback bound to this activity.
		new StartupTasks(new SplashReadyCallback(this), this);
	}

	final void launchWhenReady() {
		// Both gates must hold within the same call. A call made while either is missing does
		// nothing, so another call is needed after the missing one becomes true.
		if (launchReady && (launchIntent != null) && launchIntent.getBooleanExtra("launch_intent_ready", false)) {
			startActivity(launchIntent);
			// finish removes the splash, so going back from the target does not return here.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
		// When the spinner preference is on, the splash text is hidden again on every resume.
		if (PreferenceProvider.getMainPrefs().isSplashSpinnerEnabled()) splashText.setVisibility(View.GONE);
		
		// While schedule sharing is enabled, Facebook shares are synced on each resume.
		if (ScheduleSharing.getInstance().isEnabled()){
			FacebookShareManager.syncAll();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
		// The proximity manager is set up with the application context, which outlives this
		// activity.
		ProximityManager.init(getApplicationContext());
	}

    @Override
	protected void onStart() {
		super.onStart();
        //GPS Connection
        locationClient.connect();
        // Records when the connection began; onConnected(Bundle) turns this field into elapsed milliseconds.
        startTimeMillis = System.currentTimeMillis();
	}

    @Override
	protected void onStop() {
        //GPS Connection
        locationClient.disconnect();
		super.onStop();
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onConnected(Bundle dataBundle) {
        // This turns the stored start time into a duration. For example, a start at 1000 ms and a
        // connect at 1350 ms leave 350.
        startTimeMillis = System.currentTimeMillis() - startTimeMillis;
        Log.d("SplashGPSConnection", "Time to connect to gps = " + startTimeMillis);
        // getLastLocation can return null when no fix is known, so a location is shared only when
        // one exists and sharing is enabled.
        if (LocationSharing.isSharingEnabled() &&   locationClient.isConnected() && locationClient.getLastLocation()!=null){
            LocationSharing.shareLocation(locationClient.getLastLocation());
        }
	}

	@Override
	public void onDisconnected() {
	}

	 @Override
     public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
         // A resolvable failure opens the Play services resolution screen with request code 9000.
         // A failure that cannot be resolved is only logged.
         if(connectionResult.hasResolution()) {
             try {
                 connectionResult.startResolutionForResult(this, 9000);
             } catch (IntentSender.SendIntentException e) {
                 e.printStackTrace();
             }
         } else {
             Log.d(TAG, "Could not connect to :\n" + com.google.android.gms.common.GooglePlayServicesUtil.getErrorString(connectionResult.getErrorCode()));
         }

     }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 is forwarded to the Facebook helper. Every other code, including
		// 9000, goes only to super.
		switch (requestCode) {
			case 100:
                uiHelper.onActivityResult(requestCode, resultCode, data);
            default:
                break;
		}
	}

	/**
	 * Starts the splash timer
	 */
	private void startSplashTimer() {

		// The display length is passed as both the total duration and the tick interval, so the
		// countdown spans exactly one interval.
		long time = PreferenceProvider.getSessionPrefs().getSplashDisplayLength();
		splashTimer = new SplashCountdownTimer(this, time, time);
		splashTimer.start();
	}
	
	/**
	 * Resolves the intent for launch
	 * @param context The context for resolving intent
	 * @param intentToResolve The intent to set the launch activity on
	 * @return The resolved intent
	 */
	public static Intent resolveLaunchIntent(Context context, Intent intentToResolve) {
		    // Onboarding takes priority over the launch mode. While it is enabled and not
		    // complete, the onboarding activity is chosen whatever the mode.
		    if(!PreferenceProvider.getMainPrefs().isOnboardingComplete() && PreferenceProvider.getMainPrefs().isOnboardingEnabled()) {
                    intentToResolve.setClass(context, ActivityClasses.getOnboardingActivity(context));
		    } else {
			switch (PreferenceProvider.getMainPrefs().getLaunchMode()) {
			case STARTUP_HANDLER: {
				// The class is named by a string resource. If it cannot be loaded, an
				// IllegalStateException stops startup instead of launching nothing.
				Class<?> c = ActivityClassLoader.loadClass(context, context.getString(ResourceIds2.launch_startup_handler));
				if (c == null) {
					throw new IllegalStateException("STARTUP_HANDLER launch mode MUST have R.string.launch_startup_handler properly defined");
				}
				intentToResolve.setClass(context, c);

				break;
			}
			case WRISTBAND_WEBVIEW: {
				// Once setup is complete this mode opens LandingActivity; before that it opens the
				// wristband splash.
				if(PreferenceProvider.getMainPrefs().hasCompletedSetup()) {
                        intentToResolve.setClass(context, LandingActivity.class);
			    } else {
			    	intentToResolve.setClass(context, WristbandSplashActivity.class);
			    }
			    break;
			}
			case HOME: {
				Class<?> c = ActivityClassLoader.loadClass(context, context.getString(ResourceIds2.launch_landing_activity));
				if (c == null) {
					throw new IllegalStateException("STARTUP_HANDLER launch mode MUST have R.string.launch_landing properly defined");
				}

                    intentToResolve.setClass(context, c);
				break;
			}
			case DISCOVER: {
                if(!PreferenceProvider.getMainPrefs().isOnboardingComplete() && PreferenceProvider.getMainPrefs().isOnboardingEnabled()) {
                    intentToResolve.setClass(context, ActivityClasses.getOnboardingActivity(context));
                } else {
                    // The wristband splash is shown only while setup is incomplete and the
                    // splash-show preference is on; otherwise the discover activity opens.
                    if(!PreferenceProvider.getMainPrefs().hasCompletedSetup() && PreferenceProvider.getMainPrefs().isSplashShowEnabled()) {
                        intentToResolve.setClass(context, WristbandSplashActivity.class);
                    } else {
                        intentToResolve.setClass(context, ActivityClasses.getDiscoverActivity(context));
                    }
                }
				break;
			}
			case TIMELINE: {
				if(!PreferenceProvider.getMainPrefs().isOnboardingComplete() && PreferenceProvider.getMainPrefs().isOnboardingEnabled()) {
                    intentToResolve.setClass(context, ActivityClasses.getOnboardingActivity(context));
                } else {
                	// This mode loads a fixed class name through ActivityClassLoader instead of a
                	// resource or ActivityClasses.
                	String className = "com.goldenvoice.coachellafest.timeline.TimelineTabActivity";
                	Class<?> c = ActivityClassLoader.loadClass(context, className);
                	intentToResolve.setClass(context,c);
                }
				break;

			}

			case LINEUP: {
				intentToResolve.setClass(context, ActivityClasses.getLineupTabActivity(context));
				// The lineup screen is told through this extra to show its slide menu.
				intentToResolve.putExtra("show_slide_menu", true);
				break;
			}
	    

			// Any other launch mode fails fast with an IllegalStateException.
			default:throw new IllegalStateException("LAUNCH_MODE must have a valid MODE");
			}
		}
		// The same intent object that was passed in is returned, now with its class and any extra
		// set.
		return intentToResolve;
	}

    public void openMap() {
        // The map configuration is looked up by the stored app id and the SimpleFest type.
        // MapVersionChecker then runs through AppUtils.executeTask with a MapUpdateCallback
        // holding this activity and that configuration.
        MapConfiguration config = MapConfiguration.dao.findByAppAndType( PreferenceProvider.getMainPrefs().getStoredAppId(), MapType.SimpleFest.getValue());
        AppUtils.executeTask(new MapVersionChecker(new MapUpdateCallback(this, config), config), new Object[0]);
    }

}
