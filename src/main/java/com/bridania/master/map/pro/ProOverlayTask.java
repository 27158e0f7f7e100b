package com.bridania.master.map.pro;

import android.os.AsyncTask;

import com.bridania.master.map.pro.clustering.MapPinManager;

/**
 * Reloads the pin manager off the UI thread, then calls resetIfPending. A null manager skips the
 * work but completion is still reported.
 */
public class ProOverlayTask extends AsyncTask<Object, Void, Void>{
    private MapPinManager overlayManager;
    private OnTaskFinished callback;
    public ProOverlayTask(MapPinManager overlayManager, OnTaskFinished callback){
        this.overlayManager = overlayManager;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Object... params) {
        if(overlayManager != null){
            // A cancelled load still runs on the pool beside the next one; one at a time, the
            // next load's reset cannot come between this load's reset and its pins.
            synchronized (overlayManager) {
                overlayManager.reload();
                overlayManager.resetIfPending();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread, and callback must be non-null.
        callback.onComplete();
    }
}
