package com.bridania.master.photobingo;

/**
 * Host callbacks; onShare runs after the user continues from the saved-card dialog.
 */
public interface PhotoBingoCallback {
	public void onShare();
	public void onReset();
}
