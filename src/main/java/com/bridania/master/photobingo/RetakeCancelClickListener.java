/*
 * Click listener that closes the photo bingo fragment's dialog through dismissDialog on the
 * fragment it was built with.
 */
package com.bridania.master.photobingo;

import android.view.View;

/**
 * Only dismisses the fragment's dialog.
 */
class RetakeCancelClickListener implements View.OnClickListener {

	final PhotoBingoFragment fragment;
	
	RetakeCancelClickListener(PhotoBingoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.dismissDialog();
	}
}
