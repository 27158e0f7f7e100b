/*
 * Monitors beacon regions built from rules through the shared IBeaconManager and forwards enter
 * and exit callbacks to a RuleListener via RegionEventForwarder. Regions live in a list. addRegion
 * registers one at once only while bound; otherwise the whole list is registered by
 * registerAllRegions or by onIBeaconServiceConnect, which first installs the notifier. start binds
 * the service and stop releases it. clearRegions stops monitoring every listed region before
 * dropping them.
 */
package com.bridania.master.proximity.manager.beacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.proximity.RuleListener;
import com.bridania.master.proximity.model.Rule;
import com.radiusnetworks.ibeacon.IBeaconConsumer;
import com.radiusnetworks.ibeacon.IBeaconManager;
import com.radiusnetworks.ibeacon.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * This region manager listens for enter/exit events from regions.
 * It does not range beacons then report the sighting to the proximityManager class.
 * Therefore it only reports enter/exit events.
 */

public class RegionBeaconManager implements IBeaconConsumer {
    private static final String TAG = RegionBeaconManager.class.getSimpleName();

    /**
     * Application context, which is returned to the beacon library and used for binding its
     * service.
     */
    private Context context;
    private IBeaconManager beaconManager;
    /**
     * Gets each enter or exit event, keyed by the rule id, once onIBeaconServiceConnect installs
     * the forwarder.
     */
    private RuleListener proximityManager;
    /**
     * This list holds all regions; they are registered again as a whole by registerAllRegions and
     * by onIBeaconServiceConnect().
     */
    private List<Region> regions;

    public RegionBeaconManager(Context ctx, RuleListener l) {
        context = ctx.getApplicationContext();
        proximityManager = l;
        regions = new ArrayList<Region>();
        beaconManager = IBeaconManager.getInstanceForApplication(context);
    }

    /**
     * Registers only if isConnected() is already true; otherwise the listed regions are registered
     * later, when onIBeaconServiceConnect() runs.
     */
    public void start() {
        beaconManager.bind(this);
        registerAllRegions();
    }

    /**
     * Unregistering comes first because unregisterAllRegions only acts while isConnected() is
     * true, and it checks that before unBind runs.
     */
    public void stop() {
        unregisterAllRegions();
        beaconManager.unBind(this);
    }

    public boolean isConnected() {
        return beaconManager.isBound(this);
    }

    public void addRegion(Rule rule) {
        // The region's unique id is the rule id as text, so id 12 gives "12", and
        // RegionEventForwarder hands this id back to the listener. A region equal to one already
        // listed is skipped, so a rule added twice is monitored once.
        Region region = new Region(String.valueOf(rule.id), rule.uuid, rule.major, rule.minor);

        if (!regions.contains(region)) {
            regions.add(region);

            // When not connected the region is only listed, and it is registered later by
            // registerAllRegions or onIBeaconServiceConnect().
            if (isConnected()) {
                try {
                    registerRegion(region);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error registering region");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Monitoring stops first, since once the list is replaced the old regions can no longer be
     * reached to unregister them.
     */
    public void clearRegions() {
        unregisterAllRegions();
        regions = new ArrayList<Region>();
    }

    /**
     * A RemoteException ends the loop, so regions after the failing one stay unregistered until
     * the next call.
     */
    public void registerAllRegions() {
        if (isConnected()) {
            try {
                for (Region region : regions) {
                    registerRegion(region);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Error unregistering all regions");
                e.printStackTrace();
            }
        }
    }

    private void unregisterAllRegions() {
        if (isConnected()) {
            try {
                for (Region region : regions) {
                    unregisterRegion(region);
                }

            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "Error unregistering all regions");
            }
        }
    }

    private void unregisterRegion(Region region) throws RemoteException {
        beaconManager.stopMonitoringBeaconsInRegion(region);
    }

    private void registerRegion(Region region) throws RemoteException {
        Log.d(TAG, "registered region: " + formatRegion(region));
        beaconManager.startMonitoringBeaconsInRegion(region);
    }

    private String formatRegion(Region region) {
        return "UUID:" + region.getProximityUuid() + " Major:" + region.getMajor() + " Minor:" + region.getMinor();
    }

    /**
     * Asks the library whether the service is available rather than whether this consumer is
     * bound; any exception counts as false.
     */
    public boolean isServiceConnected() {
        boolean bound = false;
        try {
            bound = beaconManager.checkAvailability();
        } catch (Exception ignored) {

        }

        return bound;
    }

    public static boolean isEnabled() {
        return PreferenceProvider.getSessionPrefs().isProximityEnabled();
    }

    // Methods required for implementing the IBeaconConsumer interface
    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public void onIBeaconServiceConnect() {
        // The notifier is set before any region is registered, so enter and exit events from these
        // regions reach the rule listener.
        beaconManager.setMonitorNotifier(new RegionEventForwarder(proximityManager));
        try {
            for (Region region : regions) {
                Log.d(TAG, "Region:" + region.toString());
                registerRegion(region);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Error in onIBeaconServiceConnect");
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        Log.d(TAG, "BeaconManager - bindService");
        // The library binds its service through this consumer, and the application context does
        // the actual binding.
        return getApplicationContext().bindService(intent, serviceConnection, i);
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        Log.d(TAG, "BeaconManager - unbindService");
        getApplicationContext().unbindService(serviceConnection);
    }
}
