/*
 * Holds the picture, name and event-count views of one friend row, so the adapter looks them up
 * once per inflated view and not on every bind.
 */
package com.bridania.master.lineup.schedule.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

public class FriendViewHolder {
    public ImageView image;
    public TextView name;
    public TextView events;

    public FriendViewHolder(View root){
        image = (ImageView) root.findViewById(ResourceIds.my_schedule_friends_item_img);
        name = (TextView)root.findViewById(ResourceIds.my_schedule_friend_name);
        events = (TextView)root.findViewById(ResourceIds.my_schedule_friend_events);
    }
}
