package com.bridania.master.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A {@link Scroller} that can accept a duration scaling factor, which it applies
 * transparently to any duration value passed to startScroll
 *
 */
public class DurationScaleScroller extends Scroller {
	/**
	 * Starts at 1.0, which leaves durations unchanged.
	 */
	private double durationScale;
	
	/**
	 * Constructs a DurationScaleScroller
	 * 
	 * @param context
	 * @param interpolator
	 */
	public DurationScaleScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
		
		this.durationScale = 1.0;
	}
	
	/**
	 * Sets the scaling factor
	 * 
	 * @param factor
	 */
	public void setDurationScale(double factor) {
		this.durationScale = factor;
	}
	
	/**
	 * Starts scrolling with a scaled duration
	 * 
	 * @param startX
	 * @param startY
	 * @param dx
	 * @param dy
	 * @param duration
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The scaled duration is truncated: 333 ms with a scale of 0.5 gives 166 ms. Flings are
		// not scaled.
		super.startScroll(startX, startY, dx, dy, (int)((double)duration * this.durationScale));
	}
}
