/*
 * Removes registered geofences through a location client in one asynchronous round trip.
 * removeByIntent records what to remove and connects; onConnected calls dispatchRequest, which
 * issues the removal by pending intent or by id list according to requestType. The matching result
 * callback broadcasts success or failure locally and then ends the request. A busy flag allows one
 * request at a time, and the client is built lazily and discarded on disconnect.
 */
package com.bridania.master.geofence;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bridania.master.R;

import java.util.Arrays;
import java.util.List;

class GeofenceRemover
        implements com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks,
        com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationClient.OnRemoveGeofencesResultListener {

    private static final String tag = GeofenceRemover.class.getSimpleName();
    private Context context;
    private List<String> idsToRemove;
    private PendingIntent pendingIntent;
    private com.google.android.gms.location.LocationClient client;

    /**
     * Chosen when a request starts and read twice: by dispatchRequest to pick the removal call and
     * by finishRequest to decide whether to cancel the pending intent.
     */
    private RequestType requestType;

    /**
     * True from the start of a request until finishRequest, onDisconnected or onConnectionFailed
     * clears it.
     */
    private boolean busy;

    public GeofenceRemover(Context c) {
        this.context = c;
        this.idsToRemove = null;
        this.client = null;
        this.busy = false;
    }

    public void removeByIntent(PendingIntent intent) {

        // A second request while one is running throws instead of overwriting the stored intent
        // and type.
        if (busy) throw new UnsupportedOperationException();
        busy = true;
        requestType = RequestType.INTENT;
        pendingIntent = intent;
        // State is set before connecting because onConnected dispatches from these fields.
        connectClient();
    }

    private void dispatchRequest() {

        // Runs only from onConnected, so the client exists and is connected here.
        switch(requestType) {
            case INTENT:
                client.removeGeofences(pendingIntent, this);
                break;
            case LIST:
                client.removeGeofences(idsToRemove, this);
                break;
        }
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

    @Override
	public void onRemoveGeofencesByPendingIntentResult(int i, PendingIntent pendingIntent) {

        Intent broadcastIntent = new Intent();

        // A status of 0 means success; any other value goes into the failure message. Unlike the
        // id-based result, this broadcast carries no category.
        if (i == 0) {

            Log.d(tag, context.getString(R.string.remove_geofences_intent_success));
            broadcastIntent
                    .setAction("com.example.android.geofence.ACTION_GEOFENCES_DELETED");
            broadcastIntent
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", context.getString(R.string.remove_geofences_intent_success));
        } else {
            Log.e(tag, context.getString(R.string.remove_geofences_intent_failure, i));
            broadcastIntent
                    .setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", context.getString(R.string.remove_geofences_intent_failure, i));
        }

        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(broadcastIntent);

        //Done with this request
        finishRequest();

    }

    @Override
	public void onRemoveGeofencesByRequestIdsResult(int i, String[] strings) {

        Intent broadcastIntent = new Intent();

        // Same status rule as the intent case; the message also lists the affected request ids.
        if (i == 0) {
            String message = context.getString(R.string.remove_geofences_id_success, Arrays.toString(strings));
            Log.d(tag, message);
            broadcastIntent
                    .setAction("com.example.android.geofence.ACTION_GEOFENCES_DELETED")
                    .addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", message);
        } else {
            String message = context.getString(R.string.remove_geofences_id_failure, i, Arrays.toString(strings));
            Log.e(tag, message);
            broadcastIntent
                    .setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR")
                    .addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", message);
        }

        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(broadcastIntent);

        finishRequest();


    }

    private void finishRequest() {

        busy = false;
        getClient().disconnect();

        // After removal by intent the pending intent is cancelled, which is why GeofenceAdder
        // builds a fresh one before registering.
        if (requestType == RequestType.INTENT) {
            pendingIntent.cancel();
        }

    }

    @Override
	public void onConnected(Bundle bundle) {

        Log.d(tag, context.getString(R.string.connected));
        dispatchRequest();
    }

    @Override
	public void onDisconnected() {

        busy = false;
        Log.d(tag, context.getString(R.string.disconnected));
        // Discarding the client makes the next request create and connect a new one.
        client = null;
    }

    @Override
	public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {

        // Clearing busy lets the caller try again; with a resolution the failure goes to the user
        // through an activity and nothing is broadcast.
        busy = false;
        // If the error has a resolution, start a Google Play services activity to resolve it.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult((Activity)context, 9000);
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        // If no resolution is available, broadcast the error
        } else {
            // Get the error code
            int errorCode = connectionResult.getErrorCode();
            // Create a new Intent to broadcast the error
            Intent errorBroadcastIntent = new Intent("com.example.android.geofence.ACTION_CONNECTION_ERROR");
            // Set the category for the broadcast intent to the default category
            errorBroadcastIntent.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    // Put the error code in the extended data
                    .putExtra("com.example.android.geofence.EXTRA_CONNECTION_ERROR_CODE", errorCode);
            LocalBroadcastManager.getInstance(context).sendBroadcast(errorBroadcastIntent);
        }
    }



}
