/*
 * Shares the filter screen's result photo by sending it to the Instagram app as a JPEG.
 */
package com.bridania.master.camera;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Hands the filtered photo to the Instagram app.
 */
class InstagramClickListener implements OnClickListener {
    final FilterActivity activity;

    InstagramClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The open dialog is closed before the share starts.
        activity.dismissDialog();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, activity.resultUri);
        // Setting the package sends the intent straight to Instagram, without a chooser.
        shareIntent.setPackage("com.instagram.android");
        activity.startActivity(shareIntent);
    }
}
