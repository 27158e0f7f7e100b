/*
 * Cancel button of the already-tried dialog; it only cancels the dialog and leaves the item's menu
 * state unchanged.
 */
package com.bridania.master.retail.menuitem;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final AddToMenuClickListener parent;
	CancelClickListener(AddToMenuClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
