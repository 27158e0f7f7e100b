/*
 * Selects a ConfigurableRetailTabActivity page for a POI index by converting it with
 * getTabIndexForPoi and subtracting one, so a tab index of 3 opens page 2; an index of -1 opens
 * page 0.
 */
package com.bridania.master.retail;

class SelectTabOffsetRunnable implements Runnable {

    final ConfigurableRetailTabActivity activity;
    final int index;

    SelectTabOffsetRunnable(ConfigurableRetailTabActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        int tabId;
        if (index != -1) {
            int offsetIndex = activity.getTabIndexForPoi(index);
            tabId = offsetIndex - 1;
        } else {
            tabId = -1;
        }

        int position;
        if (tabId == -1) {
            position = 0;
        } else {
            position = tabId;
        }

        activity.setCurrentPage(position);
    }

}
