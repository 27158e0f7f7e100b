package com.geo.model;

import java.io.Serializable;

/**
 * A box given by its northeast and southwest corners.
 */
public class BoundingBox implements Serializable {
    public final GeoPosition northEast;
    public final GeoPosition southWest;

    public BoundingBox(GeoPosition northEast, GeoPosition southWest) {
        this.northEast = northEast;
        this.southWest = southWest;
    }
}
