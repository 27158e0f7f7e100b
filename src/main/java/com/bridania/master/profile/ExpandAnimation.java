/*
 * Animates a view's layout height from the height it has when the animation starts to a target
 * height. On every frame it writes the new height into the view's layout params and requests a
 * layout.
 */
package com.bridania.master.profile;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {

	final ProfileFragment fragment;
	View view;
	int targetHeight;
	int startHeight;
	boolean expanding;

	public ExpandAnimation(ProfileFragment fragment, View view, int new_height, boolean expand) {
		this.fragment = fragment;
		this.view = view;
		this.targetHeight = new_height;
		this.expanding = expand;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		// The height is a linear blend by interpolated time. For example, start 100, target 300
		// and time 0.5 give 100 + 200 * 0.5 = 200. The int cast truncates any fraction.
		int newHeight = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
		view.getLayoutParams().height = newHeight;
		view.requestLayout();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The start height is taken from the height the framework passes when it initializes the
		// animation.
		startHeight = height;
	}

	@Override
	public boolean willChangeBounds() {
		// Returning true tells the framework that this animation resizes the view.
		return true;
	}
}
