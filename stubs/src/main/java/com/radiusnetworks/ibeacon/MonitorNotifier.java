// Stand-in for Radius Networks' Android iBeacon Library (com.radiusnetworks.ibeacon): MonitorNotifier.
package com.radiusnetworks.ibeacon;

public interface MonitorNotifier {
    int INSIDE = 1;
    int OUTSIDE = 0;

    void didEnterRegion(Region region);

    void didExitRegion(Region region);

    void didDetermineStateForRegion(int state, Region region);
}
