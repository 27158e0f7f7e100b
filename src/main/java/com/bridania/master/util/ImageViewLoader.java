package com.bridania.master.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Downloads the image at the url it is executed with and shows it in one ImageView.
 */
public class ImageViewLoader extends AsyncTask<String, Void, Bitmap> {

    private final ImageView view;

    public ImageViewLoader(ImageView view) {
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        InputStream stream = AppUtils.openUrlStream(urls[0]);
        try {
            return AppUtils.decodeBitmap(stream);
        } finally {
            AppUtils.closeQuietly(stream);
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
