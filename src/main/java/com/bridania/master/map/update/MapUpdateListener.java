package com.bridania.master.map.update;

/**
 * Told by MapVersionChecker whether a newer map is available.
 */
public interface MapUpdateListener {
    void onUpdateResult(boolean updateAvailable);
}
