/*
 * After a map download, and reached through the listener's parent and owner fields, this hides the
 * progress panel, loads the updated configuration, moves the camera to its center and zoom, and
 * reloads the map data.
 */
package com.bridania.master.map.pro;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;

class MapCenterRunnable implements Runnable {
    final DownloadProgressListener listener;

    MapCenterRunnable(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.parent.owner.fragment.progressRoot != null) {
            listener.parent.owner.fragment.progressRoot.setVisibility(View.GONE);
        }

        // The update is loaded before the camera move so that getCenter and getZoom below read the
        // updated configuration.
        listener.parent.owner.fragment.getMapConfiguration().loadUpdate();

        listener.parent.owner.fragment.getGoogleMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                listener.parent.owner.fragment.getMapConfiguration().getCenter(),
                listener.parent.owner.fragment.getMapConfiguration().getZoom()));

        listener.parent.owner.fragment.reloadMapData(true);
    }
}
