/*
 * Dismisses the saved-card dialog, then clears a flag and notifies the host's continue callback.
 */
package com.bridania.master.photobingo;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

	final SaveBingoCardTask task;
	
	ContinueClickListener(SaveBingoCardTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View view) {
		task.fragment.dismissDialog();
		
		// A click handler already runs on the UI thread, so runOnUiThread executes the runnable
		// immediately.
		task.fragment.getActivity().runOnUiThread(new RefreshAfterSaveRunnable(this));
	}
}
