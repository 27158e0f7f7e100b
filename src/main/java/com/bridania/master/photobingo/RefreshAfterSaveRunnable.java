package com.bridania.master.photobingo;

import com.bridania.master.device.GenericPreferences;
import com.bridania.master.device.PreferenceProvider;

class RefreshAfterSaveRunnable implements Runnable {

	final ContinueClickListener parent;
	
	RefreshAfterSaveRunnable(ContinueClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		GenericPreferences prefs = PreferenceProvider.getGenericPrefs();
		// "BINGO_01" is not one of the cell photo keys. It is cleared before the host's onContinueAfterSave
		// runs.
		prefs.writeBoolean("BINGO_01", false);
		parent.task.fragment.rulesListener.onContinueAfterSave();
	}
}
