package com.bridania.master;

import com.bridania.master.map.update.MapErrorListener;

/**
 * Takes the map image path from the map image download and does nothing with it.
 */
class MapErrorCallback implements MapErrorListener {
    final MapReadyCallback parent;

    MapErrorCallback(final MapReadyCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onUrlReady(final String s) {
    }
}
