/*
 * Forwards ViewPager page selections to its PagerActivity, calling trackScreen and then
 * onPageChanged with the index; scroll callbacks do nothing.
 */
package com.bridania.master.base;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerActivity activity;

    PageChangeListener(PagerActivity pagerActivity) {
        this.activity = pagerActivity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.trackScreen(i);
        activity.onPageChanged(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        //intentionally blank
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        //intentionally blank
    }
}
