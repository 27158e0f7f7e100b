package com.bridania.master.camera.filter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.bridania.master.util.ImageDownloader;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.j;

/**
 * This is an overlay where color transformation information is provided.
 * Values are provided for the alpha, red, green and blue channel of the color desired
 */
public class ColorOverlay extends Overlay {
	/**
	 * RGB channels are taken from the cursor as ints without change; only alpha is rescaled.
	 */
	private final int red;
	private final int green;
	private final int blue;
	/**
	 * Alpha is 0-255 after conversion. The cast truncates, e.g. 0.5 * 255 = 127.5 becomes 127,
	 * while 1.0 gives 255.
	 */
	private final int alpha;

	protected ColorOverlay(Cursor overlayCursor)
	{
		super(overlayCursor);

		// Load the color channel values from the cursor into member variables

		this.red = overlayCursor.getInt(overlayCursor.getColumnIndexOrThrow("R"));
		this.green = overlayCursor.getInt(overlayCursor.getColumnIndexOrThrow("G"));
		this.blue = overlayCursor.getInt(overlayCursor.getColumnIndexOrThrow("B"));

		// Opacity values are provided as doubles from 0-1, but color code is int from 0-255.
		// Getting stored as 0 - 1 in the DB, so convert to 255 int just once here
		this.alpha = (int)(overlayCursor.getDouble(overlayCursor.getColumnIndexOrThrow("A"))*255);
	}

	@Override
	public String toString()
	{
		return "{Color " + this.alpha + ", " + this.red + ", " + this.green + ", " + this.blue + ", " + this.blendMode + "}";
	}

	@Override
	public GPUImageFilter createGpuFilter(Context context, ImageDownloader filterLoader, int maxWidth, int maxHeight)
	{
		final BlendMode blendMode = BlendMode.fromValue(this.blendMode);
		// The colour bitmap is maxWidth by maxHeight, which ApplyFilterTask sets to the source
		// bitmap's size.
		final Bitmap colorBitmap = j.solidColorBitmap(maxWidth, maxHeight, this.alpha, this.red, this.green, this.blue);
		return j.blendFilter(context, blendMode, colorBitmap);
	}
}
