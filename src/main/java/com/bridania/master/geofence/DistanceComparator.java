/*
 * Orders platform geofences by how far their stored coordinates lie from one fixed location,
 * nearest first. Each geofence's request id is parsed back to a long and matched against a list of
 * GeoNotification rows, whose latitude and longitude give the point that is measured to.
 */
package com.bridania.master.geofence;

import android.location.Location;

import java.util.Comparator;
import java.util.List;

class DistanceComparator implements Comparator<com.google.android.gms.location.Geofence> {

    private List<GeoNotification> geofences;
    private Location currentLocation;

    final GeofenceAdder adder;

    public DistanceComparator(GeofenceAdder adder, List geofences, Location currentLocation) {
        this.adder = adder;
        this.geofences = geofences;
        this.currentLocation = currentLocation;
    }

    @Override
    public int compare(com.google.android.gms.location.Geofence g1, com.google.android.gms.location.Geofence g2) {
        return compareDistance(g1, g2);
    }


    public int compareDistance(com.google.android.gms.location.Geofence g1, com.google.android.gms.location.Geofence g2) {

        // Each row is found through a GeoNotification built from Long.valueOf(g1.getRequestId()), so that
        // value must parse as a long and match a row; otherwise Long.valueOf or get throws.
        GeoNotification note1 = geofences.get(geofences.indexOf(new GeoNotification(Long.valueOf(g1.getRequestId()))));
        GeoNotification note2 = geofences.get(geofences.indexOf(new GeoNotification(Long.valueOf(g2.getRequestId()))));

        // The request id serves only as the Location's provider name; only the coordinates matter
        // for the distance.
        Location loc1 = new Location(g1.getRequestId());
        loc1.setLatitude(note1.latitude);
        loc1.setLongitude(note1.longitude);

        Location loc2 = new Location(g2.getRequestId());
        loc2.setLatitude(note2.latitude);
        loc2.setLongitude(note2.longitude);

        // distanceTo gives the straight-line distance in meters; for example 120 m against 900 m
        // compares negative, so g1 sorts first.
        Float distance1 = currentLocation.distanceTo(loc1);
        Float distance2 = currentLocation.distanceTo(loc2);

        return distance1.compareTo(distance2);
    }

}
