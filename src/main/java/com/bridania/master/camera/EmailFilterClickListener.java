/*
 * Click handler that opens the system chooser for an email with the filtered photo attached. The
 * recipient comes from the session preferences, the subject and body come from string resources,
 * and the attachment is the owning FilterActivity's resultUri.
 */
package com.bridania.master.camera;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;

class EmailFilterClickListener implements OnClickListener {
    final FilterActivity activity;

    EmailFilterClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of addresses, so the single stored address is wrapped in a
        // one-element array.
        i.putExtra(Intent.EXTRA_EMAIL, new String [] {PreferenceProvider.getSessionPrefs().getCameraEmail()});
        i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(ResourceIds2.camera_fest_email_subject));
        i.putExtra(Intent.EXTRA_TEXT, activity.getString(ResourceIds2.camera_fest_email_body));
        // The message/rfc822 type narrows the chooser toward email apps.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_STREAM, activity.resultUri);

        activity.startActivity(Intent.createChooser(i, "Email Photo!"));
    }
}
