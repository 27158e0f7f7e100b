/*
 * Loads only the bundled map configuration into ModelCore's global database in the background.
 * Afterwards it calls the supplied callback on the main thread. Any parameters passed to execute
 * are ignored.
 */
package com.bridania.master;

import android.os.AsyncTask;

import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.database.DatabaseProvider;

class MapConfigurationTask extends AsyncTask<Object, Void, Void> {
    final SplashPromoterActivity activity;

    private MapConfigurationTaskCallback callback;

    MapConfigurationTask(SplashPromoterActivity activity, MapConfigurationTaskCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    protected Void loadMapConfiguration(Object... params) {
        ModelCore.getInstance().loadCoreData(activity.getResources().openRawResource(ResourceIds.map_configuration), DatabaseProvider.getGlobalDatabase(), true);
        return null;
    }

    @Override
    protected Void doInBackground(Object[] params) {
        return loadMapConfiguration(params);
    }

    protected void notifyCallback(Void result) {
        // A missing callback is only detected here, after the map configuration has already been
        // loaded. The exception is thrown on the main thread from onPostExecute.
        if (callback == null) {
            throw new IllegalStateException("A valid instance of MapConfigurationTaskCallback must exist for MapConfigurationTask");
        }

        callback.onComplete();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifyCallback(aVoid);
    }
}
