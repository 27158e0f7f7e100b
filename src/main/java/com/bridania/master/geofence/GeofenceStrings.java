/*
 * Holds two shared string constants, one of them a comma separator.
 */
package com.bridania.master.geofence;

final class GeofenceStrings {

    public static final String EMPTY = new String();
    public static final CharSequence SEPARATOR;

    static {
        SEPARATOR = ",";
    }
}
