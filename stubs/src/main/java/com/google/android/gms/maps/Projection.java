// Stand-in for Google Maps' Projection (com.google.android.gms.maps): the visible region of the camera on a view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** Web Mercator at the camera's zoom, 256 pixels per world tile at zoom 0, no tilt or bearing. */
    public VisibleRegion getVisibleRegion() {
        double degreesPerPixel = 360d / (256d * Math.pow(2d, camera.zoom));
        double halfLng = width * degreesPerPixel / 2d;
        double halfLat = height * degreesPerPixel * Math.cos(Math.toRadians(camera.target.latitude)) / 2d;
        double lat = camera.target.latitude;
        double lng = camera.target.longitude;
        LatLng nearLeft = new LatLng(lat - halfLat, lng - halfLng);
        LatLng nearRight = new LatLng(lat - halfLat, lng + halfLng);
        LatLng farLeft = new LatLng(lat + halfLat, lng - halfLng);
        LatLng farRight = new LatLng(lat + halfLat, lng + halfLng);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
