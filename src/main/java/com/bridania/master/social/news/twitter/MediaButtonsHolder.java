/*
 * Holds the reply, retweet and open text views found in one media row view, plus the adapter that
 * owns that row, so click handlers can be attached to them.
 */
package com.bridania.master.social.news.twitter;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

class MediaButtonsHolder {

    final TwitterFeedAdapter owner;

    public TextView replyButton;
    public TextView retweetButton;
    public TextView openButton;

    public MediaButtonsHolder(final TwitterFeedAdapter owner, View v) {
        this.owner = owner;

        this.replyButton = (TextView) v.findViewById(ResourceIds.media_reply);
        this.retweetButton = (TextView) v.findViewById(ResourceIds.media_retweet);
        this.openButton = (TextView) v.findViewById(ResourceIds.media_open);
    }
}
