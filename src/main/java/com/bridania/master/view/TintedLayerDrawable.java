/*
 * LayerDrawable that recolors its layers with a color filter. It uses pressedColor while the state
 * set contains state_pressed, and normalColor otherwise.
 */
package com.bridania.master.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

public class TintedLayerDrawable extends LayerDrawable {

	private int pressedColor;
	private int normalColor;
	private PorterDuff.Mode tintMode;
	
	private static final String TAG = TintedLayerDrawable.class.getSimpleName();
	
	public TintedLayerDrawable(Drawable[] layers, int pressedColor, int normalcolor, PorterDuff.Mode tintMode) {
		super(layers);
		this.pressedColor = pressedColor;
		this.normalColor = normalcolor;
		this.tintMode = tintMode;
	}
	
	
	@Override
	protected boolean onStateChange(int[] states) {
		
		boolean pressed = false;
		for (int state : states){
			if (state == android.R.attr.state_pressed){
				pressed = true;
			}
		}
		
		if (pressed){
			Log.d(TAG, "onStateChanged - View PRESSED, setting selected color");
			super.setColorFilter(this.pressedColor, this.tintMode);
		}else{
			Log.d(TAG, "onStateChanged - View not pressed, setting unselected color");
			super.setColorFilter(this.normalColor, this.tintMode);
		}
		
		invalidateSelf();
		// It always reports a change so the owner redraws.
		return true;
		
	}
	
	 @Override
	public boolean isStateful(){
		// Returning true makes the owning view pass its state changes to onStateChange.
		return true;
	}

}
