/*
 * Clears a cell button's label and icons and shows the cell's current bitmap as the button
 * background, using the bitmap stored at the same index.
 */
package com.bridania.master.photobingo;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

class ResetButtonRunnable implements Runnable {

	final PhotoBingoFragment fragment;
	final int 				 index;
	
	ResetButtonRunnable(PhotoBingoFragment fragment, int index) {
		this.fragment = fragment;
		this.index 	  = index;
	}
	
	@Override
	public void run() {
		Button btn = fragment.cellButtons[index];
		
		btn.setText("");
		
		btn.setBackgroundDrawable(new BitmapDrawable(fragment.cellBitmaps[index]));
		
		btn.setCompoundDrawables(null, null, null, null);
	}			
}
