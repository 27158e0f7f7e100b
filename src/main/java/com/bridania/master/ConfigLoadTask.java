/*
 * Loads configuration on a background thread during startup, then picks the next screen on the
 * main thread. doInBackground first feeds the bundled application and map configuration resources
 * into ModelCore's global database. It then fetches a package from the server for the stored app
 * id. onPostExecute runs only after all of that finishes, so the routing decision sees whatever
 * data was loaded.
 */
package com.bridania.master;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.device.GlobalPrefs;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.util.AppUtils;

import java.io.InputStream;

class ConfigLoadTask extends AsyncTask<Void, Void, Void> {
    final SplashPromoterActivity activity;

    ConfigLoadTask(SplashPromoterActivity activity) {
        this.activity = activity;
    }

    protected Void loadConfigurations(Void... params) {
        ModelCore.getInstance().loadCoreData(activity.getResources().openRawResource(ResourceIds.application_configuration), DatabaseProvider.getGlobalDatabase(), true);
        ModelCore.getInstance().loadCoreData(activity.getResources().openRawResource(ResourceIds.map_configuration), DatabaseProvider.getGlobalDatabase(), true);

        // The URL is the server URL, then "/api/Fest.svc/packages/", then the app id; with app id
        // 42 it ends in "/packages/42".
        String packageURL = PreferenceProvider.getMainPrefs().getServerUrl() + "/api/Fest.svc/packages/" + PreferenceProvider.getMainPrefs().getAppId();
        try {
            InputStream ins = AppUtils.wrapGzipIfNeeded(AppUtils.openUrlStream(packageURL));
            ModelCore.getInstance().loadCoreData(ins, DatabaseProvider.getGlobalDatabase(), true);
        } catch (Exception e) {
            Log.e(SplashPromoterActivity.TAG, "Error retrieving master package!", e);
        }

        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadConfigurations(params);
    }

    protected void routeToNextScreen(Void result) {
        super.onPostExecute(result);

        GlobalPrefs prefs = PreferenceProvider.getMainPrefs();

        // The database check must run before the app id is read: when the open fails, the id is
        // set to -999, which forces the onboarding branch below. Onboarding is chosen either when
        // the database cannot be opened or when -999 was already stored.
        if (!activity.tryOpenDatabase())
            prefs.setStoredAppId(-999);
        if (prefs.getStoredAppId() == -999) {
            activity.launchActivity(ActivityClasses.getOnboardingActivity(activity.getApplicationContext()), false);
        } else {
            activity.launchActivity(ActivityClasses.getSplashActivity(), false);
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        routeToNextScreen(aVoid);
    }
}
