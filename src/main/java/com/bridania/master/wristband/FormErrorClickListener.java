package com.bridania.master.wristband;

import android.content.DialogInterface;

/**
 * OK on the registration error alert closes it; the form stays for another try.
 */
class FormErrorClickListener implements DialogInterface.OnClickListener {
	final RegistrationFormCallback callback;

	FormErrorClickListener(RegistrationFormCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
