package com.bridania.master.web;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.ResourceIds;

/**
 * Caches one fragment per spinner position in the activity's arrays, so each page is built once
 * and kept across switches.
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final DualViewWebActivity activity;
	
	SpinnerSelectionListener(DualViewWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
		// Reselecting the current position does nothing, so no fragment is created or added twice.
		if (position != activity.selectedIndex) {
			//Hide the current fragment
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			
			if (activity.currentFragment != null) {
				ft.hide(activity.currentFragment);
			}
			
			WebFragment newFragment = activity.fragments[position];
			if (newFragment == null) {
				//If fragment not yet instantiated, do it
				newFragment = WebFragment.newInstance(activity.titles[position], activity.urls[position], true);
				//Add fragment and cache
				activity.fragments[position] = newFragment;
				
				//Display fragment
				ft.add(ResourceIds.content_frame, newFragment);
			} else {
				//If fragment instantiated, just show it
				ft.show(newFragment);
			}
			
			//Commit transaction
			ft.commit();
			
			// Both fields are updated together after the transaction, so currentFragment always
			// belongs to selectedIndex.
			activity.currentFragment = newFragment;
			activity.selectedIndex = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		//Don't do anything
	}
	
	
}
