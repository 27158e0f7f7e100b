/*
 * Callbacks for opening the parking list or traffic view.
 */
package com.bridania.master.map.pro.parking;

public interface ParkingClickListener {

    void openList();
    void openTraffic();
}
