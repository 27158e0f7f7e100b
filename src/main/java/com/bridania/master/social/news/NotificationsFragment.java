/*
 * Lists news notifications through ModelCore's asynchronous loading. onViewCreated registers this
 * fragment as the CacheStore; latest and wrap both rebuild a NewsData from database ids, and save
 * hands the result to a NotificationsAdapter. latest loads each notification id as a NEWS model
 * and skips ids whose lookup throws. It sorts the items with NotificationsComparator, then maps
 * each loadable feed id to a display title. save drops the result once the fragment has no
 * activity.
 */
package com.bridania.master.social.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.Layout;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Feed;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.Collections;
import java.util.List;

/**
 * List of news notifications.
 * Gets news and feed titles from ModelCore
 */
public class NotificationsFragment extends BaseListFragment implements CacheStore {

    public static final String TAG = NotificationsFragment.class.getSimpleName();
    private NotificationsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.notifications_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModelCore.getInstance().loadAsync(TAG, this);
    }

    @Override
    public ModelResult latest() {
        final ModelCore core = ModelCore.getInstance();
        final NewsData data = new NewsData();
        List<Long> newsIds = DatabaseQueries.getNotificationIds();
        List<Long> feedIds = DatabaseQueries.getFeedIds();
        Log.d(TAG, "There are " + newsIds.size() + " news Ids");
        for (long newsId : newsIds) {
            NewsItem item = null;
            try {
                item = (NewsItem) core.getModel(Model.ModelType.NEWS, newsId);
                // An item is added only when the lookup and cast succeed. A failing id is logged
                // and left out of the list.
                data.items.add(item);
            } catch (Exception e) {
                Log.e(TAG, "Null News model returned from id " + newsId, e);
            }

        }
        Collections.sort(data.items, new NotificationsComparator(this));

        Log.d(TAG, "There are " + feedIds.size() + " feed Ids");
        for (Long feedId : feedIds) {
            Feed feed = null;
            try {

                feed = (Feed) core.getModel(Model.ModelType.FEED, feedId);

            } catch (Exception e) {
                //a feed ID without a loadable model is skipped
                Log.e(TAG, "Null Feed model returned from id " + feedId, e);
                continue;
            }
            //hardcode the name of the feed the user sees
            String correctFeedName = feed.getName();
            // "Push" becomes "BREAKING NEWS", and every other name, "News" included, becomes
            // "News". A null name throws here, because equals is called on it.
            if (correctFeedName.equals("News")) {
                correctFeedName = "News";
            } else if (correctFeedName.equals("Push")) {
                correctFeedName = "BREAKING NEWS";
            } else
                correctFeedName = "News";

            // Keyed by the id the feed model reports, not by the id returned from the query.
            data.titlesById.put(feed.getFeedId(), correctFeedName);
        }
        return data;
    }

    @Override
    public ModelResult wrap(ModelResult result) {
        // Ignores the passed result and rebuilds from the database, so every wrap repeats the full
        // lookup.
        return latest();
    }

    @Override
    public void save(ModelResult result) {
        // The load can finish after the fragment is detached. With no activity there is no context
        // for the adapter, so the result is dropped.
        if (getActivity() == null)
            return;

        NewsData data = (NewsData) result;
        Log.d(TAG, "Loaded data set. Size: " + data.items.size());
        adapter = new NotificationsAdapter(getActivity(), data);
        setListAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
