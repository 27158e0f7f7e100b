/*
 * Share-dialog option that closes the dialog and opens the system chooser to send the activity's
 * resultUri as a JPEG image along with the share message.
 */
package com.bridania.master.camera;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridania.master.ResourceIds2;

class ImageShareClickListener implements OnClickListener {
    final FilterActivity activity;

    ImageShareClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(ResourceIds2.photo_bingo_share_msg));
        // The image/jpeg type lets any app that accepts JPEG images appear in the chooser, not
        // only email apps.
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, activity.resultUri);
        activity.startActivity(Intent.createChooser(shareIntent,
                activity.getString(ResourceIds2.camera_share)));
    }
}
