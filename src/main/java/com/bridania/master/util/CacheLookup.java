/*
 * Decodes the image cached for a URL; ImageLoadTask calls it.
 */
package com.bridania.master.util;

public interface CacheLookup {

	Object decodeImage(String url);
	
}
