/*
 * Dialog click handler that starts the fragment's sync through syncWithPermission, the same entry
 * point the retry buttons use.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.DialogInterface;

class ShareDialogClickListener implements DialogInterface.OnClickListener {

	final MyScheduleSharingFragment	fragment;

	ShareDialogClickListener(MyScheduleSharingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		fragment.syncWithPermission();
	}
}
