package com.bridania.master.camera.filter;

import android.util.Log;

/**
 * Encapsulation of blend mode values from the API, which stores an integer BlendModeId.
 * This mapping translates between API blend mode IDs and the GPUImage blend modes.
 */
public enum BlendMode {
	Divide(-999),
	Normal(1),
	Multiply(2),
	Screen(3),
	Overlay(4),
	Darken(5),
	Lighten(6),
	ColorDodge(7),
	Hue(13),
	Color(15);

	private static final String TAG = BlendMode.class.getSimpleName();

	/**
	 * This is the API id, not the ordinal. For example, Normal has ordinal 1 and value 1, but Hue
	 * has ordinal 8 and value 13.
	 */
	private int value;

	BlendMode(int value)
	{
		this.value = value;
	}

	/**
	 * Obtain the API-defined value for this blend mode.
	 *
	 * @return API value of this blend mode
	 */
	private int getValue()
	{
		return this.value;
	}

	/**
	 * Translate the provided API-defined value used for identifying a blending mode into the corresponding BlendMode
	 *
	 * @param value The API-defined value for a blend mode (note: Not the GPUImage code)
	 * @return The blend mode object, or null if there's no match
	 */

	public static BlendMode fromValue(int value)
	{
		// Any value not listed, e.g. 8 or 14, maps to null with a warning. Filter leaves overlays
		// with such values out.
		BlendMode blendMode;

		if (value == BlendMode.Divide.getValue()) {
			blendMode = BlendMode.Divide;
		} else if (value == Normal.getValue()) {
			blendMode = BlendMode.Normal;
		} else if (value == Multiply.getValue()) {
			blendMode = BlendMode.Multiply;
		} else if (value == Screen.getValue()) {
			blendMode = BlendMode.Screen;
		} else if (value == Overlay.getValue()) {
			blendMode = BlendMode.Overlay;
		} else if (value == Darken.getValue()) {
			blendMode = BlendMode.Darken;
		} else if (value == Lighten.getValue()) {
			blendMode = BlendMode.Lighten;
		} else if (value == ColorDodge.getValue()) {
			blendMode = BlendMode.ColorDodge;
		} else if (value == Hue.getValue()) {
			blendMode = BlendMode.Hue;
		} else if (value == BlendMode.Color.getValue()) {
			blendMode = BlendMode.Color;
		} else {
			blendMode = null;
			Log.w(TAG, "Illegal BlendMode requested " + value + ". Returning NULL");
		}

		return blendMode;
	}
}
