package com.bridania.master.proximity.manager.beacon;

import com.bridania.master.proximity.RuleListener;
import com.radiusnetworks.ibeacon.MonitorNotifier;
import com.radiusnetworks.ibeacon.Region;

/**
 * Passes region callbacks to the RuleListener, with true from a(Region) and false from b(Region).
 */
final class RegionEventForwarder implements MonitorNotifier {

    private RuleListener proximityManager;

    RegionEventForwarder(RuleListener l) {
        proximityManager = l;
    }

    @Override
    public void a(int i, Region iRegion) {
        // Unused
    }

    @Override
    public void a(Region beaconRegion) {
        // Region entered
        proximityManager.onRuleTriggered(beaconRegion.d(), true);
    }

    @Override
    public void b(Region beaconRegion) {
        // Same key as a(Region), with false.
        proximityManager.onRuleTriggered(beaconRegion.d(), false);
    }
}
