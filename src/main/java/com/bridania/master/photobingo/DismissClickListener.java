/*
 * Closes the saved-card dialog and takes no other action.
 */
package com.bridania.master.photobingo;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final SaveBingoCardTask task;
	
	DismissClickListener(SaveBingoCardTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View view) {
		task.fragment.dismissDialog();
	}
}
