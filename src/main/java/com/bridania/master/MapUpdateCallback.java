package com.bridania.master;

import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.update.MapImageDownloadTask;
import com.bridania.master.map.update.MapUpdateListener;
import com.bridania.master.util.AppUtils;

class MapUpdateCallback implements MapUpdateListener {
    final SplashAppActivity activity;
    final MapConfiguration mapConfiguration;
    
    MapUpdateCallback(final SplashAppActivity activity, final MapConfiguration mapConfiguration) {
        this.activity = activity;
        this.mapConfiguration = mapConfiguration;
    }
    
    @Override
    public void onUpdateResult(final boolean b) {
        // Runs the map image download as a background task, using the default display. The ready
        // flag passed in is ignored, and the image path goes to MapUrlCallback.
        AppUtils.executeTask(new MapImageDownloadTask(this.activity.getApplicationContext(), this.activity.getWindowManager().getDefaultDisplay(), new MapUrlCallback(this), this.mapConfiguration), new Object[0]);
    }
}
