/*
 * Tells GeofenceRemover whether to remove by pending intent or by id list.
 */
package com.bridania.master.geofence;

public enum RequestType {
    INTENT,
    LIST;
}
