package com.bridania.master.map.pro.roadtrip.detail;

/**
 * One-method callback; what initDrawer sets up is left to the implementer.
 */
public interface RefreshCallback {
    public void initDrawer();
}
