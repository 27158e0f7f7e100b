/*
 * Shows the tab for a spinner selection and records the spinner's selected position on the
 * fragment. onPrepareOptionsMenu and single-tab view creation read that position back.
 */
package com.bridania.master.social.base;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final SocialSpinnerFragment fragment;
	
	SpinnerItemSelectedListener(SocialSpinnerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
		
		final SocialSpinnerItem spinnerItem = (SocialSpinnerItem) adapter.getItemAtPosition(position);

		fragment.showTab(spinnerItem);
		// Read from the spinner after showTab rather than taken from the position argument.
		fragment.selectedPosition = fragment.spinner.getSelectedItemPosition();
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapter) {
	}
}
