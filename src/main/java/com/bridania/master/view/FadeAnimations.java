/*
 * Static factories for AlphaAnimations with a given duration and start delay, in milliseconds.
 */
package com.bridania.master.view;

import android.view.animation.AlphaAnimation;

public class FadeAnimations {
	
	public static AlphaAnimation fadeIn(int duration) {
		return fadeInDelayed(duration, 0);
	}
	
	public static AlphaAnimation fadeInDelayed(int duration, int delay) {
		return createAlphaAnimation(0.0f, 1.0f, duration, delay);
	}

	public static AlphaAnimation createAlphaAnimation(final float from, final float to, final int duration, final int delay) {
		AlphaAnimation anim = new AlphaAnimation(from, to);
		anim.setDuration(duration);
		anim.setStartOffset(delay);
		// Fill-after keeps the final alpha after the animation ends, so a faded-in view stays
		// visible.
		anim.setFillAfter(true);
		return anim;
	}
}
