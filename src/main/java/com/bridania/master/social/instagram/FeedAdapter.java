/*
 * Adapts a list of feed items to list rows for a photo feed. The constructor swaps a null list for
 * an empty one, so getCount and getEntry never see null. bindView fills the like count, an
 * optional comment count, the age, the user name and a styled caption. It then clears both images
 * before loading the avatar and the main picture into the row's holder. The highlight colour is
 * read on the first bind and reused by buildTitle for every later row.
 */
package com.bridania.master.social.instagram;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.social.FeedItem;
import com.bridania.master.social.base.SocialItemAdapter;
import com.bridania.master.social.base.SocialItemHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends SocialItemAdapter {

    /**
     * Zero means not yet read. bindView fills it from resources on first use, and buildTitle
     * relies on that having happened before it styles the name.
     */
    private int mainColor;
    private List<FeedItem> items;

    public FeedAdapter(List<FeedItem> list) {
        this.items = (list == null ? new ArrayList<FeedItem>(0) : list);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getEntry(position);
    }

    public FeedItem getEntry(int position) {
        return items.get(position);
    }

    @Override
    protected int getLayoutId() {
        return Layout.instagram_list_item;
    }

    @Override
    public void bindView(int position, View converted, SocialItemHolder holder, boolean newView) {
        if (mainColor == 0) {
            mainColor = converted.getContext().getResources().getColor(R.color.social_main_color);
        }
        final FeedItem entry = getEntry(position);
        /* top */
        TextView likes = (TextView) converted.findViewById(ResourceIds.media_likes);
        likes.setText(converted.getContext().getString(ResourceIds2.media_likes, entry.likeCount));
        TextView comments = (TextView) converted.findViewById(ResourceIds.media_comments);
        // Zero or negative counts hide the comment line. Rows are reused, so VISIBLE must be set
        // again explicitly when a count appears.
        if (entry.commentCount > 0) {
            comments.setVisibility(View.VISIBLE);
            comments.setText(converted.getContext().getString(ResourceIds2.media_view_comments, entry.commentCount));
        } else {
            comments.setVisibility(View.GONE);
        }

        /* bottom */
        // time
        holder.created.setText(formatTimeAgo(entry.createdAt, converted.getContext()));
        // user name
        holder.username.setText(entry.username);
        //status
        holder.status.setText(buildTitle(entry));
        //Blank out so you don't see stale views
        holder.thumbnail.setImageBitmap(null);
        holder.picture.setImageBitmap(null);
        // icon
        loadImage(entry.profilePictureUrl, holder.thumbnail);

        /* center */
        loadImage(entry.imageUrl, holder.picture);
    }

    /**
     * Returns the user name in bold and the highlight colour, then a space and the caption when
     * one exists. For user "abc" and caption "hi" the text is "abc hi", with only the first three
     * characters styled.
     */
    private CharSequence buildTitle(FeedItem item) {
        final SpannableStringBuilder word = new SpannableStringBuilder(item.username);
        int userNameLength = word.length();
        word.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, userNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        word.setSpan(new ForegroundColorSpan(mainColor), 0, userNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended caption outside the name's bold and colour
        // spans.
        word.append(item.caption == null ? "" : " " + item.caption);
        return word;
    }
}
