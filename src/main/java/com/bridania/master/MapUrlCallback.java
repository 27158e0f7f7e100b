package com.bridania.master;

import com.bridania.master.map.update.MapUrlListener;

/**
 * Takes the map image path from the map image download and does nothing with it.
 */
class MapUrlCallback implements MapUrlListener {
    final MapUpdateCallback parent;

    MapUrlCallback(final MapUpdateCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onUrlReady(final String s) {
    }
}
