/*
 * Reads the map_configuration array from this fragment's arguments and keeps it as a list, after
 * the base class has set itself up.
 */
package com.bridania.master.map.pro;

import android.os.Bundle;

import com.bridania.master.map.MapConfiguration;
import com.bridania.master.util.BundleUtils;

import java.util.Arrays;
import java.util.List;

public abstract class MultiConfigProMapFragment extends ProRootMapFragment {

    private List<MapConfiguration> mapConfigurations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are wrapped in a one-element array because BundleUtils.getArray takes an
        // array of bundles.
        Bundle[] args = new Bundle[] { getArguments() };
        MapConfiguration[] configs = BundleUtils.getArray("map_configuration", MapConfiguration[].class, args);

        mapConfigurations = Arrays.asList(configs);
    }
}
