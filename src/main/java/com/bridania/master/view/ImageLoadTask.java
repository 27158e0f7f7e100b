/*
 * AsyncTask that downloads and decodes a bitmap from the first URL parameter on a background
 * thread. On the UI thread it then shows the bitmap over a background color, or sets a placeholder
 * background when the result is null.
 */
package com.bridania.master.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bridania.master.R;
import com.bridania.master.util.AppUtils;

import java.io.Closeable;
import java.io.InputStream;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	private ImageView imageView;
	private int placeholderResource;
	private int backgroundColor;

	public ImageLoadTask(ImageView imageView, int placeholderResource) {
		// The background defaults to the black color resource.
		this(imageView, placeholderResource, R.color.black);
	}

	public ImageLoadTask(ImageView imageView, int placeholderResource, int backgroundColor) {
		this.imageView = imageView;
		this.placeholderResource = placeholderResource;
		this.backgroundColor = backgroundColor;
	}
	
	@Override
	protected Bitmap doInBackground(String... param) {
		return loadBitmap(param);
	}

	protected Bitmap loadBitmap(String... param) {
		Bitmap bm = null;
		String url = param[0];

		// A null, empty or single-space URL skips the network and yields null, which leads to the
		// placeholder.
		if (url != null && !url.equalsIgnoreCase("") && !url.equalsIgnoreCase(" ")) {
			InputStream is = null;
			try {
				is = AppUtils.openUrlStream(url);
				bm = AppUtils.decodeBitmap(is);
			}
			catch (Exception e) {
				// Any failure is only printed, so bm stays null.
				e.printStackTrace();				
			}
			finally {
				// Runs even when openUrlStream threw, so the stream may still be null here.
				AppUtils.closeQuietly((Closeable) is);
			}
		}

		return bm;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	protected void showBitmap(final Bitmap bm) {
		super.onPostExecute(bm);

		if (bm != null) {			
			// backgroundColor holds a color resource id, which is resolved to a color value here.
			imageView.setBackgroundColor(this.imageView.getContext().getResources().getColor(this.backgroundColor));
			imageView.setImageBitmap(bm);
		} else {
			// A placeholder of -1 means none, so on failure the view is left unchanged.
			if (this.placeholderResource != -1) {
				imageView.setBackgroundResource(placeholderResource);				
			}
		}
	}
}
