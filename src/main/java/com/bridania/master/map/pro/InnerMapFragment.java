/*
 * A Google map fragment that calls back into its owning root fragment's configureMap once the
 * activity is created, after the map fragment's own setup has run.
 */
package com.bridania.master.map.pro;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

public class InnerMapFragment extends SupportMapFragment {
    final ProRootMapFragment rootFragment;

    InnerMapFragment(ProRootMapFragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootFragment.configureMap();
    }
}
