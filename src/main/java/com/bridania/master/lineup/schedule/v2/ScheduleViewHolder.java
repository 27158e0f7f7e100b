/*
 * Holds the views of one schedule row. They are looked up once by id when the row is inflated, so
 * MyScheduleAdapter can refill recycled rows without searching the layout again.
 */
package com.bridania.master.lineup.schedule.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

public class ScheduleViewHolder {

	/** ImageView to hold the artist's photo */
	public final ImageView 		image;
	
	/** Name of the artist */
	public final TextView 		nameText;
	
	/** Number of likes the artist has */
	public final TextView 		likesText;
	
	/** Image specifying number of likes */
	public final View 			likesImage;
	/**
	 * Icon beside the friends count.
	 */
	public final View friendsImage;
	/**
	 * Container of the likes count and icon; MyScheduleAdapter hides it when likes are disabled.
	 */
	public final View likesHolder;
	
	/**
	 * Number of shared schedules that include the row's event, or 0 when there are none.
	 */
	public final TextView friendsText;
	/**
	 * Strip of friend pictures. MyScheduleAdapter casts each child to ImageView, so the strip must
	 * contain only image views.
	 */
	public final LinearLayout friendsImageHolder;
	
	public ScheduleViewHolder(View view) {
		this.image 			= (ImageView) view.findViewById(ResourceIds.my_schedule_item_img);
		this.nameText 		= (TextView)  view.findViewById(ResourceIds.my_schedule_item_name);
		this.likesText 		= (TextView)  view.findViewById(ResourceIds.my_schedule_likes_txt);
		this.likesImage 	= view.findViewById(ResourceIds.my_schedule_item_likes_img);
		this.likesHolder 	= view.findViewById(ResourceIds.my_schedule_item_likes_num_holder);
		
		this.friendsText 		= (TextView)  view.findViewById(ResourceIds.my_schedule_friends_txt);
		this.friendsImage 	= view.findViewById(ResourceIds.my_schedule_item_friends_img);
		this.friendsImageHolder = (LinearLayout)view.findViewById(ResourceIds.my_schedule_item_friend_img_holder);
	}

}
