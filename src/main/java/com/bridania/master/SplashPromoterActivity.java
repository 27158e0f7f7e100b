/*
 * Entry activity that first stores notification and deep-link data as special extras on its own
 * intent, then branches on the app mode. The festival modes sync the stored app id, make sure a
 * configuration row exists and start a map configuration task. Promoter mode shows the splash and
 * runs ConfigLoadTask. launchActivity passes the accumulated extras to the next activity, and
 * tryOpenDatabase reports whether the stored app's configuration can be read.
 */
package com.bridania.master;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.device.AppMode;
import com.bridania.master.device.GlobalPrefs;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppContext;
import com.bridania.master.util.AppUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class SplashPromoterActivity extends AnalyticActivity {

    static final String TAG = SplashPromoterActivity.class.getSimpleName();
    private TextView splashText;
    private ConfigLoadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// The app context is set up here before this method reads any preferences or the database.
    	AppContext.init(this);
    	
    	final String extras = getIntent().getStringExtra("NOTIFICATION_MSG");
    	if ((extras != null)&& (!"".equalsIgnoreCase(extras))) {
    		// Special extras are put on this activity's own intent, so launchActivity later copies
    		// them onward.
    		putSpecialExtra("NOTIFICATION_MSG", extras);
		}

        // Link data is handled after the notification message. Because only one special key/data
        // pair is kept, a matching link parameter replaces the notification entry.
        handleDataFromIntent();

        final GlobalPrefs prefs = PreferenceProvider.getMainPrefs();
        AppMode mode = prefs.getAppMode();
    	switch(mode){
    	case FEST_TOUR:
    	case FEST_APP:
    		// lastAppId is read after handleDataFromIntent, so it holds the link's AppId if one
    		// was given. For example, a stored 5 and a configured 7 reset onboarding, clear the
    		// cache and leave 7 stored.
    		int lastAppId = prefs.getStoredAppId();
    		prefs.setStoredAppId(prefs.getAppId());
    		if(lastAppId != prefs.getStoredAppId() ){
    			PreferenceProvider.getMainPrefs().setOnboardingComplete(false);
    			SplashPromoterActivity.clearCache(getApplicationContext());
    		} 
    		// The configuration row is inserted only if absent, so an existing row is kept on
    		// relaunch.
    		ApplicationConfiguration.TABLE.insertIfAbsent(new ApplicationConfiguration(prefs.getAppId()));
            AppUtils.executeTask(new MapConfigurationTask(this, new SplashMapConfigurationCallback(this)), new Object[0]);
    		break;
    	case FEST_PROMOTER:
    		showSplash();
    		break;
    	default:
    		throw new RuntimeException("Unknown app mode: "+mode.name());
    	}
    }
    
    public static void clearCache(Context context) {
    	try {
    		File dir = context.getCacheDir();
    		if(dir != null && dir.isDirectory()) {
    			// The cache directory itself is deleted along with its contents. Any exception is
    			// swallowed.
    			deleteRecursive(dir);
    		} 
    	} catch (Exception e){}
    }
    
    public static boolean deleteRecursive(File fileOrDirectory) {
    	// Children are deleted before their parent, because File.delete removes only empty
    	// directories. The first failure stops the walk and returns false, leaving the remaining
    	// entries in place.
    	if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
    		String[] children = fileOrDirectory.list();
    		for (int i = 0; i < children.length; i++) {
    			boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
    			if (!success) {
    				return false;
    			}
    		}
    	}
    	return fileOrDirectory.delete();
    }
    
	private void putSpecialExtra(String key, String value) {
		// Each call overwrites both extras, so only the last key/data pair survives.
		getIntent().putExtra("SPEACIAL_LAUNCH", key);
		getIntent().putExtra("SPEACIAL_LAUNCH_DATA", value);
	}
	
	private void handleDataFromIntent() {
		Log.d(TAG, "handleDataFromIntent");
		
		 final String data = getIntent().getDataString();
		 
		 if (!TextUtils.isEmpty(data)) {
			 Log.d(TAG, "data:\n" + data);
			 try {
				URI uri = new URI(data);
				// Query parameters are decoded as UTF-8. Recognised names become special extras,
				// except AppId, which is stored as an int; a non-numeric AppId is logged and
				// skipped, and unknown names are ignored.
				List<NameValuePair> pairs = URLEncodedUtils.parse(uri, "UTF-8");
				for (NameValuePair pair : pairs) {
					final String name = pair.getName();
					final String value = pair.getValue();
					Log.d(TAG, "Pair - " + name + ":" + value);
					if ("MapPinId".equals(name)) {
						putSpecialExtra("SPECIAL_LAUNCH_MAP", value);
					} 
					else if ("StageId".equals(name)) {
						putSpecialExtra("SPECIAL_LAUNCH_STAGE", value);
					}
					else if ("ArtistId".equals(name)) {
						putSpecialExtra("SPECIAL_LAUNCH_ARTIST", value);
					}
					else if ("AppId".equals(name)) {
						try {
							PreferenceProvider.getMainPrefs().setStoredAppId(Integer.parseInt(value));
						} catch (NumberFormatException e) {
							Log.e(TAG, "Unable to parse AppId as a number.", e);
						}
					}
					else if ("pin".equals(name)) {
						putSpecialExtra("SPEACIAL_LAUNCH_EVENTBRITE", value);
					}
				}
			} catch (URISyntaxException e) {
				Log.e(TAG, "Unable to parse data as a URI.", e);
			}		 
		 }
	}

    private void showSplash() {
    	setContentView(Layout.splash_activity);
        splashText = (TextView) findViewById(ResourceIds.txtView_splashText);
        loadTask = new ConfigLoadTask(this);
        AppUtils.executeTask(loadTask, new Void[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // splashText exists only after showSplash, which runs in promoter mode, hence the null
        // check.
        if (PreferenceProvider.getMainPrefs().isSplashSpinnerEnabled() && splashText != null) splashText.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
    	// An unfinished config task is cancelled with interruption so it stops with the activity.
    	if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) loadTask.cancel(true);
    	super.onDestroy();
    }

    void launchActivity(Class<?> klass, boolean overrideTransition) {
        Intent intent = new Intent(this, klass);
        intent.putExtras(getIntent());
        // NEW_TASK with CLEAR_TOP, followed by finish, keeps this splash off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // When overrideTransition is false, the transition animation is removed; when it is true,
        // the default animation plays.
        if(!overrideTransition){
            overridePendingTransition(0, 0);
        }
    }

    final boolean tryOpenDatabase(){
        boolean retval = false;
        final GlobalPrefs prefs = PreferenceProvider.getMainPrefs();
        // The lookup is skipped when the stored id is -999. Otherwise success means only that no
        // SQLiteException was thrown, whatever the lookup returned.
        if(prefs.getStoredAppId() != -999){
            try{
                ApplicationConfiguration.TABLE.getByAppId(prefs.getStoredAppId());
                retval = true;
            }
            catch(SQLiteException ex){
                retval = false;
            }

        }
        return retval;
    }
}
