/*
 * Holds the four child views of a lineup list row. They are looked up by id once, so
 * DiscoverListAdapter can fill them and store the holder as the row's tag.
 */
package com.bridania.master.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

class LineupItemHolder {

	public ImageView image;
	public TextView name;
	public TextView likes;
	public ImageView alertToggle;

	public LineupItemHolder (View v) {
		image = (ImageView) v.findViewById(ResourceIds.lineup_list_item_image);
		name = (TextView) v.findViewById(ResourceIds.lineup_list_item_name);
		likes = (TextView) v.findViewById(ResourceIds.lineup_list_item_likes);
		alertToggle = (ImageView) v.findViewById(ResourceIds.lineup_list_item_alert_toggle);
	}

}
