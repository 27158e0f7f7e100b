/*
 * Supplies prize strings to a list view, one row per array entry, with each row's text set from
 * that entry.
 */
package com.bridania.master.photobingo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.Layout;

class PrizeListAdapter extends BaseAdapter {
	
	private String[] 		items;
	private Context 	 	context;
	
	PrizeListAdapter(Context context, String[] items) {
		this.context 	= context;
		this.items 		= items;
	}
	
	@Override
	public int getCount() {
		// A null array counts as an empty list.
		return ((items != null) ? items.length : 0);
	}
	
	@Override
	public Object getItem(int position) {
		return getPrizeAt(position);
	}
	
	public String getPrizeAt(int position) {
		String entry = null;
		
		// Positions past the end yield null instead of an exception.
		if(items != null && position < items.length) {
			entry = items[position];
		}
		
		return entry;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycles the row view passed in and inflates a new one only when none is given.
		if(view == null) {
			view = LayoutInflater.from(context)
							 .inflate(Layout.photo_bingo_prizes_item, null);
		}
		
		// A new holder is built for each call, so the text view is looked up again every time.
		PrizeViewHolder holder = new PrizeViewHolder(view);
		String prize = getPrizeAt(position);

		holder.prizeText.setText(prize);
		
		return view;
	}
}
