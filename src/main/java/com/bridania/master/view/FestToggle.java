/*
 * ImageView that acts as an on/off toggle: each click flips checked and swaps between a tinted on
 * drawable and an untinted off drawable. init is skipped in the layout editor. It loads the tint
 * from session prefs and both drawables, then reads optional XML attributes that can set the
 * starting state and replace the tint.
 */
package com.bridania.master.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bridania.master.R;
import com.bridania.master.device.PreferenceProvider;

public class FestToggle extends ImageView implements View.OnClickListener {
	
	private int tintColor;
	PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;
	
	private Drawable onDrawable;
	private Drawable offDrawable;
	
	private boolean checked;
	
	public FestToggle(Context context) {
		super(context);
		if (!isInEditMode()){
			init(context, null);
		}
	}	
	
	public FestToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()){
			init(context, attrs);
		}
	}
	public FestToggle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()){
			init(context, attrs);
		}
	}
	
	protected void init(Context context, AttributeSet attrs){
		// The session's main color is the default tint; a tintColor attribute replaces it later.
		tintColor = PreferenceProvider.getSessionPrefs().getMainFestColor();
		
		onDrawable = context.getResources().getDrawable(R.drawable.toggle_btn_on);
		onDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
		offDrawable = context.getResources().getDrawable(R.drawable.toggle_btn_off);
		// Clears the background so only the toggle drawable shows.
		setBackgroundDrawable(null);
		setOnClickListener(this);
		
		if (attrs != null){
			// This runs after both drawables are loaded, because setChecked and the tint override
			// use them.
			readAttributes(context, attrs);
		}
	}
	
	protected void readAttributes(Context context, AttributeSet attrs){
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FestView);
		
		String tint = null;
		
		int num = a.getIndexCount();
		// loop over all attributes available for the view. Filter for the ones that we care about.
		for (int i = 0; i < num; i++){
			int index = a.getIndex(i);
			
			if (index == R.styleable.FestView_isEnabled){
				setChecked(a.getBoolean(R.styleable.FestView_isEnabled, false));
			}
			//Color values
			else if (index == R.styleable.FestView_tintColor) {
				tint = a.getString(R.styleable.FestView_tintColor);
			}
			
			
		}
		a.recycle();
		
		//parse out colors after the typedarray loop
		if (tint != null){
			// Color.parseColor accepts forms like #RRGGBB and throws IllegalArgumentException for
			// a string it cannot parse.
			tintColor = Color.parseColor(tint);
			onDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
		}
	}
	
	public void setChecked(boolean checked){
		this.checked = checked;
		updateImage();
	}
	
	public boolean isChecked(){
		return checked;
	}
	
	public void toggle(){
		checked = !checked;
		updateImage();
	}
	
	@Override
	public void onClick(View v) {
		toggle();
	}
	
	public void updateImage(){
		if (isChecked()){
			setImageDrawable(onDrawable);
		}else{
			setImageDrawable(offDrawable);
		}
	}
	
	/**
	 * Shows the on or off drawable without changing checked, so a later toggle or updateImage
	 * redraws from checked again.
	 */
	public void setToggleBackground(boolean on){
		if(on){
			setImageDrawable(onDrawable);
		} else {
			setImageDrawable(offDrawable);
		}
	}
}
