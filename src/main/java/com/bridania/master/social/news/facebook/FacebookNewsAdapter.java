/*
 * Supplies Facebook posts to the shared social list base class, filling each recycled row holder
 * with the author, relative time, message and an optional picture. The adapter keeps the list
 * reference it is given, so posts added to that list elsewhere show up in its count and rows.
 */
package com.bridania.master.social.news.facebook;

import android.text.TextUtils;
import android.view.View;

import com.bridania.master.R;
import com.bridania.master.model.FacebookPost;
import com.bridania.master.social.base.SocialItemAdapter;
import com.bridania.master.social.base.SocialItemHolder;

import java.util.List;

public class FacebookNewsAdapter extends SocialItemAdapter {
    private List<FacebookPost> items;

    @Override
    public Object getItem(int i) {
        return getFeedItem(i);
    }

    public FacebookNewsAdapter(List<FacebookPost> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public FacebookPost getFeedItem(int i) {
        return items.get(i);
    }

    @Override
    public void bindView(int i, View view, SocialItemHolder holder, boolean newView) {
        // Only freshly created rows get the default thumbnail; recycled rows keep whatever
        // thumbnail they already show.
        if (newView) {
            holder.thumbnail.setImageResource(R.drawable.list_view_default_ic);
        }

        FacebookPost post = getFeedItem(i);

        holder.username.setText(post.getFromName());
        holder.created.setText(formatTimeAgo(post.getCreatedTime(), view.getContext()));
        holder.status.setText(post.getMessage());
        // Clears the previous row's picture first, so a recycled row whose post has no picture URL
        // shows nothing instead of a stale image.
        holder.picture.setImageBitmap(null);
        if (!TextUtils.isEmpty(post.getPicture())) {
            loadImage(post.getPicture(), holder.picture);
        }

    }
}
