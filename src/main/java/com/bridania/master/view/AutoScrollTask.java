/*
 * Timer task that, on each tick, posts an AutoScrollStep to the parent activity's UI thread when
 * an activity exists. The PageChangeListener it installs keeps currentPage in step with manual
 * swipes.
 */
package com.bridania.master.view;

import android.support.v4.view.ViewPager;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    
	final com.bridania.master.view.AutoScrollViewPager parent;
    int currentPage;
    ViewPager viewPager;
 
    public AutoScrollTask(AutoScrollViewPager parent, ViewPager viewPager) {
        currentPage=0;
        this.parent = parent;
        this.viewPager = viewPager;
        
        // This replaces any page change listener already set on the pager.
        this.viewPager.setOnPageChangeListener(new PageChangeListener(this, parent));
    }
 
    public void run() {
    	if (this.parent.getActivity() != null) {
        	this.parent.getActivity().runOnUiThread(new AutoScrollStep(this));
    	}
    }
}
