/*
 * Extends ProFestMapFragment to draw routes. The PathRenderer is fetched from the host on attach,
 * and once the map's pins have loaded, a new thread runs PathLoadTask, which fills routes and
 * draws them.
 */
package com.bridania.master.map.pro.path;

import android.app.Activity;

import com.bridania.master.map.pro.fest.ProFestMapFragment;

import java.util.List;

public class ProPathMapFragment extends ProFestMapFragment {

	List<RoutePath> routes;

	PathRenderer pathRenderer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		pathRenderer = getComponent(PathRenderer.class);
	}

	public static ProPathMapFragment newInstance() {
		return new ProPathMapFragment();
	}

	@Override
	public void onPinsLoaded() {
		new Thread(new PathLoadTask(this)).start();
	}
}
