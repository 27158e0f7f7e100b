/*
 * A spinner screen that offers a Twitter feed and an Instagram feed, each only when its hashtag is
 * set in the feature preferences. It also adds a post action to the options menu. Picking that
 * item opens the post dialog, and every other item goes to the base class.
 */
package com.bridania.master.social;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.social.base.SocialSpinnerFragment;
import com.bridania.master.social.base.SocialSpinnerItem;
import com.bridania.master.social.base.SocialSpinnerItemImpl;
import com.bridania.master.social.instagram.InstagramSocialFragment;
import com.bridania.master.social.news.twitter.TwitterSocialFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying a social spinner list, with navigation to
 * select which feed to display
 *
 */
public class SocialFragment extends SocialSpinnerFragment {
	private List<SocialSpinnerItem> tabs2;

	@Override
	public boolean isTrackedScreen() {
		return false;
	}

	@Override
	public void onTabChanged(Fragment tab, String tabId) {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(MenuIds.social_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success = false;

		if (item.getItemId() == com.bridania.master.ResourceIds.menu_post) {
			PostDialogFragment dialog = PostDialogFragment.newInstance();
			dialog.show(getFragmentManager(), TAG);
			success = true;
		} else {
			success = super.onOptionsItemSelected(item);
		}

		return success;
	}

	/**
	 * Define the social feeds to display, based on the returned client feature
	 * preferences
	 */
	@Override
	public List<SocialSpinnerItem> createTabs() {
		// The list is built once and cached, so preference changes after the first call do not
		// change the tabs.
		if (tabs2 == null) {
			tabs2 = new ArrayList<SocialSpinnerItem>();
	
			// Twitter is added before Instagram, so it comes first when both hashtags are set.
			// With neither set, the list stays empty.
			if (!TextUtils.isEmpty(PreferenceProvider.getFeaturePrefs().getTwitterHashtag())) {
				tabs2.add(new SocialSpinnerItemImpl(getString(ResourceIds2.twitter), TwitterSocialFragment.class));
			}
	
			if (!TextUtils.isEmpty(PreferenceProvider.getFeaturePrefs().getInstagramHashtag())) {
				tabs2.add(new SocialSpinnerItemImpl(getString(ResourceIds2.instagram), InstagramSocialFragment.class));
			}
		}

		return tabs2;
	}
}
