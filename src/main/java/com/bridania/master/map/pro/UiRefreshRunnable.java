/*
 * Runs on the UI thread once pins have loaded. On a reload it clears the map and caddy and redraws
 * overlays for the current zoom. It refreshes markers and their visibility when a pin store
 * exists, rebuilds the caddy, and then reports the load to the fragment.
 */
package com.bridania.master.map.pro;

class UiRefreshRunnable implements Runnable {
    final MapLoadCallback callback;

    UiRefreshRunnable(MapLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.reload) {
            callback.fragment.getGoogleMap().clear();
            callback.fragment.clearPinCaddy();
        }

        // Without a pin store, overlays and markers are skipped, but the caddy is still built.
        if (callback.fragment.getSavedPinStore() != null) {
            if (callback.reload) {
                callback.fragment.getOverlayManager().updateOverlays(callback.fragment.getGoogleMap().getCameraPosition().zoom);
            }

            callback.fragment.getSavedPinStore().refreshMarkers();
            callback.fragment.getSavedPinStore().applyVisibility();
        }

        callback.fragment.buildPinCaddy();

        // The requested model is selected only on the first load, never on a reload.
        if (!callback.reload) {
            callback.fragment.selectRequestedModel();
        }

        callback.fragment.onPinsLoaded();
    }
}
