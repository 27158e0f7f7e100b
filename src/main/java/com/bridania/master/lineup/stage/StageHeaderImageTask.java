/*
 * Downloads a header image off the UI thread and shows it center-cropped in the fragment's header
 * image view. loadBitmap returns null for a null URL. showBitmap leaves the view untouched unless
 * the fragment still has a view, the bitmap decoded and the URL was not blank.
 */
package com.bridania.master.lineup.stage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.util.AppUtils;

import java.io.Closeable;
import java.io.InputStream;

public class StageHeaderImageTask extends AsyncTask {
    protected String imageUrl;
    final StageFragment fragment;
    protected boolean showImage = true;

    public StageHeaderImageTask(StageFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    protected Bitmap loadBitmap(Object... params) {
        Bitmap bitmap = null;
        String url = this.imageUrl;
        if (url != null) {
            // An empty or single-space URL clears showImage, so showBitmap ignores whatever is
            // decoded.
            if (url.equalsIgnoreCase("") || url.equalsIgnoreCase(" ")) {
                this.showImage = false;
            }
            InputStream in = AppUtils.openUrlStream(url);
            try {
                bitmap = AppUtils.decodeBitmap(in);
            } finally {
                // Closing in finally releases the stream even when decoding throws.
                AppUtils.closeQuietly((Closeable) in);
            }
        }
        return bitmap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }

    protected void showBitmap(Bitmap result) {
        super.onPostExecute(result);
        // getView returns null once the fragment's view has been destroyed, which can happen
        // before the download finishes.
        View rootView = this.fragment.getView();
        if (rootView != null) {
            ImageView imageView = (ImageView) rootView.findViewById(ResourceIds.prof_hdr_image_bg);
            if (this.showImage && result != null && imageView != null) {
                imageView.setBackgroundColor(this.fragment.getResources().getColor(R.color.transparent));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(result);
            }
        }
    }
}
