/*
 * Timer task that, on each run while the fragment is attached, posts a page-advance step to the UI
 * thread. It installs a page listener so that manual swipes reset its page counter.
 */
package com.bridania.master.discover;

import android.support.v4.view.ViewPager;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    int currentPage = 0;
    ViewPager pager;
    final DiscoverMultiFragment fragment;

    public AutoScrollTask(DiscoverMultiFragment fragment, ViewPager pager) {
        this.fragment = fragment;
        this.pager = pager;
        this.pager.setOnPageChangeListener(new PageChangeListener(this, fragment));
    }

    @Override
    public void run() {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new PageAdvanceRunnable(this));
        }
    }
}
