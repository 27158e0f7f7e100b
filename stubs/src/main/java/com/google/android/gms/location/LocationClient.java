// Stand-in for Google Play services' LocationClient (com.google.android.gms.location, Play services <= 6.1):
// it connects at once, reads the last location from Android's LocationManager, keeps the geofences, and
// sends a fence's PendingIntent when the host reports a transition, as Play services would.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects without Play services. onConnected is posted once to the main looper, the last location
 * comes from LocationManager's enabled providers, and geofences are kept in one static map shared
 * by every client. Nothing here watches the device's position: a fence fires only when
 * reportTransition is called. That call sends the stored PendingIntent with the transition and
 * request-id extras, which hasError, getGeofenceTransition and getTriggeringGeofences read back.
 */
public class LocationClient implements GooglePlayServicesClient {
    private static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    private static final String EXTRA_REQUEST_IDS = "com.google.android.location.intent.extra.geofence_list";

    /** Fences kept by the host service, by request id, across clients. */
    private static final Map<String, Fence> FENCES = new LinkedHashMap<String, Fence>();

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    /**
     * failedListener is ignored, since connecting here cannot fail.
     */
    public LocationClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callbacks = callbacks;
    }

    @Override
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    connected = true;
                    callbacks.onConnected(null);
                }
            }
        });
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /** The newest last known location of Android's location providers, or null. */
    public Location getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                Log.w("LocationClient", "No permission for " + provider);
            }
        }
        return best;
    }

    public void addGeofences(List<Geofence> geofences, PendingIntent pendingIntent, OnAddGeofencesResultListener listener) {
        String[] ids = new String[geofences.size()];
        synchronized (FENCES) {
            for (int i = 0; i < ids.length; i++) {
                ids[i] = geofences.get(i).getRequestId();
                FENCES.put(ids[i], new Fence(geofences.get(i), pendingIntent, context));
            }
        }
        // Answers status 0 at once on the calling thread; nothing is checked first.
        listener.onAddGeofencesResult(0, ids);
    }

    public void removeGeofences(PendingIntent pendingIntent, OnRemoveGeofencesResultListener listener) {
        synchronized (FENCES) {
            for (String id : new ArrayList<String>(FENCES.keySet())) {
                if (FENCES.get(id).pendingIntent.equals(pendingIntent)) {
                    FENCES.remove(id);
                }
            }
        }
        listener.onRemoveGeofencesByPendingIntentResult(0, pendingIntent);
    }

    public void removeGeofences(List<String> requestIds, OnRemoveGeofencesResultListener listener) {
        synchronized (FENCES) {
            FENCES.keySet().removeAll(requestIds);
        }
        listener.onRemoveGeofencesByRequestIdsResult(0, requestIds.toArray(new String[0]));
    }

    public static boolean hasError(Intent intent) {
        return !intent.hasExtra(EXTRA_TRANSITION);
    }

    public static int getGeofenceTransition(Intent intent) {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public static List<Geofence> getTriggeringGeofences(Intent intent) {
        List<Geofence> triggering = new ArrayList<Geofence>();
        String[] ids = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
        synchronized (FENCES) {
            for (String id : ids != null ? ids : new String[0]) {
                if (FENCES.containsKey(id)) {
                    triggering.add(FENCES.get(id).geofence);
                }
            }
        }
        return triggering;
    }

    /**
     * Host side: the device crossed a kept fence. Sends the fence's PendingIntent with the
     * transition, as Play services does. Returns false when no such fence is kept.
     */
    public static boolean reportTransition(String requestId, int transition) {
        Fence fence;
        synchronized (FENCES) {
            fence = FENCES.get(requestId);
        }
        if (fence == null) {
            return false;
        }
        Intent fillIn = new Intent().putExtra(EXTRA_TRANSITION, transition)
                .putExtra(EXTRA_REQUEST_IDS, new String[] {requestId});
        try {
            fence.pendingIntent.send(fence.context, 0, fillIn);
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }

    private static final class Fence {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        final Context context;

        Fence(Geofence geofence, PendingIntent pendingIntent, Context context) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.context = context;
        }
    }

    public interface OnAddGeofencesResultListener {
        void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds);
    }

    public interface OnRemoveGeofencesResultListener {
        void onRemoveGeofencesByRequestIdsResult(int statusCode, String[] geofenceRequestIds);

        void onRemoveGeofencesByPendingIntentResult(int statusCode, PendingIntent pendingIntent);
    }
}
