/*
 * Loads feed items for a fragment in the background. doInBackground asks the fragment for the
 * requested number of items off the main thread. onPostExecute then runs on the main thread, wraps
 * the result in a new FeedAdapter and hides the fragment's progress bar.
 */
package com.bridania.master.social.instagram;

import android.os.AsyncTask;
import android.view.View;

import com.bridania.master.social.FeedItem;

import java.util.List;

class FeedLoadTask extends AsyncTask<Integer, Void, List<FeedItem>> {

	final InstagramFeedFragment fragment;

	FeedLoadTask(InstagramFeedFragment mFragment) {
		fragment = mFragment;
	}

	@Override
	protected List<FeedItem> doInBackground(Integer... params) {
		return fetchItems(params);
	}

	@Override
	protected void onPostExecute(List<FeedItem> result) {
		onItemsLoaded(result);
	}

    protected List<FeedItem> fetchItems(Integer... params) {
        // Only the first parameter is read, and it is the item count.
        int resultsCount = params[0];
        return fragment.loadItems(resultsCount);
    }

    protected void onItemsLoaded(List<FeedItem> result) {
        super.onPostExecute(result);
        fragment.setListAdapter(new FeedAdapter(result));
        fragment.progressBar.setVisibility(View.GONE);
    }
}
