package com.bridania.master.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images into the context's cache directory and tracks which files are present. Files
 * are named from the url. The listener and lookup are held weakly so this object does not keep
 * them alive.
 */
public class ImageDownloader {

	static final String TAG = ImageDownloader.class.getSimpleName();

	/**
	 * Urls with a DownloadTask queued or running, which prevents duplicate downloads. Always lock
	 * the set itself.
	 */
	final Set<String> inProgress = new HashSet<String>();
	/**
	 * Absolute paths of files in cacheDir, seeded from its contents at construction.
	 */
	final Set<String> cachedFiles = new HashSet<String>();

	private final File cacheDir;
	private final String contextName;
	
	ExecutorService executor;

	final WeakReference<ImageLoadListener> listenerRef;
	final WeakReference<CacheLookup> lookupRef;

	final Handler handler;
	
	public ImageDownloader(Context context, ImageLoadListener listener, CacheLookup lookup) {
		
		contextName = context.getClass().getSimpleName();
		executor = newExecutor(contextName, 10);
		listenerRef = new WeakReference<ImageLoadListener>(listener);
		lookupRef = new WeakReference<CacheLookup>(lookup);
		
		// new Handler() binds to the calling thread's Looper, so with a listener the constructor
		// must run on a looper thread.
		if (listener == null) {
		    handler = null;
		} else {
		    handler = new Handler();
		}
		
		this.cacheDir = context.getCacheDir();
		
		for (File file: cacheDir.listFiles()) {
			cachedFiles.add(file.getAbsolutePath());
		}

	}
	
	private static ExecutorService newExecutor(String contextName, int threads) {
		return Executors.newFixedThreadPool(threads, new NamedThreadFactory(contextName));
	}
	
	public static InputStream download(String url) {
		InputStream stream = null;

		try {
			URL u = new URL(url);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setConnectTimeout(0);
			c.setReadTimeout(0);
			stream = c.getInputStream();

			//process response
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
			    // Any status other than 200 is treated as a failed download with a null stream.
			    Log.d(TAG, "Download did not yield status 200. Status: " + c.getResponseMessage());
			    stream = null;
			}

		} catch (Exception e) {
		    Log.d(TAG, "Download failed due to exception of type " + e.getClass().getSimpleName(), e);
			// file is treated as not downloaded
			stream = null;
		}

