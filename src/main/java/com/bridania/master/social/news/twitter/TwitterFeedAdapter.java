/*
 * Binds tweets to rows of the shared social list and adds reply, retweet and open buttons on a
 * flip side of each row. A new row inflates the button layout into the holder's flipper once and
 * stores a MediaButtonsHolder as the button view's tag; recycled rows reuse that tag. Button
 * clicks go to the TwitterMediaCallback, and a long press on any button flips the row.
 */
package com.bridania.master.social.news.twitter;

import android.view.LayoutInflater;
import android.view.View;

import app.twitter.Tweet;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.social.base.SocialItemAdapter;
import com.bridania.master.social.base.SocialItemHolder;

import java.net.URI;
import java.util.List;

public class TwitterFeedAdapter extends SocialItemAdapter {

    private List<Tweet> tweets;
    /**
     * Receiver of reply, retweet and open actions; the click listeners read it through this field.
     */
    TwitterMediaCallback listener;

    @Override
    public Object getItem(int i) {
        return getTweet(i);
    }

    public TwitterFeedAdapter(List<Tweet> tweets, TwitterMediaCallback listener) {

        this.tweets = tweets;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    public Tweet getTweet(int i) {
        return tweets.get(i);
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void bindView(int i, View view, SocialItemHolder holder, boolean newView) {

        MediaButtonsHolder mediaButtons;
        if (newView) {
            // Inflates the button side into the flipper only for new views, so recycled rows do
            // not gain a second copy.
            LayoutInflater.from(view.getContext()).inflate(Layout.media_twitter_flip, holder.flipper);

            View button = holder.flipper.findViewById(ResourceIds.twitter_flip);
            mediaButtons = new MediaButtonsHolder(this, button);
            button.setTag(mediaButtons);

            // One long-click listener is shared by the three buttons, because it depends only on
            // the row holder.
            View.OnLongClickListener longClickListener = new TwitterLongClickListener(this, holder);
            mediaButtons.replyButton.setOnLongClickListener(longClickListener);
            mediaButtons.retweetButton.setOnLongClickListener(longClickListener);
            mediaButtons.openButton.setOnLongClickListener(longClickListener);

        } else {
            // Recycled rows get back the holder stored in the tag above.
            mediaButtons = (MediaButtonsHolder) holder.flipper.findViewById(ResourceIds.twitter_flip).getTag();
        }
        final Tweet tweet = getTweet(i);
        holder.username.setText(tweet.getUser().getDisplayName());
        holder.created.setText(formatTimeAgo(tweet.getCreatedAt(), view.getContext()));
        holder.status.setText(tweet.getText());
        URI profilePath = tweet.getUser().getProfileImageUri();
        // The thumbnail is loaded only when the profile URI is present and non-empty; otherwise
        // the row keeps its earlier thumbnail.
        if (profilePath!=null) {
            String path = profilePath.toString();
            if (path!=null && !path.isEmpty()) {
                loadImage(path, holder.thumbnail);
            }
        }

        // Click listeners are replaced on each bind, so recycled buttons act on the tweet now
        // shown.
        mediaButtons.replyButton.setOnClickListener(new TwitterActionClickListener(this,  tweet, holder));
        mediaButtons.retweetButton.setOnClickListener(new MediaRetweetListener(this, tweet, holder));
        mediaButtons.openButton.setOnClickListener(new MediaOpenListener(this, tweet, holder));


    }
}
