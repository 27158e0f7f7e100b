/*
 * Marker interface with no methods, passed to load tasks as their listener.
 */
package com.bridania.master.discover;

public interface DiscoverLoadListener {

}
