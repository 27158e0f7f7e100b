/*
 * Rebuilds geofence registration off the main thread for a GeofenceManager. With refresh set it
 * first asks the remover to clear everything registered through the adder's pending intent and
 * empties the tracked list. It then reads every stored row, keeps those the manager deems
 * eligible, records them as tracked and passes their platform geofences to the adder in one batch.
 */
package com.bridania.master.geofence;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class GeofenceUpdateTask extends AsyncTask<Void, Void, Void> {

    final boolean refresh;
    final String idFilter;

    final GeofenceManager manager;

    GeofenceUpdateTask(GeofenceManager manager, boolean clear, String idFilter) {
        this.manager = manager;
        this.refresh = clear;
        this.idFilter = idFilter;
    }

    @Override
    protected Void doInBackground(Void... unused) {

            if (refresh) {
              // clear the previous geofences.
                manager.remover.removeByIntent(manager.adder.getTransitionPendingIntent()); //call through to getter object
                manager.geofences = new ArrayList<GeoNotification>();
           }
           if (manager.enabled) {
                manager.saveSampleGeofences();
           }
           List<GeoNotification> geofences = GeoNotification.TABLE.getAll();

           //Collect the eligible geofences that are not registered yet
           List<com.google.android.gms.location.Geofence> newGeofences =
                   new ArrayList<com.google.android.gms.location.Geofence>(geofences != null ? geofences.size() : 0);
           for (GeoNotification geofence : geofences) {

               // Tracking each row as it is added makes isEligible reject rows equal to ones
               // already added in this same pass.
               if (manager.isEligible(idFilter, geofence)) {
                   manager.geofences.add(geofence);
                   newGeofences.add(geofence.toGeofence());
               }

           }
           if (newGeofences != null && newGeofences.size() > 0) {
               manager.adder.addGeofences(newGeofences);
           }
           return null;
    }


}
