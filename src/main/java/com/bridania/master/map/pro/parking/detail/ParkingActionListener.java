package com.bridania.master.map.pro.parking.detail;

/**
 * Implemented by the host: the traffic button calls onClickTraffic and the weather button calls
 * onClickWeather.
 */
public interface ParkingActionListener {
	void onClickTraffic();
	void onClickWeather();
}
