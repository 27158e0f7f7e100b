/*
 * Handles the sync button of the login form: it reads the typed username and password from the
 * form view, adds the stored Facebook key as access token, and starts the sync through the
 * parent's callback only when both fields are filled.
 */
package com.bridania.master.lineup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.bridania.master.ResourceIds;
import com.bridania.master.device.PreferenceProvider;

class SyncCredentialsListener implements DialogInterface.OnClickListener {

    final LoginDialogListener parent;
    final View dialogView;

    SyncCredentialsListener(LoginDialogListener parent, View dialogView) {
        this.parent = parent;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText emailCntrl = (EditText) dialogView.findViewById(ResourceIds.schedule_sync_username);
        EditText passwordCntrl = (EditText) dialogView.findViewById(ResourceIds.schedule_sync_password);
        String username = emailCntrl.getText().toString();
        String password = passwordCntrl.getText().toString();
        String accessToken = PreferenceProvider.getFacebookPrefs().getStoredKey();

        // Empty fields only show a notice; AlertDialog buttons close their dialog on click, so the
        // form is already gone and no sync starts.
        if(ScheduleSyncHelper.areCredentialsValid(username, password)) {
            parent.callback.onSync(username, password, accessToken);
        } else {
            new AlertDialog.Builder(parent.context)
                    .setMessage("Please complete the required fields.")
                    .setNeutralButton("OK", null)
                    .create()
                    .show();
        }
    }
}
