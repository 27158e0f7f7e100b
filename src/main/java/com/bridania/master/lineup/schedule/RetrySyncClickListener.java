/*
 * Reopens the fragment's login dialog from the retry button of the failed-authentication dialog
 * that SyncDialogController shows.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;

class RetrySyncClickListener implements DialogInterface.OnClickListener {
	
	final SyncDialogController controller;
			
	RetrySyncClickListener (final SyncDialogController controller) {
		this.controller = controller; 
	}

	public void onClick(DialogInterface dialog, int which) {
		this.controller.fragment.showLoginDialog();						
	}	
}
