/*
 * Receives the decoded image for a URL, or null when none was produced.
 */
package com.bridania.master.util;

public interface ImageLoadListener {

	void onImageLoaded(String url, Object decodedImage);
	
}
