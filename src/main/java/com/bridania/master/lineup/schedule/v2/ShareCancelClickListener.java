/*
 * Dialog click handler that calls the fragment's startFacebookSync directly instead of going
 * through syncWithPermission.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.DialogInterface;

class ShareCancelClickListener implements DialogInterface.OnClickListener {

	final MyScheduleSharingFragment	fragment;

	ShareCancelClickListener(MyScheduleSharingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		fragment.startFacebookSync();
	}
}
