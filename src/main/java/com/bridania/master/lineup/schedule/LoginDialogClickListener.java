/*
 * Handles the confirm button of the login dialog. It reads the username and password from the
 * dialog's view, hides the soft keyboard, and starts a LoginSyncTask for the fragment with those
 * two values.
 */
package com.bridania.master.lineup.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridania.master.ResourceIds;
import com.bridania.master.util.AppUtils;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
	
	final MyScheduleFragment fragment;
	final View view;
			
	LoginDialogClickListener (final MyScheduleFragment fragment, final View view) {
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final EditText loginBox = (EditText) this.view.findViewById(
				ResourceIds.username_box);
		final EditText passBox = (EditText) this.view.findViewById(
				ResourceIds.password_box);
		final String username = loginBox.getText().toString();
		final String password = passBox.getText().toString();
		
		final InputMethodManager imm =
				(InputMethodManager) this.fragment.getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		
		// Closes the keyboard opened for the text fields, using the username box's window token.
		imm.hideSoftInputFromWindow(loginBox.getWindowToken(), 0);
		
		// Passes the username first and the password second, because LoginSyncTask.loginAndSync
		// reads tokens[0] and tokens[1] in that order.
		AppUtils.executeTask(new LoginSyncTask(this.fragment, this.fragment.getActivity()),
				new String[] { username, password });
	}
	
	
}
