/*
 * Receives the result of a cover-image URL lookup. On success it loads the image at that URL into
 * the cover image view inside the given layout, using the activity's image loader; on error it
 * only logs the message.
 */
package com.bridania.master.lineup.schedule.v2;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridania.master.ResourceIds;
import com.bridania.master.facebook.CoverUrlCallback;

class CoverImageCallback implements CoverUrlCallback{

	final LinearLayout layout;
	final MyScheduleSharingFriendActivity activity;

	CoverImageCallback(MyScheduleSharingFriendActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public void onError(Exception error) {
		Log.e(MyScheduleSharingFriendActivity.TAG, "error getting cover image\n" + error.getMessage());
	}

	@Override
	public void onCoverUrlReceived(String url) {
		Log.d(MyScheduleSharingFriendActivity.TAG, "cover pic url: " + url);
		// The view is searched within the layout passed at construction, so that layout must
		// contain the cover image view.
		ImageView coverImage = (ImageView) layout.findViewById(ResourceIds.my_schedule_me_cover_img);
		//show cover photo
		activity.imageLoader.loadImage(url, coverImage);
	}
}
