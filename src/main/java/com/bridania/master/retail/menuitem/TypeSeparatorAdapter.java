/*
 * Splits a list of map pin items into sections by the primary artist's name. A header view is
 * rendered showing that name at the start of each section.
 */
package com.bridania.master.retail.menuitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.model.MapPinItem;

public class TypeSeparatorAdapter implements ListSectionProvider<MapPinItem> {

	private final LayoutInflater inflater;

	public TypeSeparatorAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A section starts at a null neighbour (the list edge) or when the two primary artist names
	 * differ ignoring case. Items with equal names are grouped under one header only if they sit
	 * next to each other.
	 */
	public boolean isSectionStart(MapPinItem item1, MapPinItem item2) {
		return item1 == null || item2 == null
				|| !item1.primaryArtist.getName().equalsIgnoreCase(item2.primaryArtist.getName());
	}

	public View render(MapPinItem item1, View view) {

		// A recycled view is reused, and only a null view inflates a new separator layout.
		if (view == null) {
			view = inflater.inflate(Layout.list_separator_default, null);
		}

		((TextView) view.findViewById(ResourceIds.text)).setText("" + item1.primaryArtist.getName());

		return view;
	}
}
