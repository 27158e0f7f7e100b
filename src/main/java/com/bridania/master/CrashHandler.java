package com.bridania.master;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bridania.master.device.AppMode;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppContext;
import com.crashlytics.android.Crashlytics;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String logTag = CrashHandler.class.getSimpleName();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        Log.e(logTag, "Application Experienced an UncaughtException:", ex);

        final Context context = AppContext.getContext();
        final Intent intent = new Intent();
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        long currentTimeMillis = System.currentTimeMillis();

        // The first two crashes only bump the count and relaunch splash. Once the count reaches 2,
        // a crash within 30000 ms of the stored launch time wipes prefs, caches and databases and
        // shows AppCrashActivity. Otherwise the count restarts. Example: counts 0 and 1 relaunch,
        // and the next quick crash wipes.
        if (PreferenceProvider.getMainPrefs().getLaunchCount() < 2) {
            PreferenceProvider.getMainPrefs().incrementLaunchCount();
            intent.setClass(context, SplashPromoterActivity.class);
        } else if (((long) (currentTimeMillis - PreferenceProvider.getMainPrefs().getLastLaunchTime())) < 30000) {
            Crashlytics.log("Launched AppCrashActivity");
            PreferenceProvider.getMainPrefs().resetLaunchCount();
            PreferenceProvider.getMainPrefs().setLastLaunchTime(currentTimeMillis);

            if (PreferenceProvider.getMainPrefs().getAppMode() == AppMode.FEST_PROMOTER) {
                PreferenceProvider.getMainPrefs().setStoredAppId(-999);
            }

            PreferenceProvider.getSessionPrefs().clearPrefs();
            ModelCore.clearAllCaches();

            DatabaseProvider.getActiveDatabase().reset();
            DatabaseProvider.getGlobalDatabase().reset();
            DatabaseProvider.getActiveProximityDatabase().reset();

            MapConfiguration.resetUpdates(context);
            intent.setClass(context, AppCrashActivity.class);
        } else {
            intent.setClass(context, SplashPromoterActivity.class);
            PreferenceProvider.getMainPrefs().resetLaunchCount();
            PreferenceProvider.getMainPrefs().setLastLaunchTime(currentTimeMillis);

        }

        // Start the activity before exiting, because nothing after System.exit runs.
        context.startActivity(intent);
        System.exit(10);
    }

}
