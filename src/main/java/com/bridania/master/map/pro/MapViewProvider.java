package com.bridania.master.map.pro;

import android.view.View;

/**
 * Supplies a View through getSlideOverView.
 */
public interface MapViewProvider {
    public View getSlideOverView();
}
