package com.bridania.master.colors;

import android.content.res.Resources;

import com.bridania.master.R;
import com.bridania.master.map.MapConfiguration;

/**
 * Colours of map pins.
 */
public class MapColors {

    /**
     * Colour of the venue's own pins: the festival's main colour on every map.
     */
    public static int getVenueColor(MapConfiguration mapConfiguration, Resources resources) {
        return resources.getColor(R.color.main_fest_color);
    }
}
