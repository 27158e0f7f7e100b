package com.bridania.master.retail;

public interface ItemIdCallback {
    /**
     * Receives the selected item's id as a long.
     */
    void onItemSelected(long id);
}
