/*
 * Receives one location result, which may be null, from a location request.
 */
package com.bridania.master.proximity;

import android.location.Location;

public interface LocationCallback {
		void onLocation(Location location);
}
