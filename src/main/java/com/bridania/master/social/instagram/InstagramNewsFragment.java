/*
 * Supplies the feed with the configured user's photos through InstagramApi.getUserPhotos.
 */
package com.bridania.master.social.instagram;

import com.bridania.master.social.FeedItem;
import com.bridania.master.social.InstagramApi;

import java.util.List;

public class InstagramNewsFragment extends InstagramFeedFragment {

	@Override
	protected List<FeedItem> loadItems(int results) {
		return InstagramApi.getUserPhotos(results);
	}
}
