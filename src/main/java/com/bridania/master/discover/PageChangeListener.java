package com.bridania.master.discover;

import android.support.v4.view.ed;

class PageChangeListener implements ed {
    final AutoScrollTask task;
    final DiscoverMultiFragment fragment;

    PageChangeListener(AutoScrollTask task, DiscoverMultiFragment fragment) {
        this.task = task;
        this.fragment = fragment;
    }

    @Override
    public void b(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {
        // PageAdvanceRunnable advances from the position stored here.
        this.task.currentPage = position;
    }
}
