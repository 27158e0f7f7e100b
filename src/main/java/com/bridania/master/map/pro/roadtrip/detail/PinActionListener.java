package com.bridania.master.map.pro.roadtrip.detail;

import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripPin;

/**
 * The host of ProRoadtripPinDetailFragment opens a pin's website and directions.
 */
public interface PinActionListener {
    void openWebsite(RoadtripPin pin);

    void openDirections(RoadtripPin pin);
}
