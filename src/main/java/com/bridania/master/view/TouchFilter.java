package com.bridania.master.view;

import android.view.MotionEvent;

/**
 * SwipeViewPager asks this for both intercepted and direct touch events.
 */
public interface TouchFilter {
	
	/**
	 * return true if the view should respond to the given touch event, false otherwise
	 * 
	 * @param ev MotionEvent from touch events
	 * @return boolean if the view allows the touch
	 */
	boolean allowTouch(MotionEvent ev);

}
