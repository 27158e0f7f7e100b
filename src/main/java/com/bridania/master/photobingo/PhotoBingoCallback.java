package com.bridania.master.photobingo;

/**
 * Host callbacks; onContinueAfterSave runs after the user continues from the saved-card dialog.
 */
public interface PhotoBingoCallback {
	public void onContinueAfterSave();
	public void onReset();
}
