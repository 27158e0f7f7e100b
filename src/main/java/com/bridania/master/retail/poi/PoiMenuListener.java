package com.bridania.master.retail.poi;

/**
 * Receives a menu item id. ReviewSubmitTask passes the POI id here after a review is accepted.
 */
public interface PoiMenuListener {
    public void onMenuItemChosen(long menuItemId);
}
