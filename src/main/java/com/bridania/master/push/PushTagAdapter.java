/*
 * Backs the tag list with the TagSelectionData it is built with, showing each tag's name and a
 * toggle for its registered state. Rows read selectionData.selectedTags on every call, so the list
 * follows whatever the fragment stores in that instance. Each row and its toggle get a
 * PushTagClickListener, which flips the tag and then calls the supplied RefreshListener so the
 * fragment can recompute its select-all state.
 */
package com.bridania.master.push;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.model.UrbanAirshipTagItem;
import com.bridania.master.view.FestToggle;

public class PushTagAdapter extends BaseDataAdapter {

	public static final String TAG = PushTagAdapter.class.getSimpleName();
	
	private LayoutInflater inflater;
	private TagSelectionData selectionData;

    private PushTagSelectionFragment fragment;
	protected RefreshListener clickCallback;

	public PushTagAdapter(PushTagSelectionFragment fragment, TagSelectionData selectionData, RefreshListener callback) {
		this.fragment = fragment;
		this.selectionData = selectionData;
        this.inflater = LayoutInflater.from(fragment.getActivity());
		this.clickCallback = callback;
	}

	@Override
	public int getCount() {
		return selectionData.selectedTags.size();
	}

	@Override
	public Object getItem(int position) {
		return getTagAt(position);
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public UrbanAirshipTagItem getTagAt(int position) {
		return this.selectionData.selectedTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getTagAt(position).getId();
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// Recycled rows are reused; the text, toggle state, listeners and view tag are all set
		// again below, so nothing carries over from a previous tag.
		if(v == null) {
			v = inflater.inflate(Layout.push_tag_item, null);
		}
		

		UrbanAirshipTagItem tag = getTagAt(position);
		TextView tagNameTV = (TextView)v.findViewById(ResourceIds.push_tag_title_text);
		if(selectionData.filterActive) {
			// Strips the filter text from the displayed name. For example, filter "stage_" turns
			// "stage_main" into "main". Only a leading occurrence is removed.
			String tagName = tag.getName();
			if(tagName.startsWith(selectionData.filter)) {
				tagName = tagName.substring(selectionData.filter.length());
			}
			tagNameTV.setText(tagName);
		} else {
			tagNameTV.setText(tag.getName());
		}

		View view = v.findViewById(ResourceIds.push_tag_status_btn);
		setToggleState(view, tag.isRegistered());
		
		// One listener serves both the toggle and the whole row, so tapping either flips the same
		// tag.
		PushTagClickListener l = new PushTagClickListener(this, tag);
		view.setOnClickListener(l);
		v.setOnClickListener(l);
		// The row is tagged with the full tag name, even when the displayed text has the prefix
		// stripped.
		v.setTag(tag.getName());

		return v;
	}

	/**
	 * Only FestToggle views are updated; any other view is left unchanged.
	 */
	protected void setToggleState(View view, boolean toggleState) {
		if(view instanceof FestToggle) {
			((FestToggle)view).setChecked(toggleState);
		}
	}
}
