/*
 * Runs one background download for an ImageDownloader. It streams the response into the URL's
 * cache file, records that file in the owner's cachedFiles set, clears the URL from inProgress,
 * then queues an ImageLoadTask on the owner's executor. Every failure path also removes the URL
 * from inProgress, so a later load call can start the download again.
 */
package com.bridania.master.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DownloadTask implements Runnable {

	final ImageDownloader owner;

	private final String url;

	public DownloadTask(ImageDownloader owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {

		InputStream stream = ImageDownloader.download(url);

		if (stream == null) {
		    Log.i(ImageDownloader.TAG, "Download failed: " + url);
			synchronized (owner.inProgress) {
				owner.inProgress.remove(url);
			}
			return;
		}

		FileOutputStream fos = null;
		try {
			final File file = owner.getCacheFile(url);
			fos = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			while (true) {
				int read = stream.read(buffer);
				if (read == -1) {
					break;
				}
				fos.write(buffer, 0, read);
			}
			// Closed before the path is published, so the file is complete by the time other
			// threads see it in cachedFiles.
			AppUtils.closeQuietly(fos);
			
			synchronized (owner.cachedFiles) {
				owner.cachedFiles.add(file.getAbsolutePath());
			}
			
			synchronized (owner.inProgress) {
				owner.inProgress.remove(url);
			}

			try {
				owner.executor.execute(new ImageLoadTask(owner, url));
			} catch (Exception e1) {
				Log.w(ImageDownloader.TAG, "Exception while trying to execute task. Probably because the pool is already shutdown. " + e1.getClass().getSimpleName(), e1);
			}

		} catch (IOException e) {
			e.printStackTrace();
			synchronized (owner.inProgress) {
				owner.inProgress.remove(url);
			}
		} finally {
			AppUtils.closeQuietly(fos);
			AppUtils.closeQuietly(stream);
		}
	}
}
