package com.bridania.master.retail.menuitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.model.MapPinItem;

public class AlphabeticalSeparatorAdapter implements ListSectionProvider<MapPinItem> {

	private final LayoutInflater inflater;

	public AlphabeticalSeparatorAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A new section starts at a null neighbour (the list edge) or an empty getName() value. It
	 * also starts when first letters differ ignoring case, so "apple" and "Avocado" share one.
	 */
	public boolean isSectionStart(MapPinItem item1, MapPinItem item2) {
		return item1 == null || item2 == null
				|| item1.getName().length() == 0
				|| item2.getName().length() == 0
				|| Character.toLowerCase(item1.getName().charAt(0)) != Character.toLowerCase(item2.getName().charAt(0));
	}

	public View render(MapPinItem item1, View view) {

		if (view == null) {
			view = inflater.inflate(Layout.list_separator_default, null);
		}

		// The header shows the first character of getName() upper-cased, e.g. "a" becomes "A".
		// An empty getName() value gives an empty header.
		String name = item1.getName();
		String firstChar = name.length() == 0 ? "" : "" + Character.toUpperCase(name.charAt(0));
		((TextView) view.findViewById(ResourceIds.text)).setText(firstChar);

		return view;
	}
}
