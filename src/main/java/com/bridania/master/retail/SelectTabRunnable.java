/*
 * Switches ConfigurableRetailTabActivity to the page at the given index, using page 0 when the
 * index is -1.
 */
package com.bridania.master.retail;

class SelectTabRunnable implements Runnable {

    final ConfigurableRetailTabActivity activity;
    final int index;

    SelectTabRunnable(ConfigurableRetailTabActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        int tabId;
        if (index != -1) {
            tabId = index;
        } else {
            tabId = 0;
        }

        activity.setCurrentPage(tabId);
    }

}
