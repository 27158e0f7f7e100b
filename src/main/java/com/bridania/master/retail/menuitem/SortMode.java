/*
 * Names the two orders a menu item list can be grouped in.
 */
package com.bridania.master.retail.menuitem;

enum SortMode {
    ALPHABETICAL,
    TYPE
}
