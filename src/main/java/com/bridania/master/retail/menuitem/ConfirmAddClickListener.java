/*
 * Add button of the already-tried dialog: it toggles the item's user-menu state through the
 * parent's fields and restyles that row's button to match.
 */
package com.bridania.master.retail.menuitem;

import android.content.DialogInterface;

class ConfirmAddClickListener implements DialogInterface.OnClickListener{
	final AddToMenuClickListener parent;

	ConfirmAddClickListener(AddToMenuClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		parent.menuItem.toggleUserMenu();
		parent.adapter.styleReviewButton(parent.holder, parent.menuItem.isUserMenu());
	}
}
