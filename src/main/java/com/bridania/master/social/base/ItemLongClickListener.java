/*
 * On a long press, first flips back any other holder that the adapter records as flipped and that
 * is still off its first child. It then flips the pressed holder and reports the press as
 * consumed.
 */
package com.bridania.master.social.base;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	
	final SocialItemAdapter adapter;
	final SocialItemHolder holder;
	
	ItemLongClickListener(SocialItemAdapter adapter, SocialItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
    public boolean onLongClick(View v) {
	
		if (adapter.flippedHolder != null 
				&& adapter.flippedHolder != holder 
				&& adapter.flippedHolder.flipper.getDisplayedChild() != 0) adapter.flip(adapter.flippedHolder);
		
		adapter.flip(holder);
		
        return true;
    }
}
