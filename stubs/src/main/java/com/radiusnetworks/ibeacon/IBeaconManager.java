// Stand-in for Radius Networks' Android iBeacon Library (com.radiusnetworks.ibeacon): IBeaconManager. The
// Bluetooth scanning service is the host's: bind() connects the consumer, monitoring keeps the regions, and
// a region's enter/exit reaches the MonitorNotifier when the host reports it.
package com.radiusnetworks.ibeacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class IBeaconManager {
    private static IBeaconManager client;

    private final Set<IBeaconConsumer> consumers = new LinkedHashSet<IBeaconConsumer>();
    private final Set<Region> monitoredRegions = new LinkedHashSet<Region>();
    private MonitorNotifier monitorNotifier;

    public static synchronized IBeaconManager getInstanceForApplication(Context context) {
        if (client == null) {
            client = new IBeaconManager();
        }
        return client;
    }

    /** Bluetooth LE is there. */
    public boolean checkAvailability() {
        return true;
    }

    /** The consumer is connected to the service after the caller's current message. */
    public void bind(final IBeaconConsumer consumer) {
        synchronized (consumers) {
            if (!consumers.add(consumer)) {
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isBound(consumer)) {
                    consumer.onIBeaconServiceConnect();
                }
            }
        });
    }

    public void unBind(IBeaconConsumer consumer) {
        synchronized (consumers) {
            consumers.remove(consumer);
        }
    }

    public boolean isBound(IBeaconConsumer consumer) {
        synchronized (consumers) {
            return consumers.contains(consumer);
        }
    }

    public void setMonitorNotifier(MonitorNotifier notifier) {
        monitorNotifier = notifier;
    }

    public void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
        synchronized (monitoredRegions) {
            monitoredRegions.add(region);
        }
    }

    public void stopMonitoringBeaconsInRegion(Region region) throws RemoteException {
        synchronized (monitoredRegions) {
            monitoredRegions.remove(region);
        }
    }

    public List<Region> getMonitoredRegions() {
        synchronized (monitoredRegions) {
            return new ArrayList<Region>(monitoredRegions);
        }
    }

    /**
     * Host side: the device entered (or left) a region. Reaches the notifier when the region is
     * monitored; returns whether it did.
     */
    public boolean reportRegion(Region region, boolean inside) {
        synchronized (monitoredRegions) {
            if (!monitoredRegions.contains(region) || monitorNotifier == null) {
                return false;
            }
        }
        if (inside) {
            monitorNotifier.didEnterRegion(region);
        } else {
            monitorNotifier.didExitRegion(region);
        }
        monitorNotifier.didDetermineStateForRegion(inside ? MonitorNotifier.INSIDE : MonitorNotifier.OUTSIDE, region);
        return true;
    }
}
