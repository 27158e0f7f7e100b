/*
 * When the success dialog's OK button is pressed, this reaches through the callback to its
 * fragment's WristbandListener and calls launchSplash, whichever button was pressed.
 */
package com.bridania.master.wristband;

import android.content.DialogInterface;

/**
 * Click listener for confirmation dialog
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	
	/** Parent callback */
	final RegistrationConfirmCallback callback;
	
	ConfirmDialogClickListener(RegistrationConfirmCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.fragment.listener.launchSplash();
	}
}
