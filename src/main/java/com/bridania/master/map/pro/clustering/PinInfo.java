/*
 * Every constructor chains to the three-argument one, which stores its arguments as given; an
 * omitted view becomes null and an omitted color becomes -1.
 */
package com.bridania.master.map.pro.clustering;

import android.view.View;

/**
 * Holds a text with an optional view and color
 */

public class PinInfo {

	public String text;
	public int color;
	public View view;

	/**
	 * Leaves text null as well, so callers must set it before reading it.
	 */
	public PinInfo() {
		this(null, null, -1);
	}

	public PinInfo(String text) {
		this(text, null, -1);
	}

	public PinInfo(String text, View view) {
		this(text, view, -1);
	}

	public PinInfo(String text, int color) {
		this(text, null, color);
	}

	public PinInfo(String text, View view, int color) {
		this.text = text;
		this.color = color;
		this.view = view;
	}

}
