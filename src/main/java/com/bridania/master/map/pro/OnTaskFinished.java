package com.bridania.master.map.pro;

/**
 * Told on the UI thread when ProOverlayTask has finished.
 */
public interface OnTaskFinished {
    void onComplete();
}
