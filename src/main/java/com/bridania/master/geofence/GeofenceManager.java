/*
 * Holds the process-wide geofence state: the list of GeoNotification rows already sent for
 * registration, plus one remover and one adder shared by every update. init must run once before
 * getInstance, which throws otherwise; updateGeofences hands the work to a background
 * GeofenceUpdateTask that reads and changes these fields.
 */
package com.bridania.master.geofence;

import android.content.Context;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GeofenceManager {

    private Context context;

    //Do we need this?
    boolean enabled;

    List<GeoNotification> geofences;
    GeofenceRemover remover;
    GeofenceAdder adder;

    private static GeofenceManager instance;

    public static GeofenceManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must call GeofenceManager.init() before accessing getGeofenceManager()");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new GeofenceManager(context);
        }
    }

    private GeofenceManager(Context context)
    {
        this.context = context;
        // The enabled flag is read from session preferences once, at construction.
        enabled = PreferenceProvider.getSessionPrefs().isGeofenceFrameworkEnabled();
        geofences = new ArrayList<GeoNotification>();
        remover = new GeofenceRemover(context);
        adder = new GeofenceAdder(context);
    }

    //Async method for updating geofences
    public void updateGeofences(String notificationId, boolean clear) {
        AppUtils.executeTask(new GeofenceUpdateTask(this, clear, notificationId));
    }

    //Removes the given ids from the geofence list
    public void removeGeofenceIds (List<String> ids) {
        // Ids are compared as decimal strings of the numeric id, so "7" removes the row whose id
        // is 7.
        for (Iterator<GeoNotification> it = geofences.iterator(); it.hasNext(); ) {
            if (ids.contains(String.valueOf(it.next().id))) {
                it.remove();
            }
        }
    }

    final void saveSampleGeofences() {
        for (GeoNotification geofence : SampleGeofences.getGeofences()) {
            geofence.saveToDatabase();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    boolean isEligible(String notificationId, GeoNotification geofence) {
        // A row qualifies only if it is not already tracked, its id differs from notificationId
        // when one is given, and it is active now; a null notificationId skips the id test.
        return !geofences.contains(geofence) && 
            (notificationId == null || !String.valueOf(geofence.id).equals(notificationId)) && 
            geofence.isActiveNow();
    }

}
