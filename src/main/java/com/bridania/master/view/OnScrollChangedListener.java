package com.bridania.master.view;

import android.widget.ScrollView;

/**
 * Implemented by listeners of NotifyingScrollView; positions are in pixels.
 */
public interface OnScrollChangedListener {
	
	/**
	 * called when the scroll coordinates change
	 * 
	 * @param scrollView the ScrollView that changed
     * @param scrollX new horizontal scroll position
     * @param scrollY new vertical scroll position
     * @param oldScrollX previous horizontal scroll position
     * @param oldScrollY previous vertical scroll position
	 */
	void onScrollChanged(ScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
