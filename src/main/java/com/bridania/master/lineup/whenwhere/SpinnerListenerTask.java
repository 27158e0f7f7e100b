/*
 * Reattaches the day spinner's selection listener after setSelectedDay has moved the spinner with
 * the listener detached.
 */
package com.bridania.master.lineup.whenwhere;

class SpinnerListenerTask implements Runnable {
    final WhenFragment fragment;

    SpinnerListenerTask(WhenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.daySpinner
                .setOnItemSelectedListener(
                        fragment.spinnerListener);
    }
}
