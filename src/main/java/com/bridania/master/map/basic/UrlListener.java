package com.bridania.master.map.basic;

/**
 * Implemented by the activity that hosts BasicMapFragment.
 */
public interface UrlListener {
}
