/*
 * Decodes one URL's image through the loader's CacheLookup and posts a CallbackTask carrying the
 * result to the loader's handler.
 */
package com.bridania.master.util;

class ImageLoadTask implements Runnable {
	
	final ImageDownloader loader;
	private final String url;

	public ImageLoadTask(ImageDownloader loader, String url) {
		this.loader = loader;
		this.url = url;
	}

	@Override
	public void run() {
		// A cleared lookup reference still posts, with a null image.
		final CacheLookup cacheLookup = loader.lookupRef.get();
		final Object decodedImage = cacheLookup == null ? null : cacheLookup.decodeImage(url);
		loader.handler.post(new CallbackTask(loader, url, decodedImage));
	}
}
