/*
 * Downloads one bitmap from a URL off the UI thread and then shows it in the header image view of
 * a POI detail fragment. The background step opens the URL stream, decodes it and closes the
 * stream. The UI step reads that result and the imageEnabled flag set during loading. It touches
 * views only while the fragment is still attached and has a view.
 */
package com.bridania.master.retail.poi;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.util.AppUtils;

import java.io.InputStream;

class POIDetailImageTask extends AsyncTask<Object, Void, Bitmap> {

    private String imageUrl;
    private boolean imageEnabled = true;
    final POIDetailFragment fragment;

    public POIDetailImageTask(final POIDetailFragment fragment, final String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        return loadBitmap(params);
    }

    protected Bitmap loadBitmap(Object... params) {
        Bitmap result;

        if (!TextUtils.isEmpty(imageUrl)) {
            final InputStream in = AppUtils.openUrlStream(imageUrl);
            // The finally block closes the stream even when decoding throws.
            try {
                result = AppUtils.decodeBitmap(in);
            } finally {
                AppUtils.closeQuietly(in);
            }
        } else {
            result = null;
            imageEnabled = false;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showImage(result);
    }

    protected void showImage(Bitmap result) {
        super.onPostExecute(result);

        // The task can finish after the fragment has detached or lost its view, so both are
        // checked before any view lookup.
        if (fragment.getActivity() != null && fragment.getView() != null) {
            final ImageView imageView = (ImageView) fragment.getView().findViewById(
                    ResourceIds.prof_hdr_image_bg);

            if (imageEnabled && result != null && imageView != null) {
                imageView.setBackgroundColor(fragment.getResources().getColor(
                        R.color.transparent));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(result);
            }
        }
    }
}
