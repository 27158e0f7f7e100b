/*
 * Click handler for the share dialog's email option. It closes the open dialog first, then opens
 * the system chooser for an email with the activity's resultUri attached, a subject from resources
 * and the same share message that the plain image share uses.
 */
package com.bridania.master.camera;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridania.master.ResourceIds2;

class EmailShareClickListener implements OnClickListener {
    final FilterActivity activity;

    EmailShareClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the chooser starts, so it is no longer showing when the
        // user comes back.
        activity.dismissDialog();

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getResources().getString(ResourceIds2.camera_share_email_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(ResourceIds2.photo_bingo_share_msg));
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_STREAM, activity.resultUri);
        activity.startActivity(Intent.createChooser(emailIntent,
                activity.getString(ResourceIds2.camera_share_email_title)));
    }
}
