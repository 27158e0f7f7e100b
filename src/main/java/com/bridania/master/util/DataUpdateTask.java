/*
 * Loads core data at startup on a background thread and then tells the shared StartupListener that
 * startup is complete. On the first launch it downloads the package if a network is up, or else
 * falls back to a bundled seed package from assets. It loads whichever stream it got into the
 * active database, then signals completion. On later launches it downloads the package and hands
 * the stream to a PackageUpdateTask, whose StartupCallback starts the user data upload and signals
 * completion. A failed download signals completion at once. StartupTasks.callback must be set
 * before this task runs.
 */
package com.bridania.master.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.ModelCore;

import java.io.IOException;
import java.io.InputStream;

class DataUpdateTask extends AsyncTask<Object, Object, Object> {

    private Context context;
    private String packagePath;
    final StartupTasks owner;

    @Override
    protected Object doInBackground(Object[] params) {
        return runUpdate(params);
    }

    public DataUpdateTask(StartupTasks owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // Runs on the UI thread before runUpdate, so the launch is recorded before isInitialLaunch is
        // read.
        PreferenceProvider.getSessionPrefs().setSessionId();
    }

    protected Void runUpdate(Object... params) {
        InputStream stream = null;
        ModelCore model = ModelCore.getInstance();

        this.packagePath = LanguageHelper.getPackagesUrl();

        if (PreferenceProvider.getSessionPrefs().isInitialLaunch()) {
            Log.d(StartupTasks.tag, "Detected first run. Will update core data");
            // First time run
            Context applicationContext = AppContext.getApplicationContext();
            // Without a network, both the download and the user data upload are skipped, and the
            // seed package is used instead.
            if (NetworkUtils.isNetworkAvailable(applicationContext)) {

                // try to download package
                String url = packagePath;
                // openPackage throws IOException when the URL yields no stream, so a null result
                // and a network error both leave stream null here.
                try {
                    stream = openPackage(url);
                    Log.d(StartupTasks.tag, "Initial Launch - succeeded downloading package from server");
                } catch (IOException e) {
                    Log.e(StartupTasks.tag, "Failed to download core data.", e);
                    e.printStackTrace();
                }

                // start the user data upload once the package download has been attempted
                AppUtils.executeTask(new UserDataUploadTask(), new Object[0]);
            }

            // Reached with a null stream when the device is offline or when the download failed.
            if (stream == null) {
                // try using the bundled seed package

                try {
                    Log.d(StartupTasks.tag, "Initial Launch - using data from seed package");

                    AssetManager assetManager = AppContext.getApplicationContext().getAssets();

                    String locationSpecificSeedFile = StartupTasks.seedPackageDir;

                    // The Spanish seed is used only when the detected language is Spanish and the
                    // localized-package preference is also set.
                    if (LanguageHelper.detectLanguage() == Language3.SPANISH && PreferenceProvider.getSessionPrefs().isLocalizedPackage()) {
                        locationSpecificSeedFile += "-spa";
                        Log.d(StartupTasks.tag, "Initial Launch - using spanish seed package");
                    }

                    // For example, with app id 7 and a '/' separator, the path is
                    // pkgs/7/package.json, or pkgs/-spa7/package.json for the Spanish seed.
                    String seedPackagePath = locationSpecificSeedFile + PreferenceProvider.getMainPrefs().getAppId() + StartupTasks.PACKAGE_JSON_PATH;
                    stream = assetManager.open(seedPackagePath);

                } catch (Exception e) {
                    // A missing asset is only printed; stream stays null and no data is loaded.
                    e.printStackTrace();
                }
            }

            if (stream != null) {
                Log.d("StartupTasks", "Initial Launch - performing core data update");
                model.loadCoreData(stream, DatabaseProvider.getActiveDatabase(), false);
            }

            // Completion is signalled whether or not any data was loaded.
            StartupTasks.callback.onStartupComplete();

        } else {
            // Update the data
            try {
                Log.d("StartupTasks", "Update Launch - updating data from server");
                stream = openPackage(LanguageHelper.getPackagesUrl());

                // On this path the StartupCallback, not this task, signals completion once the
                // package task reports that its download is done.
                PackageUpdateTask packageUpdateTask = new PackageUpdateTask(
                        AppContext.getApplicationContext(), stream, new StartupCallback(this));

                AppUtils.executeTask(packageUpdateTask, new Object[0]);

            } catch (IOException e) {
                Log.d("StartupTasks", "Update Launch - update of data failed");
                Log.e(StartupTasks.tag, "Failed to download core data.", e);
                // Without this call, startup would never complete when the update download fails.
                StartupTasks.callback.onStartupComplete();
            }
        }

        return null;
    }

    /**
     * Turns a null stream from AppUtils.openUrlStream into an IOException, so callers handle one
     * failure path.
     */
    private InputStream openPackage(String path) throws IOException {
        InputStream stream = AppUtils.openUrlStream(path);
        if (stream == null) {
            throw new IOException("No package at " + path);
        }
        return stream;
    }

}
