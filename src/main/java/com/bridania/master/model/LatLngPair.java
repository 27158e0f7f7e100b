/*
 * Mutable latitude/longitude holder; hasCoordinates counts a pair as set only when neither value
 * is exactly zero.
 */
package com.bridania.master.model;

/**
 * Simple container for lat/long pair.
 */
public class LatLngPair {
	public double latitude;
	public double longitude;

	public LatLngPair(double latitude, double longitude){
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public boolean hasCoordinates() {
		return 0 != latitude && 0 != longitude;
	}
}
