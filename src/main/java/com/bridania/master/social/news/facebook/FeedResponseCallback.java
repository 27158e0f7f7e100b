/*
 * Handles the Graph API response for the page's posts on behalf of FacebookNewsFragment. On
 * success, the first response becomes feedItems; later responses put only new posts that have a
 * message, matched by post id, at the front. Every message-less post is then dropped and the list
 * is rebound, and a load-more footer is added once when a next-page URL exists. On error it logs
 * and switches the fragment to the web view. In every case the pull-to-refresh spinner of the
 * list's parent is stopped.
 */
package com.bridania.master.social.news.facebook;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridania.master.Layout;
import com.bridania.master.model.FacebookPost;
import com.bridania.master.social.base.FeedState;
import com.facebook.Request;
import com.facebook.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FeedResponseCallback implements Request.Callback {
    final FacebookNewsFragment fragment;
    final ListView listView;

    FeedResponseCallback(FacebookNewsFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onCompleted(Response response) {
        if (response.getError() == null) {
            JSONObject graphObj = response.getGraphObject().getInnerJSONObject();
            try {
                if (fragment.feedItems==null) {
                    // The first load keeps the parsed list as is; empty messages are removed by
                    // the pass below.
                    fragment.feedItems = FacebookPost.parseList(graphObj.getJSONArray("data"));
                } else {
                    List<FacebookPost> newPosts = FacebookPost.parseList(graphObj.getJSONArray("data"));
                    // Drops a post if its message is empty or its id already appears in feedItems;
                    // i-- keeps the index aligned after a removal.
                    for (int i =0; i < newPosts.size(); i++) {
                        FacebookPost post = newPosts.get(i);
                        if (post.getMessage()!=null && !TextUtils.isEmpty(post.getMessage())) {
                            for (int j = 0; j < fragment.feedItems.size(); j++) {
                                if (post.getPostId().equals(fragment.feedItems.get(j).getPostId())) {
                                    newPosts.remove(i--);
                                }
                            }
                        } else {
                            newPosts.remove(i--);
                        }

                    }

                    // Prepends, so newer posts from a refresh appear above the cached ones.
                    fragment.feedItems.addAll(0, newPosts);
                }

                // Final pass over the whole list, which also covers the first-load case.
                for (int i =0; i < fragment.feedItems.size(); i++) {
                    FacebookPost post = fragment.feedItems.get(i);
                    if (post.getMessage()==null || TextUtils.isEmpty(post.getMessage())) {

                        fragment.feedItems.remove(i--);
                    }

                }

                listView.setAdapter(new FacebookNewsAdapter(fragment.feedItems));

                // "paging" or "next" is missing when there is no further page.
                JSONObject paging = graphObj.optJSONObject("paging");
                String nextUrl = paging != null ? paging.optString("next") : null;
                // The footer count check adds the footer only once, so repeated refreshes do not
                // stack load-more rows.
                if (nextUrl!=null && !TextUtils.isEmpty(nextUrl) && listView.getFooterViewsCount() < 1) {
                    fragment.loadMoreView = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(Layout.facebook_load_more, null);
                    listView.addFooterView(fragment.loadMoreView);
                    // The listener keeps this response's next URL; FeedLoadTask later replaces it
                    // with a listener that follows the task's own next URL.
                    fragment.loadMoreView.setOnClickListener(new LoadMoreClickListener(this, nextUrl));
                }

                fragment.setProgressVisible(false);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(FacebookNewsFragment.TAG, response.getError().getErrorMessage());
            fragment.setState(FeedState.WEBVIEW);
        }


        // The list's parent is cast to the swipe layout, and its spinner is stopped after success,
        // error and parse failure alike.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)listView.getParent();
        if (refreshLayout!=null) {
            refreshLayout.setRefreshing(false);
        }

    }
}
