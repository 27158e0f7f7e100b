/*
 * Implemented by the host to draw a route's points on a GoogleMap with a given line width and
 * color.
 */
package com.bridania.master.map.pro.path;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface PathRenderer {
	public void drawPath(GoogleMap map, List<LatLng> route, int width, int color);  
}
