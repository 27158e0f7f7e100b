/*
 * Facebook page feed screen built on the shared social feed fragment. On resume it picks the list,
 * landing or web-page state from the Facebook session and the feed-enabled preference. When the
 * list is ready, it either reuses the cached posts in feedItems or sends an asynchronous Graph API
 * request for the page's posts, and the callback fills feedItems and sets up paging. Later pages
 * are loaded by a background task started through loadPage, which appends to the same feedItems
 * list. That task also reads listView and loadMoreView, so these fields are shared with the
 * callback and task classes.
 */
package com.bridania.master.social.news.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.FacebookPost;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.social.base.FeedState;
import com.bridania.master.social.base.SocialFeedFragment;
import com.bridania.master.util.AppUtils;
import com.bridania.master.web.WebActivity;
import com.facebook.Request;
import com.facebook.Session;

import java.util.List;

public class FacebookNewsFragment extends SocialFeedFragment {
    /**
     * Log tag, also used by FeedResponseCallback when the Graph request fails.
     */
    static final String TAG = FacebookNewsFragment.class.getSimpleName();

    @Override
    protected CharSequence getConnectMessage() {
        return getString(ResourceIds2.facebook_connect_text, PreferenceProvider.getMainPrefs().getFestivalName());
    }

    /**
     * Set in onViewCreated; FeedLoadTask looks the list up again if this is still null.
     */
    ListView listView;
    /**
     * Footer created by the response callback when a next-page URL exists; FeedLoadTask replaces
     * its click handler after each page.
     */
    LinearLayout loadMoreView;
    /**
     * Posts shown in the list, shared with the callback and the page task; null until the first
     * successful response.
     */
    List<FacebookPost> feedItems;

    @Override
    public void onResume() {
        super.onResume();
        Session activeSession = Session.getActiveSession();
        // An open session means the list can be fetched through the Graph API, and the connected
        // flag is recorded.
        if (activeSession !=null && activeSession.isOpened()) {
            setState(FeedState.LISTVIEW);
            PreferenceProvider.getMainPrefs().setFacebookConnected(true);
        } else {
            // Without an open session, the landing screen is shown when the feed preference is
            // off, otherwise the public page in a web view.
            if (!PreferenceProvider.getMainPrefs().isFacebookFeedEnabled()) {
                setState(FeedState.LANDING);
            } else {
                setState(FeedState.WEBVIEW);
            }
        }
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) getView().findViewById(android.R.id.list);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        FacebookPost post = (FacebookPost)adapterView.getItemAtPosition(position);

        // Posts with no link do nothing; otherwise the link opens in the in-app web screen, titled
        // with the author's name.
        if (post!=null && !TextUtils.isEmpty(post.getLink())) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("webview_url", post.getLink());
            intent.putExtra("title_string", post.getFromName());
            startActivity(intent);
        }

    }

    @Override
    protected void onListViewReady(ListView listView, boolean forceFetch, SwipeRefreshLayout refreshLayout) {
        // With forceFetch false and cached posts, no request is made; otherwise a request is sent
        // only when the active session is open.
        if (!forceFetch && feedItems != null && !feedItems.isEmpty()) {
            listView.setAdapter(new FacebookNewsAdapter(feedItems));
        } else {
            Session activeSession = Session.getActiveSession();
            if (activeSession.isOpened()) {
               fetchPosts(activeSession, listView);
            }
        }

    }

    private void fetchPosts(Session activeSession, ListView listView) {
        // Requests the '<pageId>/posts' Graph path, e.g. page id 12345 gives '12345/posts'. The
        // callback gets this fragment and the list so it can merge the results and attach the
        // load-more footer.
        Request request = Request.newGraphPathRequest(activeSession, String.format("%1$s/posts", PreferenceProvider.getFeaturePrefs().getFacebookPageId()), new FeedResponseCallback(this, listView));

        Bundle bundle = new Bundle();
        // Asks only for the fields the adapter and click handler use: message, author, link, time
        // and picture.
        bundle.putString("fields", "message,from,link,created_time,picture");

        request.setParameters(bundle);
        // Runs off the main thread; the result arrives in FeedResponseCallback.onCompleted.
        request.executeAsync();

    }

    void loadPage(String nextPageUrl) {
        // Each call starts a new FeedLoadTask with the given next-page URL; the task appends its
        // posts to feedItems.
        AppUtils.executeTask(new FeedLoadTask(this), nextPageUrl);
    }

    @Override
    protected void onWebViewReady(WebView webView) {
        // The fallback web view shows the public page for the configured page id.
        webView.loadUrl("http://www.facebook.com/" + PreferenceProvider.getFeaturePrefs().getFacebookPageId());
    }

    @Override
    protected void onConnectClicked() {
        // Guards against a detached fragment, where getActivity returns null.
        if (getActivity() != null) {
            startActivity(SettingsActivity.createIntent(getActivity()));
        }
    }
    @Override
    protected int getConnectLayoutId() {
        return Layout.facebook_connect_layout;
    }

    @Override
    protected void onSkip() {
        super.onSkip();

        // Skipping also sets the connected flag, the same flag that is set when a session is open.
        PreferenceProvider.getMainPrefs().setFacebookConnected(true);
    }
}
