/*
 * Copies each selected page into the auto-scroll task's counter, so after a swipe to page 3 the
 * next timed step targets page 3 instead of the old position.
 */
package com.bridania.master.discover;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final AutoScrollTask task;
    final DiscoverMultiFragment fragment;

    PageChangeListener(AutoScrollTask task, DiscoverMultiFragment fragment) {
        this.task = task;
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.task.currentPage = position;
    }
}
