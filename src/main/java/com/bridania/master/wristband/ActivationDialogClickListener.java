/*
 * Dismisses the activation alert whichever button is pressed; neither which nor the held fragment
 * plays a part in onClick.
 */
package com.bridania.master.wristband;

import android.content.DialogInterface;

/**
 * OK on an activation alert closes it.
 */
class ActivationDialogClickListener implements DialogInterface.OnClickListener {
	final WristbandActivationFragment fragment;

	ActivationDialogClickListener(WristbandActivationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
