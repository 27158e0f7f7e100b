/*
 * ViewPager whose swiping can be turned off by a flag or by a TouchFilter callback. When a
 * callback is set, it alone decides each event and the flag is ignored; otherwise the flag
 * decides. A blocked event returns false from both intercept and touch handling, so the pager
 * neither takes touches from its children nor changes page.
 */
package com.bridania.master.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeViewPager extends ViewPager {

    private boolean swipeEnabled = true;
    
    /**
     * Set this to null to fall back to swipeEnabled.
     */
    private TouchFilter swipeCallback;
    
    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	
    	if (swipeCallback != null){
	    	if (swipeCallback.allowTouch(event)){
        		return super.onInterceptTouchEvent(event);
	    	}else{
	    		return false;
	    	}
    	} else if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (swipeCallback != null){
	    	if (swipeCallback.allowTouch(event)){
        		return super.onTouchEvent(event);
	    	}else{
	    		return false;
	    	}
    	} else if (this.swipeEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setSwipeEnabled(final boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
    
    public void setSwipeEnabledCallback(final TouchFilter callback ){
    	this.swipeCallback = callback;
    }
    
}
