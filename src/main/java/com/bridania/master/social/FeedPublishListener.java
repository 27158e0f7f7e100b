/*
 * Handles the end of a Facebook feed web dialog. A returned post id is logged as a posted story. A
 * missing id or a cancel exception is logged as a cancel, and any other error shows a short toast
 * and is logged as an error. After every outcome, a PostDialogFragment owner is told through
 * onPublishComplete.
 */
package com.bridania.master.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

final class FeedPublishListener implements WebDialog.OnCompleteListener {
	final Fragment fragment;
	
	FeedPublishListener(Fragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onComplete(Bundle values, FacebookException error) {
		
		if (error == null) {

			 final String postId = values.getString("post_id");

			 if (postId != null) {

				 Log.d(SocialShare.logTag, "Posted story, id: " + postId);
			 	
			 } else {
				 
				 Log.d(SocialShare.logTag, "Publish cancelled");
			 }
		 
		 } else if (error instanceof FacebookOperationCanceledException) {
			 
			 Log.d(SocialShare.logTag, "Publish cancelled", error);
		 
		 } else {
			 
			 // The toast's context comes from getActivity, so the fragment must still be attached
			 // to an activity here.
			 Toast.makeText(fragment.getActivity().getApplicationContext(), "Error posting story", Toast.LENGTH_SHORT).show();
			 
			 Log.e(SocialShare.logTag, "Error posting story", error);
		 }
		
		 if (fragment instanceof PostDialogFragment) {
			 
			 final PostDialogFragment postDialog = (PostDialogFragment) fragment;
			 
			 postDialog.onPublishComplete();
		 }
		
	}
}
