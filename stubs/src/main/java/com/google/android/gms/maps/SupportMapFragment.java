// Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps, Play services <= 6.1, with getMap()):
// a support Fragment with a plain view whose GoogleMap keeps the map state.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        if (map == null) {
            GoogleMapOptions options = getArguments() != null ? (GoogleMapOptions) getArguments().getParcelable("MapOptions") : null;
            map = new GoogleMap(view, options != null ? options.getCamera() : null);
        }
        map.onViewReady();
        return view;
    }

    /** The map, or null before the fragment's view is made. */
    public final GoogleMap getMap() {
        return map;
    }
}
