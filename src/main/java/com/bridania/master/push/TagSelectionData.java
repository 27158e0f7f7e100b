/*
 * A mutable model result shared between the fragment and the adapter, holding the listed tags plus
 * the name prefix and whether that prefix is in use.
 */
package com.bridania.master.push;

import com.bridania.master.model.UrbanAirshipTagItem;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;

public class TagSelectionData implements ModelResult {
	final PushTagSelectionFragment fragment;
	
	public String filter;
	public boolean filterActive;
	public ArrayList<UrbanAirshipTagItem> selectedTags;
	
	public TagSelectionData(PushTagSelectionFragment fragment) {
		this.fragment = fragment;
		
		// These are empty defaults until latest() fills the list and, when a prefix is set, the
		// filter.
		this.filter = "";
		this.filterActive = false;
		this.selectedTags = new ArrayList<UrbanAirshipTagItem>();
	}
}
