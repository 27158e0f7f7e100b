/*
 * Registers each rule as a circular geofence with the Play services location client, but only once
 * that client has connected. start creates and connects the client, and onConnected builds the
 * geofences from the rule list. updateRules swaps the registered geofences while connected, and
 * stop removes them and disconnects. Every add and remove uses the same PendingIntent to
 * ReceiveTransitionsIntentService, so removing by that intent drops the geofences added through
 * it.
 */
package com.bridania.master.proximity.manager.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.geofence.ReceiveTransitionsIntentService;
import com.bridania.master.proximity.model.Rule;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the geofence rules of the proximity configuration through the location client. Transitions
 * reach ReceiveTransitionsIntentService, which hands them to the ProximityManager as rule triggers.
 */
public class GeofenceManager implements GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener, LocationClient.OnAddGeofencesResultListener,
        LocationClient.OnRemoveGeofencesResultListener {
    private static final String TAG = GeofenceManager.class.getSimpleName();

    private final Context context;
    /**
     * Read only by registerRules, so addRule or removeAllRules alone does not change what is
     * registered until updateRules or a new connection.
     */
    private final List<Rule> rules = new ArrayList<Rule>();
    /**
     * Null before start, after stop and after onDisconnected.
     */
    private LocationClient client;
    /**
     * Cleared by stop or a failed connection; it does not mean the client is connected.
     */
    private boolean started;

    public GeofenceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static boolean isGeofencingEnabled() {
        return PreferenceProvider.getSessionPrefs().isGeofenceFrameworkEnabled();
    }

    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is on; a missing location service gives
        // false.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public boolean isStarted() {
        return started;
    }

    public void addRule(Rule rule) {
        rules.add(rule);
    }

    public void removeAllRules() {
        rules.clear();
    }

    /** Connects the location client; the rules are registered once it is connected. */
    public void start() {
        started = true;
        // This manager is both the connection and the failure listener, so onConnected or
        // onConnectionFailed follows connect.
        client = new LocationClient(context, this, this);
        client.connect();
    }

    public void stop() {
        started = false;
        if (client != null) {
            if (client.isConnected()) {
                // Geofences can only be removed over a live connection; a client that is still
                // connecting is just disconnected.
                client.removeGeofences(getPendingIntent(), this);
            }
            client.disconnect();
        }
        client = null;
    }

    /** Replaces the registered geofences with the current rules. */
    public void updateRules() {
        if (client != null && client.isConnected()) {
            // The old geofences are dropped through the shared PendingIntent before the current
            // rules are added, so rules taken off the list stop firing.
            client.removeGeofences(getPendingIntent(), this);
            registerRules();
        }
    }

    private void registerRules() {
        List<Geofence> geofences = new ArrayList<Geofence>();
        for (Rule rule : rules) {
            // The request id is the rule id as text, so rule 42 gives "42"; each fence never
            // expires and reports both entry and exit.
            geofences.add(new Geofence.Builder()
                    .setRequestId(String.valueOf(rule.id))
                    .setCircularRegion(rule.latitude, rule.longitude, (float) rule.radius)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
        // An empty rule list makes no add call at all.
        if (!geofences.isEmpty()) {
            client.addGeofences(geofences, getPendingIntent(), this);
        }
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(context, ReceiveTransitionsIntentService.class);
        intent.putExtra(ReceiveTransitionsIntentService.EXTRA_PROXIMITY, true);
        // Request code 1 with FLAG_UPDATE_CURRENT yields a matching PendingIntent on every call,
        // which lets removeGeofences find the one used to add.
        return PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // stop may have run while the connection was pending, and then nothing is registered.
        if (client == null) {
            return;
        }
        registerRules();
    }

    @Override
    public void onDisconnected() {
        client = null;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "Location client connection failed: " + connectionResult.getErrorCode());
        started = false;
    }

    @Override
    public void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds) {
        Log.d(TAG, "Geofence rules added, status " + statusCode);
    }

    @Override
    public void onRemoveGeofencesByRequestIdsResult(int statusCode, String[] geofenceRequestIds) {
    }

    @Override
    public void onRemoveGeofencesByPendingIntentResult(int statusCode, PendingIntent pendingIntent) {
    }
}
