// Stand-in for Google Maps' LatLng (com.google.android.gms.maps.model).
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90d, Math.min(90d, latitude));
        this.longitude = longitude >= -180d && longitude < 180d ? longitude : ((longitude - 180d) % 360d + 360d) % 360d - 180d;
    }

    /**
     * Compares with ==, so -0.0 equals 0.0, unlike Play services, which compares the doubles'
     * bits.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
