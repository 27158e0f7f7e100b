/*
 * Single-method contract; implementers decide what refresh does, as FragmentRefresher shows.
 */
package com.bridania.master.base;

public interface Refreshable {
    void refresh();
}
