/*
 * Draws one polyline on a Google map from the given points, width and color when run. As a
 * Runnable it draws on whichever thread runs it, and GoogleMap calls belong on the main thread.
 */
package com.bridania.master.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

class MapPolylineTask implements Runnable {
    final GoogleMap map;
    final List points;
    final int width;
    final int color;
    final MapTabActivity activity;

    MapPolylineTask(MapTabActivity activity, GoogleMap map, List points, int width, int color) {
        this.activity = activity;
        this.map = map;
        this.points = points;
        this.width = width;
        this.color = color;
    }

    @Override
    public void run() {
        map.addPolyline(new PolylineOptions()
                .addAll(points)
                .width((float) width)
                .color(color));
    }
}
