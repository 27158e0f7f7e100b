package com.bridania.master.camera;

import android.net.Uri;

/**
 * onImageSelected receives the chosen image as a Uri; close takes nothing.
 */
public interface ImageSelectionListener {
	public void onImageSelected(Uri bmUri);
	public void close();
}
