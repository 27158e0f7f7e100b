package com.bridania.master.retail.menuitem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bridania.master.saves.MapPinSave;

/**
 * Handles a tap on a row's menu button. For an item already marked as tried, it first asks for
 * confirmation in a dialog whose Cancel and Add buttons use this listener's fields. Otherwise it
 * toggles the user-menu state at once, then restyles the button from the new state.
 */
class AddToMenuClickListener implements View.OnClickListener{
	final MenuItemAdapter adapter;
	final MapPinSave menuItem;
	final Context context;
	final MenuItemViewHolder holder;

	AddToMenuClickListener(MenuItemAdapter adapter, MapPinSave menuItem, Context context, MenuItemViewHolder holder){
		this.adapter = adapter;
		this.menuItem = menuItem;
		this.context = context;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The dialog is cancelable, so dismissing it with Back changes nothing, just like Cancel.
		if(menuItem.isTried()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("You've already tried this, do you want to add this to your menu again?")
					.setCancelable(true)
					.setNegativeButton("Cancel", new CancelClickListener(this))
					.setPositiveButton("Add", new ConfirmAddClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}else {
			// Toggles, so a tap on an item already in the menu removes it.
			menuItem.toggleUserMenu();
			adapter.styleReviewButton(holder, menuItem.isUserMenu());
		}
	}
}
