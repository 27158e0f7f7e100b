package com.bridania.master.map.pro.parking.detail;

/**
 * Implemented by the host: the traffic button calls initDrawer and the weather button calls
 * onClickWeather.
 */
public interface ParkingActionListener {
	void initDrawer();
	void onClickWeather();
}
