/*
 * Background loader for one more page of Facebook posts, started by the fragment's loadPage with a
 * full next-page URL. On a worker thread it reads the URL's response into a string, parses the
 * 'data' array into posts, drops posts without a message and records the next 'paging' URL. On the
 * main thread it appends the posts to the fragment's feedItems and rebinds the adapter. It then
 * points the load-more footer at this task's next URL and scrolls near the new items.
 */
package com.bridania.master.social.news.facebook;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ListView;

import com.bridania.master.model.FacebookPost;
import com.bridania.master.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FeedLoadTask extends AsyncTask {
    final FacebookNewsFragment fragment;
    /**
     * Next-page URL read from the response, which the load-more listener reads when the footer is
     * clicked; it stays empty if parsing stops before it is set.
     */
    String nextPageUrl = "";

    FeedLoadTask(FacebookNewsFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Only the first URL in the params is used.
        return parseFeed((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object tweets) {
        showFeed((List<FacebookPost>)tweets);
    }

    protected List<FacebookPost> parseFeed(String... fullUrl) {
        List<FacebookPost> results = new ArrayList<FacebookPost>();
        InputStream is = AppUtils.openUrlStream(fullUrl[0]);


        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;



        try {

            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so a newline is added back before parsing.
                sb.append(line + "\n");
            }

            is.close();

            String json = sb.toString();
            JSONObject graphObj = new JSONObject(json);
            results = FacebookPost.parseList(graphObj.getJSONArray("data"));
            for (int i =0; i < results.size(); i++) {
                FacebookPost post = results.get(i);
                // Removes empty-message posts in place; i-- keeps the index on the element that
                // slid into the removed slot. E.g. with messages [a, '', b], index 1 is removed
                // and b is checked next at index 1.
                if (post.getMessage()==null || TextUtils.isEmpty(post.getMessage())) {
                    results.remove(i--);
                }
            }
            // Throws JSONException when 'paging' or 'next' is absent; the exception is caught
            // below, so the filtered posts are still returned and nextPageUrl keeps its earlier
            // value.
            nextPageUrl = graphObj.getJSONObject("paging").getString("next");

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on every path, including after an exception.
            AppUtils.closeQuietly(is);
        }

        // Returns an empty list if reading or parsing fails before the post list is built.
        return results;
    }

    protected void showFeed(List<FacebookPost> newFeedItems) {
        super.onPostExecute(newFeedItems);
        // Appends to the shared list, so earlier pages stay at the top.
        fragment.feedItems.addAll(newFeedItems);

        if (fragment.listView == null) {
            fragment.listView = (ListView) fragment.getView().findViewById(android.R.id.list);
        }
        fragment.listView.setAdapter(new FacebookNewsAdapter(fragment.feedItems));
        // Replaces the footer handler so the next click loads the page after this one.
        fragment.loadMoreView.setOnClickListener(new FacebookLoadMoreTaskListener(this));
        // Scrolls to three rows above the first new post, e.g. 20 posts with 10 new gives position
        // 7.
        fragment.listView.setSelection(fragment.feedItems.size() - newFeedItems.size() - 3);

    }
}
