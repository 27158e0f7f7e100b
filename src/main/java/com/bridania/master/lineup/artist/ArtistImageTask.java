/*
 * doInBackground looks up the artist by the first Long parameter, opens and decodes its original
 * image URL, and onPostExecute passes the bitmap to showImage on the main thread. hasImage is
 * written during the background step and read in showImage; a blank or single-space URL clears it
 * so no image is set. The header is touched only while the fragment still has an activity and a
 * view.
 */
package com.bridania.master.lineup.artist;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppUtils;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Loads the artist header image off the main thread from getOriginalImage(), then sets it on the
 * header view.
 */
public class ArtistImageTask extends AsyncTask<Long, Void, Bitmap> {

    final ArtistDetailFragment fragment;
    protected boolean hasImage = true;

    protected ArtistImageTask(ArtistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Bitmap doInBackground(Long... params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showImage(result);
    }

    protected Bitmap loadImage(Long... params) {

        Model model = null;

        try {
            // Only params[0] is used; a failed lookup returns null, so no image is shown.
            model = ModelCore.getInstance().getModel(Model.ModelType.ARTIST, params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Artist a = (Artist) model;

        String url = a.getOriginalImage();

        if (url != null) {
            // A blank URL still goes on to open and decode, but hasImage set to false keeps
            // showImage from using the result.
            if (url.equalsIgnoreCase("") || (url.equalsIgnoreCase(" "))) {
                hasImage = false;
            }

            InputStream in = AppUtils.openUrlStream(url);
            try {
                return AppUtils.decodeBitmap(in);
            } finally {
                // Closes the stream even when decoding throws.
                AppUtils.closeQuietly((Closeable) in);
            }
        }

        return null;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showImage(Bitmap b) {
        // Calls AsyncTask's own onPostExecute, not this class's override, so it does not recurse.
        super.onPostExecute(b);

        // The fragment may have lost its activity or view while the download ran.
        if (fragment.getActivity() != null && fragment.getView() != null) {
            ImageView img = (ImageView) fragment.getView().findViewById(ResourceIds.prof_hdr_image_bg);

            if (hasImage && b != null) {
                img.setBackgroundColor(fragment.getResources().getColor(R.color.transparent));
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setImageBitmap(b);
            }
        }
    }

}
