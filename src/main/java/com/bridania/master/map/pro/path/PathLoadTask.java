/*
 * Runs on a background thread to load the routes named in the map configuration and draw them. The
 * configuration's KML URL string is parsed as a JSON array of addresses. Each address is fetched
 * through RouteParser, and addresses that fail are skipped. Each route's coordinate text is then
 * turned into LatLng points and passed to the fragment's PathRenderer with a width of 20 and the
 * main color.
 */
package com.bridania.master.map.pro.path;

import com.bridania.master.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PathLoadTask implements Runnable {

	final ProPathMapFragment fragment;

	PathLoadTask(ProPathMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String coords = fragment.getMapConfiguration().getKmlUrls();

		JSONArray array = null;
		try {
			array = new JSONArray(coords);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// routes is replaced with a fresh list even when the JSON could not be parsed, so it is
		// not null after run.
		fragment.routes = new ArrayList<RoutePath>();
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); ++i) {
			try {
				String address = array.getString(i);
				RoutePath route = RouteParser.fetchRoute(address);
				if (route != null) {
					fragment.routes.add(route);
				}
			} catch (JSONException e) {
				e.printStackTrace();				
			}
		}

		for (RoutePath route : fragment.routes) {
			String routeCoords = route.getCoordinates();
			List<LatLng> points = new ArrayList<LatLng>();
			if (routeCoords != null && routeCoords.trim().length() > 0) {
				routeCoords = routeCoords.trim();
				// Points are separated by whitespace, each written as "lon,lat[,alt]". LatLng takes
				// latitude first, so "-87.6,41.8,0" gives LatLng(41.8, -87.6).
				String[] points_array = routeCoords.split("\\s+");
				for (int x = 0; x < points_array.length; x++) {
					String[] coord_array = points_array[x].trim().split(",");
					LatLng point = new LatLng(Double.valueOf(coord_array[1]), Double.valueOf(coord_array[0]));
					points.add(point);
				}
	
				fragment.pathRenderer.drawPath(fragment.getGoogleMap(), points, 20, fragment.getActivity().getResources().getColor(R.color.main_fest_color));
			}
		}
	}
}
