/*
 * Shows the official news list. On every resume it asks ModelCore to load asynchronously, with
 * this fragment acting as the cache store. latest builds a sorted NewsData from the database, wrap
 * rebuilds it from scratch, and save installs a fresh NewsAdapter and restores the scroll
 * position. A header holding the current date and time is added to the list and copied into the
 * empty view. Clicking a row reports its id to the host and marks it read in NEWS_PREFS, which
 * NewsAdapter reads to style rows.
 */
package com.bridania.master.social.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.TimeUtils;

import java.util.Collections;
import java.util.List;

public class OfficialNewsFragment extends BaseListFragment implements CacheStore {

	public static final String LOG_TAG = OfficialNewsFragment.class.getSimpleName();

	private NewsAdapter adapter;

	private NewsItemSelectionListener itemClickListener;

	private View headerView;
    protected TextView headerTitle;
    protected TextView headerDetail;

    public SharedPreferences prefs;
    public int pendingPosition = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must provide a NewsItemSelectionListener, because row clicks call it without a
		// null check.
		itemClickListener = getComponent(NewsItemSelectionListener.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		headerView = inflater.inflate(Layout.news_header, null);
		return inflater.inflate(Layout.news_activity, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        prefs = getActivity().getSharedPreferences("NEWS_PREFS", Context.MODE_PRIVATE);

        // The adapter is detached before the header is added and set back afterwards. On older
        // platforms, ListView rejects addHeaderView once an adapter is set.
        ListAdapter oldAdapter = null;
        if(getListAdapter() != null) {
            oldAdapter = getListAdapter();
            setListAdapter(null);
        }

        String currentTime = AppUtils.formatLongDate(TimeUtils.getCurrentTime()) + " " + getString(ResourceIds2.news_header_title_postfix);
        String currentDetail = AppUtils.formatTime(System.currentTimeMillis() / 1000);

        // Fill in the header views of both the list header and the empty view.
        headerTitle = (TextView) getHeaderView().findViewById(com.bridania.master.ResourceIds.header_title_text);
        headerTitle.setText(getString(ResourceIds2.news_header_title) + " " + currentTime);
        headerDetail = (TextView) getHeaderView().findViewById(ResourceIds.header_detail_text);
        headerDetail.setText(currentDetail);

        // The header is added as not selectable, so it takes no clicks and shifts list positions
        // by one. The ids passed to onListItemClick still come from NewsAdapter.getItemId.
        getListView().addHeaderView(getHeaderView(), null, false);

        // The empty view replaces the whole list while there are no items, so it needs its own
        // copy of the header texts. From here on, headerTitle and headerDetail point at the empty
        // view's texts.
        headerTitle = (TextView) getListView().getEmptyView().findViewById(com.bridania.master.ResourceIds.header_title_text);
        headerTitle.setText(getString(ResourceIds2.news_header_title) + " " + currentTime);
        headerDetail = (TextView) getListView().getEmptyView().findViewById(ResourceIds.header_detail_text);
        headerDetail.setText(currentDetail);

        if(oldAdapter != null) {
            setListAdapter(oldAdapter);
        }
	}

	@Override
	public void onPause() {
		if(adapter != null) {
			adapter.pause();
		}
		super.onPause();
		// The position is saved on every pause, so the load that follows the next resume can
		// return to the same first visible row.
		saveListPosition();
	}

	@Override
	public void onResume() {
		if(adapter != null) {
			// Redrawing the current rows picks up read flags written since the list was last
			// drawn, before the fresh load replaces the adapter.
			adapter.notifyDataSetChanged();
		}

		ModelCore.getInstance().loadAsync(LOG_TAG, this);

		super.onResume();
	}

	protected View getHeaderView() {
		return headerView;
	}

	/*** List Position ***/

	protected String getListKey() {
		return LOG_TAG;
	}

	/**
	 * Tell the system to save our adapter's position
	 */
	public void saveListPosition() {
		// The index counts the header as row 0, so a list scrolled to the very top saves 0.
		int position = getListView().getFirstVisiblePosition();
		PreferenceProvider.getSessionPrefs().setIndexedInt(position, getListKey());
		Log.d(LOG_TAG, "Saving list state at position = " + position);
	}

	/**
	 * Tell the system to restore our position, if we have a saved position
	 * @return returns whether we've asked the system to restore the position
	 */
	public boolean restoreListPosition() {
		if(!PreferenceProvider.getSessionPrefs().hasIndexed(getListKey())) {
			return false;
		}

		// Posting defers the scroll until the current main-thread work is done, which gives the
		// adapter set just before a chance to be laid out.
		new Handler().post(new RestoreListPositionTask(this));

		return true;
	}

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        itemClickListener.onNewsItemSelected(id);
        // Mark id as read
        prefs.edit().putBoolean("news_id_" + id, true).commit();
    }

	@Override
	public ModelResult latest() {
        ModelCore modelCore = ModelCore.getInstance();
        NewsData data = new NewsData();
        List<Long> ids =  DatabaseQueries.getNewsIds();

        Log.d(LOG_TAG, "There are " + ids.size() + " news Ids");
        Long pushId = null;

        // If reading the push feed id fails, pushId stays null; equals(null) is then false, so no
        // item is dropped as push.
        try {
            pushId = PreferenceProvider.getSessionPrefs().getPushFeedTypeId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentUserId = PreferenceProvider.getSessionPrefs().getOnsiteFeedTypeId();

        boolean excludePush = false;
        Bundle b = getArguments();
        if(b != null){
            excludePush = b.getBoolean("EXCLUDE_PUSH", false);
        }

        // Each id is loaded on its own. An item that throws, for example one whose null feed id
        // fails when compared with the long, is skipped, so one bad item does not abort the list.
        for(long id: ids) {
            try {
                NewsItem item = (NewsItem) modelCore.getModel(Model.ModelType.NEWS, id);

                Long feedId = item.getFeedId();
                // On-site feed items are always dropped, and push items only when EXCLUDE_PUSH is
                // set. For example, with on-site id 5, push id 7 and no flag, items of feed 5 are
                // dropped and items of feed 7 are kept.
                if(feedId == currentUserId) {
                    continue;
                }else if(excludePush && feedId.equals(pushId)) {
                    continue;
                }else{
                    data.items.add(item);
                }

            } catch (Exception e) {
                continue;
            }
        }

        // Sort the data: Newest items to oldest.
        Collections.sort(data.items, new OfficialNewsComparator(this));

		return data;
	}

	@Override
	public ModelResult wrap(ModelResult oldData) {
		// The cached result is ignored, and the list is rebuilt from the database on every call.
		return latest();
	}

	@Override
	public void save(ModelResult wrappedNewsData) {
		// A load can finish after the fragment has left its activity, and getActivity would then
		// be null, so the result is dropped.
		if(getActivity() != null) {
			NewsData newsData = (NewsData) wrappedNewsData;
			Log.d(LOG_TAG, "Loaded data set. Size: " + newsData.items.size());
			if(adapter != null) {
				adapter.pause();
			}
			adapter = new NewsAdapter(getActivity(), newsData);
			adapter.resume();

			// Set our adapter!
			setListAdapter(adapter);
			// The position is restored after every load, so a reload scrolls back to the saved
			// row.
			restoreListPosition();
		}
	}
}
