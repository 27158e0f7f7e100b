package com.bridania.master.map.pro.roadtrip.detail;

import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;

/**
 * A stop the user adds: either an address (address, city, state, zip) or a position.
 */
class NewPinData {
    String name;
    RoadtripType type;
    String address;
    String city;
    String state;
    String zip;
    double latitude;
    double longitude;
}
