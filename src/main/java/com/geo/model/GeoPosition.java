package com.geo.model;

import java.io.Serializable;

/**
 * A point on the earth: latitude and longitude in degrees.
 */
public class GeoPosition implements Serializable {
    public final double latitude;
    public final double longitude;

    public GeoPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
