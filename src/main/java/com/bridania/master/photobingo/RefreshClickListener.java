package com.bridania.master.photobingo;

import android.view.View;

/**
 * Only dismisses the fragment's dialog and starts no reload.
 */
class RefreshClickListener implements View.OnClickListener {

	final PhotoBingoFragment fragment;
	
	RefreshClickListener(PhotoBingoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.dismissDialog();
	}
}
