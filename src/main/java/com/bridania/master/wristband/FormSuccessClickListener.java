/*
 * Dismisses the success alert whichever button is pressed; the held callback is not called from
 * onClick.
 */
package com.bridania.master.wristband;

import android.content.DialogInterface;

/**
 * OK on the registration success alert closes it.
 */
class FormSuccessClickListener implements DialogInterface.OnClickListener {
	final RegistrationFormCallback callback;

	FormSuccessClickListener(RegistrationFormCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
