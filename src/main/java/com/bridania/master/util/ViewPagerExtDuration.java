package com.bridania.master.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.bridania.master.view.DurationScaleScroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose paging scroll duration can be scaled.
 */
public class ViewPagerExtDuration extends ViewPager {

	private DurationScaleScroller scroller = null;

	public ViewPagerExtDuration(Context context) {
		super(context);
		replaceScroller();
	}

	public ViewPagerExtDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		replaceScroller();
	}

	/**
	 * Reflection sets ViewPager's declared field "mScroller" to a DurationScaleScroller built from the
	 * Interpolator read from field "sInterpolator". Any failure is swallowed, and scroller stays null.
	 */
	private void replaceScroller() {
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			scroller = new DurationScaleScroller(getContext(), (Interpolator) interpolatorField.get(null));
			scrollerField.set(this, scroller);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Needs replaceScroller to have succeeded, since scroller is otherwise null.
	 */
	public void setScrollDurationFactor(double scrollFactor) {
		scroller.setDurationScale(scrollFactor);
	}
	
}
