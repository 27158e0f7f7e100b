/*
 * Closes the current dialog and starts the stored intent for a result.
 */
package com.bridania.master.photobingo;

import android.content.Intent;
import android.view.View;

class StartActivityClickListener implements View.OnClickListener {

	final PhotoBingoFragment fragment;
	final Intent 			 intent;
	final int				 requestCode;
	
	StartActivityClickListener(PhotoBingoFragment fragment, Intent intent, int requestCode) {
		this.fragment 	 = fragment;
		this.intent 	 = intent;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onClick(View view) {
		fragment.dismissDialog();
		// Android returns requestCode with the result to the fragment's onActivityResult, so the
		// caller can tell which launch produced it.
		fragment.startActivityForResult(intent, requestCode);
	}			
}
