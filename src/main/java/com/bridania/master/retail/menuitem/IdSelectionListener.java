/*
 * Callback interface that receives one selected id as a long.
 */
package com.bridania.master.retail.menuitem;

public interface IdSelectionListener {
    void select(long id);
}
