package com.bridania.master.photobingo;

import android.os.Bundle;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;

/**
 * Hosts PhotoBingoFragment in the content frame and answers its callbacks.
 */
public class PhotoBingoActivity extends BaseActivity implements PhotoBingoCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(ResourceIds2.photobingo_title);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(ResourceIds.content_frame, new PhotoBingoFragment())
				.commit();
		}
	}

	/** After a saved card: a fresh card, its cell photos forgotten. */
	@Override
	public void onShare() {
		onReset();
	}

	@Override
	public void onReset() {
		for (String key : PhotoBingoFragment.PHOTO_KEYS) {
			PreferenceProvider.getGenericPrefs().writeString(key, null);
		}
		getSupportFragmentManager().beginTransaction()
			.replace(ResourceIds.content_frame, new PhotoBingoFragment())
			.commit();
	}
}
