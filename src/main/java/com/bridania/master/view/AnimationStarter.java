/*
 * Runnable that starts the given AnimationDrawable when it runs, and does nothing if the drawable
 * is null.
 */
package com.bridania.master.view;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {

		final AnimationStarterImageView view;
		final AnimationDrawable drawable;
		
		AnimationStarter(AnimationStarterImageView view, AnimationDrawable drawable) {
			this.view = view;
			this.drawable = drawable;
		}
		
		@Override		
		public void run() {
			if (this.drawable != null) {
				this.drawable.start();
			}			
		}
		
	}