		return stream;

	}

	public boolean isCached(String url) {
		synchronized (cachedFiles) {
			return cachedFiles.contains(getCacheFile(url).getAbsolutePath());
		}
	}
	
	/**
	 * Download the image and save it to an internal cache file
	 * 
	 * @param url The image url
	 * @param maxWidth The desired image width
	 * @param maxHeight The desired image height
	 * @return The downloaded file, if successfully downloaded. Else, null.
	 */
	public File downloadScaled(String url, int maxWidth, int maxHeight) {
		
		File result = null;
		
		synchronized(cachedFiles) {
			// A cached file is returned as is, without rescaling. Decoding its bounds here only
			// feeds the log.
			if (cachedFiles.contains(getCacheFile(url).getAbsolutePath())) {
			    BitmapFactory.Options bmpFact = new BitmapFactory.Options();
			    bmpFact.inJustDecodeBounds = true;
			    BitmapFactory.decodeFile(getCachePath(url), bmpFact);
			    Log.d(TAG, "Returning cached image file. Dims " + bmpFact.outWidth + " x " + bmpFact.outHeight);
				return getCacheFile(url);
			}
		}
		
		InputStream inputStream = download(url);
		
		if (inputStream == null) {
		    Log.i(TAG, "Download failed: " + url);
			return result;
		}
		
		// fetch
		// One temporary file per thread, so downloads on other threads do not share it.
		File tempFile = new File(cacheDir, "_temp_file__" + Thread.currentThread().getId());
		
		try {

	        // force memory release
	        System.gc();
		
			FileOutputStream fos = new FileOutputStream(tempFile);
			byte[] buffer = new byte[1024];
			
			while (true) {
				int read = inputStream.read(buffer);
				if (read == -1) {
					break;
				}
				fos.write(buffer, 0, read);
			}
			
			AppUtils.closeQuietly(fos);
			
			// determine option units
	        BitmapFactory.Options bmpFact = new BitmapFactory.Options();
	        bmpFact.inJustDecodeBounds = true;
			
			BitmapFactory.decodeFile(tempFile.getAbsolutePath(), bmpFact);
			
			// calculate ideal sample rate
			// i.e. the minimum sample count (down sampled image) necessary to create an image of the desired size
			int sampleX = bmpFact.outWidth / maxWidth;
			// maxWidth and maxHeight are divisors and must be non-zero. Example: 1000x800 into
			// 200x200 gives 5 and 4, so the minimum is 4 before nextPowerOfTwo.
			int sampleY = bmpFact.outHeight / maxHeight;
			int inSampleSize = Math.max(1, Math.min(sampleX, sampleY));
			inSampleSize = AppUtils.nextPowerOfTwo(inSampleSize);
			
			Log.d(TAG, "downloadBlockScaleImage(" + url + ") downloaded "
					+ bmpFact.outWidth + "x" + bmpFact.outHeight + " sampling by "
					+ inSampleSize + " to fit " + maxWidth + "x" + maxHeight);
			
			// decode the image downsampled by inSampleSize
			bmpFact.inJustDecodeBounds = false;
			bmpFact.inSampleSize = inSampleSize;
			bmpFact.inPurgeable = true;
			bmpFact.inInputShareable = true;

			Bitmap sampled = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), bmpFact);
			
			// scale to the requested size
			Bitmap scaled = Bitmap.createScaledBitmap(sampled, maxWidth, maxHeight, true);
			
			Log.d(TAG, "    sampled by " + inSampleSize + " down to " + sampled.getWidth() + "x" + sampled.getHeight());
			Log.d(TAG, "    scaled to " + scaled.getWidth() + "x" + scaled.getHeight());
			
			// rendered scaled image
			File file = getCacheFile(url);
			// The stored image is always exactly maxWidth x maxHeight, whatever the source aspect
			// ratio. PNG ignores the quality argument.
			FileOutputStream out = new FileOutputStream(file);
			scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
			AppUtils.closeQuietly(out);
			
			// force garbage collection if a large bitmap has been allocated
			sampled.recycle();
			scaled.recycle();
			System.gc();
			
			Log.d(TAG, "downloadBlockScaleImage(" + url + ") save succeeded");
			
			synchronized(cachedFiles) {
				// Recorded only after the file is fully written.
				cachedFiles.add(file.getAbsolutePath());
			}
			
			result = file;
		
		} catch (IOException e) {
		
			Log.e(TAG, "downloadBlockScaleImage() IOException", e);
		
		} finally {
		
			AppUtils.closeQuietly(inputStream);
			// The temporary copy is removed on success and on failure alike.
			tempFile.delete();
		
		}
		
		return result;
	}

	/**
	 * Cached urls are queued for ImageLoadTask at once. Otherwise one DownloadTask per url is
	 * queued, and repeated calls while it runs do nothing. The two locks are taken one after the
	 * other, never nested.
	 */
	public void load(String url) {

		File cacheFile = getCacheFile(url);

		synchronized (cachedFiles) {

			if (cachedFiles.contains(cacheFile.getAbsolutePath())) {
				
				try {
					executor.execute(new ImageLoadTask(this, url));
				} catch (Exception e) {
					Log.e(TAG, "Exception while trying to execute task. Probably because the pool is already shutdown.", e);
				}
				return;
			}

		}

		synchronized (inProgress) {

			if (inProgress.contains(url)) {
				return;
			}

			inProgress.add(url);
			try {
				executor.execute(new DownloadTask(this, url));
			} catch (Exception e) {
				Log.e(TAG, "Exception while trying to execute task. Probably because the pool is already shutdown.", e);
			}
		}

	}

	public File getCacheFile(String url) {
		return new File(cacheDir, toFileName(url));
	}
	
	/**
	 * Example: img/a/b.png becomes img_a_b.png. Urls that differ only by slash versus underscore
	 * share one file.
	 */
	public String toFileName(String url) {
		return url.replace('/', '_');
	}

	public String getCachePath(String url) {
		return getCacheFile(url).getAbsolutePath();
	}
	
	public void deleteCached(String url) {
		getCacheFile(url).delete();
	}
}
