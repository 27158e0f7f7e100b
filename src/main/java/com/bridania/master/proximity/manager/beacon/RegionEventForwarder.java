package com.bridania.master.proximity.manager.beacon;

import com.bridania.master.proximity.RuleListener;
import com.radiusnetworks.ibeacon.MonitorNotifier;
import com.radiusnetworks.ibeacon.Region;

/**
 * Passes region callbacks to the RuleListener, with true from didEnterRegion(Region) and false from didExitRegion(Region).
 */
final class RegionEventForwarder implements MonitorNotifier {

    private RuleListener proximityManager;

    RegionEventForwarder(RuleListener l) {
        proximityManager = l;
    }

    @Override
    public void didDetermineStateForRegion(int i, Region iRegion) {
        // Unused
    }

    @Override
    public void didEnterRegion(Region beaconRegion) {
        // Region entered
        proximityManager.onRuleTriggered(beaconRegion.getUniqueId(), true);
    }

    @Override
    public void didExitRegion(Region beaconRegion) {
        // Same key as didEnterRegion(Region), with false.
        proximityManager.onRuleTriggered(beaconRegion.getUniqueId(), false);
    }
}
