/*
 * Closes the saved-card dialog and passes the saved image URI to the fragment's Instagram share.
 */
package com.bridania.master.photobingo;

import android.net.Uri;
import android.view.View;

class ShareInstagramClickListener implements View.OnClickListener {

	final SaveBingoCardTask task;
	final Uri 				uri;
	
	ShareInstagramClickListener(SaveBingoCardTask task, Uri uri) {
		this.task = task;
		this.uri  = uri;
	}
	
	@Override
	public void onClick(View v) {
		task.fragment.dismissDialog();
		
		task.fragment.shareToInstagram(uri);
	}
}
