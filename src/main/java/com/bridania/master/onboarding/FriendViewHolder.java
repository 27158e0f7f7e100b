/*
 * Holds the four child views of one friend row, looked up by id once when the row is inflated.
 * FriendListAdapter can then refill a recycled row without searching again.
 */
package com.bridania.master.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

public class FriendViewHolder
{
    public final ImageView avatar;

    public final TextView nameView;
    public final TextView scheduleTextView;
    public final TextView locationTextView;

    public FriendViewHolder(View aRoot)
    {
        avatar = (ImageView) aRoot.findViewById(ResourceIds.onboarding_share_friend_img);

        nameView = (TextView) aRoot.findViewById(ResourceIds.onboarding_share_friend_fname);
        // These are the top and bottom text lines; FriendListAdapter decides which status goes in
        // each.
        scheduleTextView = (TextView) aRoot.findViewById(ResourceIds.onboarding_share_friend_text_top);
        locationTextView = (TextView) aRoot.findViewById(ResourceIds.onboarding_share_friend_text_bottom);
    }
}
