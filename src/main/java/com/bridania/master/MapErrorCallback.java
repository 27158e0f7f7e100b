package com.bridania.master;

import com.bridania.master.map.update.MapErrorListener;

/**
 * Takes error messages from the map image download and does nothing with them.
 */
class MapErrorCallback implements MapErrorListener {
    final MapReadyCallback parent;

    MapErrorCallback(final MapReadyCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onError(final String s) {
    }
}
