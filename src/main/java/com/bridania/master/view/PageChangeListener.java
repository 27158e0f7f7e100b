/*
 * Pager listener that writes each selected page into the AutoScrollTask's currentPage, so the next
 * timed step carries on from a swiped page rather than the old count.
 */
package com.bridania.master.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final AutoScrollViewPager parent;
	final AutoScrollTask scrollTask;
	
	PageChangeListener(AutoScrollTask scrollTask, AutoScrollViewPager parent) {
		this.scrollTask = scrollTask;
		this.parent = parent;
	}
	
	@Override
	public void onPageSelected(int position) {
		this.scrollTask.currentPage = position;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		//nothing to do here.
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		//nothing to do here.
	}
}
