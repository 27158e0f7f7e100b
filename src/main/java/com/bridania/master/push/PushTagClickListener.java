/*
 * Flips a tag's registered flag on click, shows the new state on the row's toggle, then notifies
 * the adapter's refresh listener.
 */
package com.bridania.master.push;

import android.view.View;

import com.bridania.master.ResourceIds;
import com.bridania.master.model.UrbanAirshipTagItem;

class PushTagClickListener implements View.OnClickListener {
	final PushTagAdapter adapter;
	final UrbanAirshipTagItem tag;
	
	PushTagClickListener(PushTagAdapter adapter, UrbanAirshipTagItem tag) {
		this.adapter = adapter;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		final boolean curState = tag.isRegistered();
		tag.setRegistered(!curState);
		// This works for both row and toggle clicks, because findViewById on the toggle itself
		// matches its own id.
		adapter.setToggleState(v.findViewById(ResourceIds.push_tag_status_btn), !curState);
		adapter.clickCallback.onRefresh();
	}
}
