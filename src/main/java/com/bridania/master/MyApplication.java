package com.bridania.master;

import android.util.Log;
import android.view.ViewConfiguration;

import com.bridania.master.analytics.Analytics;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.GlobalPrefs;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.geofence.GeofenceManager;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.ScheduleSharing;
import com.bridania.master.util.AppContext;
import com.crashlytics.android.Crashlytics;
import com.orm.SugarApp;
import com.parse.Parse;

import java.lang.reflect.Field;

public abstract class MyApplication extends SugarApp {

    private static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Initializes databases globals and fields, and other default values for the app
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Creating application");
        // These providers are initialised first because the preference reads below depend on
        // PreferenceProvider.
        AppContext.init(this);
        DatabaseProvider.init(this);
        PreferenceProvider.init(this);
        GeofenceManager.init(this);
        Analytics.initialize(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        // A failure here is only logged, so startup continues.
        try {
            Crashlytics.start(this);
        } catch (Exception e) {
            Log.w("FestApp", "You may not have Crashlytics configures properly");
        }

        // Runs only when schedule or location sharing is enabled, using the app id and client key
        // from session preferences.
        if(ScheduleSharing.getInstance().isEnabled() || LocationSharing.isEnabled()){
            Parse.initialize(this, PreferenceProvider.getSessionPrefs().getParseAppId(), PreferenceProvider.getSessionPrefs().getParseClientKey());
        }
        // Forces ViewConfiguration to report no permanent menu key, so the action bar shows its
        // overflow menu even on devices with a hardware menu key. Any reflection failure is
        // ignored.
        try {
        	ViewConfiguration vc = ViewConfiguration.get(this);
            Field field = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(field != null) {
            	field.setAccessible(true);
            	field.setBoolean(vc, false);
            }
        } catch (Exception e) {}

        final GlobalPrefs prefs = PreferenceProvider.getMainPrefs();
        // The three prompt thresholds come from preferences. When rating is disabled, the other
        // branch runs instead.
        if (prefs.isAppRatingEnabled()) {
            org.apprater.prompt.AppRater.setShowLaterButton(true);
            org.apprater.prompt.AppRater.enable(this);
            org.apprater.prompt.AppRater.setDebug(false);
            org.apprater.prompt.AppRater.resetConfig();

            final int daysUntilPrompt = prefs.getAppRatingDaysUntilPrompt();
            final int usesUntilPrompt = prefs.getAppRatingUsesUntilPrompt();
            final int eventsUntilPrompt = prefs.getAppRatingEventsUntilPrompt();
            org.apprater.prompt.AppRater.configure(this, prefs.getAppRatingMessage(), daysUntilPrompt, usesUntilPrompt, eventsUntilPrompt, 1, 999, 999);
        } else {
            org.apprater.prompt.AppRater.resetCounts(this);
            org.apprater.prompt.AppRater.disable(this);
        }
    }
}
