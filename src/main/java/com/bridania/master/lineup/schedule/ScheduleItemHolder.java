/*
 * Looks up the views of one schedule list row once from the row's layout, so that
 * MyScheduleAdapter can bind data without repeating the findViewById calls.
 */
package com.bridania.master.lineup.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

public class ScheduleItemHolder {
	
	public final ImageView image;
	public final TextView nameView;
	
	public final TextView likesView;
	public final View likesIcon;
	
	public final TextView friendsCountView;
	public final View friendsIcon;
	public final LinearLayout friendImagesHolder;


	
	public ScheduleItemHolder(View view) {
		image = (ImageView)view.findViewById(ResourceIds.my_schedule_item_img);		
				
		nameView = (TextView)view.findViewById(ResourceIds.my_schedule_item_name);	
		
		likesView = (TextView)view.findViewById(ResourceIds.my_schedule_likes_txt);
		likesIcon = view.findViewById(ResourceIds.my_schedule_item_likes_img);
		
		friendsCountView = (TextView)view.findViewById(ResourceIds.my_schedule_friends_txt);
		
		
		friendsIcon = view.findViewById(ResourceIds.my_schedule_item_friends_img);	
		
		
		// Each child is cast to an ImageView by the adapter, one per friend picture slot, so the
		// holder must contain only ImageViews.
		friendImagesHolder = (LinearLayout) view.findViewById(
				ResourceIds.my_schedule_item_friend_img_holder);
	}
	
	
	
}
