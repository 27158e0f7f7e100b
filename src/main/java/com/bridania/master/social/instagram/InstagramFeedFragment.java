/*
 * Base list screen for a photo feed that leaves the source of items to subclasses through
 * loadItems. Once the view exists, it wires the swipe layout to a refresh listener and starts a
 * FeedLoadTask. Each refresh cancels the unfinished task before starting another, and the view is
 * torn down only after cancelling. When results arrive, the task calls setListAdapter, which adds
 * the optional header once and stops the refresh spinner. Tapping a row opens its link in a web
 * screen titled with the user name.
 */
package com.bridania.master.social.instagram;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.social.FeedItem;
import com.bridania.master.util.AppUtils;
import com.bridania.master.web.WebActivity;

import java.util.List;

public abstract class InstagramFeedFragment extends BaseListFragment {

    /**
     * Package-visible so FeedLoadTask can hide it when loading ends.
     */
    ProgressBar progressBar;
    private FeedLoadTask loadTask;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.listview_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Views
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(ResourceIds.ptrLayout);
        refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        //Populate
        loadFeed();
    }

    @Override
    public void onDestroyView() {
        //Cancel Load
        cancelLoad();
        super.onDestroyView();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Positions counted by the list include any header row, and a header added with null data
        // yields null here, hence the check.
        FeedItem item = (FeedItem) l.getItemAtPosition(position);
        if (item != null) {
            Intent i = new Intent(getActivity(), WebActivity.class);
            i.putExtra("webview_url", item.link);
            i.putExtra("title_string", item.username);
            startActivity(i);
        }
    }

    final void loadFeed() {
        cancelLoad();
        loadTask = new FeedLoadTask(this);
        // Each load asks for twenty items.
        AppUtils.executeTask(loadTask, new Integer[]{20});
    }

    private void cancelLoad() {
        // A finished task is left alone. cancel(true) also interrupts the background thread if
        // loadItems is still running.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {
        if (PreferenceProvider.getSessionPrefs().isSocialListHeaderEnabled()) {
            View headerView = getLayoutInflater(getArguments()).inflate(Layout.social_list_header, null);
            // The count check stops each refresh from stacking another header onto the list.
            if (getListView().getHeaderViewsCount() < 1)
                getListView().addHeaderView(headerView, null, false);
        }
        super.setListAdapter(adapter);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Called from FeedLoadTask's background thread with the requested item count.
     */
    protected abstract List<FeedItem> loadItems(int results);
}
