/*
 * Holds a prize row's root view and its text view, resolved once when the holder is created.
 */
package com.bridania.master.photobingo;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.R;

class PrizeViewHolder {
	
	public final View 		rootView;
	public final TextView	prizeText;
	
	public PrizeViewHolder(View rootView) {
		this.rootView 	= rootView;
		this.prizeText 	= (TextView) rootView.findViewById(R.id.photo_bingo_prizes_item_prize);
	}
}
