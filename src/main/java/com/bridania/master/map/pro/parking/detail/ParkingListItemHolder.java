package com.bridania.master.map.pro.parking.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.Ids;

/**
 * Holds one parking row's views, created once per inflated row.
 */
class ParkingListItemHolder {

	public final ImageView imageView;
	public final TextView nameView;
	public final TextView subtextView;

	public ParkingListItemHolder(View v) {
		imageView = (ImageView) v.findViewById(Ids.parking_list_item_image);
		nameView = (TextView) v.findViewById(Ids.parking_list_item_name);
		subtextView = (TextView) v.findViewById(Ids.parking_list_item_subtext);
	}
}
