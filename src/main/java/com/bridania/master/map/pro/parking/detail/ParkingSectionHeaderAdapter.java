/*
 * Supplies the letter headers for the sectioned parking list. A new section starts at the first
 * item, where previousItem is null, or wherever an item's first letter differs from the previous
 * item's, ignoring case. The header shows that letter in upper case.
 */
package com.bridania.master.map.pro.parking.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.model.ParkingItem;

public class ParkingSectionHeaderAdapter implements ListSectionProvider<ParkingItem> {

	private final LayoutInflater inflater;

	public ParkingSectionHeaderAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public boolean isSectionStart(ParkingItem previousItem, ParkingItem currentItem) {
		// Every title must have at least one character, since charAt(0) is read. Example: "bay"
		// after "Apple" compares 'b' with 'a', so it starts a section whose header is "B".
		if (previousItem == null
			|| Character.toLowerCase(previousItem.getTitle().charAt(0)) 
			!= Character.toLowerCase(currentItem.getTitle().charAt(0))) {
			return true;
		}
		return false;
	}

	@Override
	public View render(ParkingItem currentItem, View convertView) {
		if (convertView == null) {
			convertView = inflater.inflate(Layout.list_separator_small, null);
		}
		// Appending the empty string turns the char into the String that setText needs.
		char firstLetter = Character.toUpperCase(currentItem.getTitle().charAt(0));
		((TextView) convertView.findViewById(ResourceIds.text)).setText(firstLetter + "");
		return convertView;
	}
}
