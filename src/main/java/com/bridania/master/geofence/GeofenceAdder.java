/*
 * Registers a batch of geofences with the location client in one asynchronous round trip.
 * addGeofences stores the list and connects; onConnected calls registerGeofences, which trims the
 * batch to 50 and submits it, and onAddGeofencesResult broadcasts the outcome locally and
 * disconnects. A busy flag keeps one request at a time, and the client is created lazily and
 * dropped on disconnect.
 */
package com.bridania.master.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bridania.master.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class GeofenceAdder implements com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks, com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationClient.OnAddGeofencesResultListener {

    private static final String tag = GeofenceAdder.class.getSimpleName();
    private final Context context;
    private List<com.google.android.gms.location.Geofence> geofenceList;
    /**
     * Transitions are delivered to ReceiveTransitionsIntentService through this intent; it is
     * rebuilt for each registration and also handed out for removal by getTransitionPendingIntent.
     */
    private PendingIntent pendingIntent;
    private com.google.android.gms.location.LocationClient client; //Location client
    private boolean busy; //Is it busy processing a request?

    public GeofenceAdder(Context c) {

        this.context = c;
        this.pendingIntent = null;
        this.client = null;
        this.busy = false;
        this.geofenceList = new ArrayList<com.google.android.gms.location.Geofence>(0);
    }

    //Begin the request to set up geofences
    public void addGeofences(List<com.google.android.gms.location.Geofence> geofenceList) {

        // Only one request may run; busy is cleared again by finishRequest, onDisconnected or
        // onConnectionFailed, and a call before then throws.
        if (busy) throw new UnsupportedOperationException();
        this.geofenceList = (ArrayList) geofenceList;
        // busy and the list are set before connecting because the callbacks that follow read the
        // list and end the request.
        busy = true;
        connectClient();
    }

    private void connectClient() {

        getClient().connect();
    }

    private com.google.android.gms.common.GooglePlayServicesClient getClient() {

        if (client == null) {
            client = new com.google.android.gms.location.LocationClient(context, this, this);
        }
        return client;
    }

    private void registerGeofences() {

        //Get a pending intent to deal with them (a fresh one: a removal by intent cancels the kept one)
        pendingIntent = null;
        pendingIntent = getTransitionPendingIntent();

        // Only batches over 50 are trimmed; with a known last location they are first sorted
        // nearest first, so of 73 candidates the 50 closest survive, otherwise the first 50 in
        // list order.
        if (geofenceList.size() > 50) {
            Log.w(tag, "Trying to add too many geofences, limiting to 50");
	Location lastKnownLocation = client.getLastLocation();
            if (lastKnownLocation != null) {
                Log.w(tag, "Sorting to nearest 50");
                Collections.sort(geofenceList, new DistanceComparator(this, GeoNotification.TABLE.getAll(), lastKnownLocation));
            } else {
                Log.w(tag, "Location was null, Limiting to first 50");
            }
            int cutoff = geofenceList.size() >= 50 ? 50 : geofenceList.size();
            // subList returns a view of the sorted list, not a copy.
            geofenceList = geofenceList.subList(0, cutoff);
        }

        // The result arrives in onAddGeofencesResult, which ends the request.
        client.addGeofences(geofenceList, pendingIntent, this);
    }

    @Override
	public void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds) {

        Intent broadcastIntent = new Intent();

        // Status 0 is success; its message lists the registered request ids.
        if (statusCode == 0) {
            String message = context.getString(R.string.add_geofences_result_success, Arrays.toString(geofenceRequestIds));
            Log.d(tag, message);
            broadcastIntent
                    .setAction("com.example.android.geofence.ACTION_GEOFENCES_ADDED")
                    .addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", message);

        //Status 1001: rebuild the geofences from scratch
        } else if (1001 == statusCode) {
        	GeofenceManager.getInstance().updateGeofences(null, true);
        } else {
            String message = context.getString(R.string.add_geofences_result_failure, statusCode, Arrays.toString(geofenceRequestIds));
            Log.e(tag, message);
            broadcastIntent
                    .setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR")
                    .addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", message);
        }

        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(broadcastIntent);
        // finishRequest runs on every result path, after the broadcast is sent.
        finishRequest();

    }

    private void finishRequest() {
        busy = false;
        getClient().disconnect();
    }

    @Override
	public void onConnected(Bundle bundle) {

        Log.d(tag, context.getString(R.string.connected));
        registerGeofences();
    }

    @Override
	public void onDisconnected() {

        busy = false;
        Log.d(tag, context.getString(R.string.disconnected));
        // Dropping the client makes getClient build a new one for the next request.
        client = null;
    }

    /**
     * Returns the kept intent if registration has built one, otherwise a new service intent;
     * request code 0 with an equal Intent refers to the pending intent the system already holds,
     * which lets the remover clear geofences registered through it.
     */
    PendingIntent getTransitionPendingIntent() {

        if (pendingIntent != null) {
            return pendingIntent;
        } else {
            Intent intent = new Intent(context, ReceiveTransitionsIntentService.class);
            // Return the PendingIntent
            PendingIntent pending = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            return pending;
        }
    }

    @Override
	public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {

        // Clearing busy lets a new addGeofences call start; the error code is broadcast whether or
        // not a resolution exists, and a resolution is only logged.
        busy = false;

        if (connectionResult.hasResolution()) {
            Log.e(tag, "onConnectionFailed...!");
        }

        int errorCode = connectionResult.getErrorCode();
        Intent errorBroadcastIntent = new Intent("com.example.android.geofence.ACTION_CONNECTION_ERROR");

        errorBroadcastIntent.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                .putExtra("com.example.android.geofence.EXTRA_CONNECTION_ERROR_CODE", errorCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(errorBroadcastIntent);
    }

}
