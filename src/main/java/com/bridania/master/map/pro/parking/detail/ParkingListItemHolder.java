/*
 * Holds the image, name and subtext views of one parking list row, looked up once when the row is
 * inflated, so ParkingListAdapter can rebind recycled rows without repeating findViewById calls.
 */
package com.bridania.master.map.pro.parking.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

class ParkingListItemHolder {

	public final ImageView imageView;
	public final TextView nameView;
	public final TextView subtextView;

	public ParkingListItemHolder(View v) {
		imageView = (ImageView) v.findViewById(ResourceIds.parking_list_item_image);
		nameView = (TextView) v.findViewById(ResourceIds.parking_list_item_name);
		subtextView = (TextView) v.findViewById(ResourceIds.parking_list_item_subtext);
	}
}
