package com.bridania.master.map.pro;

import android.view.View;

/**
 * Supplies a View through isLgDevice.
 */
public interface MapViewProvider {
    public View isLgDevice();
}
