package com.bridania.master.util;

import android.content.Context;
import android.os.AsyncTask;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelCore;

import java.io.InputStream;

/**
 * Applies a downloaded package to the active app database as an incremental update, then tells
 * the callback on the main thread.
 */
class PackageUpdateTask extends AsyncTask<Object, Object, Object> {
    private final Context context;
    private final InputStream stream;
    private final UpdateCallback callback;

    PackageUpdateTask(Context context, InputStream stream, UpdateCallback callback) {
        this.context = context;
        this.stream = stream;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onDownloadStarted();
    }

    @Override
    protected Object doInBackground(Object... params) {
        ModelCore.getInstance().loadCoreData(stream, DatabaseProvider.getActiveDatabase(), true);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onDownloadComplete();
    }
}
