/*
 * Runnable posted to the list view to pick today's day once the list is built.
 */
package com.bridania.master.lineup.whenwhere;

class SelectTodayTask implements Runnable {
    final WhenFragment fragment;

    SelectTodayTask(WhenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.selectToday();
    }
}
