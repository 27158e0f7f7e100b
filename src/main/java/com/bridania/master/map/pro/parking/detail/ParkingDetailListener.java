/*
 * Host callbacks for writing a review for a parking id, opening a coordinate location, and opening
 * the map.
 */
package com.bridania.master.map.pro.parking.detail;

public interface ParkingDetailListener {
	public void onClickWriteReview(long parkingId);
	public void onClickLocation(double latitude, double longitude);
	public void onClickMap();
}
