/*
 * Handles the confirm button of the login dialog. It reads the username and password typed into
 * the dialog's view, hides the soft keyboard, and then starts a LoginSyncTask with the two strings
 * as its parameters.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridania.master.ResourceIds;
import com.bridania.master.util.AppUtils;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

	final MyScheduleSharingFragment	fragment;
	final View		view;

	LoginDialogClickListener(MyScheduleSharingFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		EditText username = (EditText) view.findViewById(ResourceIds.username_box);
		EditText password = (EditText) view.findViewById(ResourceIds.password_box);

		// The text is read here on the UI thread, before the task starts, so the background work
		// never touches the views. The username must be passed first and the password second,
		// because LoginSyncTask reads them in that order.
		String usernameStr = username.getText().toString();
		String passwordStr = password.getText().toString();

		// Make the keyboard go away when we press the sync button
		InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(username.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

		// Kick off the log-in task
		AppUtils.executeTask(new LoginSyncTask(fragment, fragment.getActivity()),
				usernameStr, 
				passwordStr);
	}
}
