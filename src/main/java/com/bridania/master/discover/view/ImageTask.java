/*
 * Loads the image of one DiscoverItemView in the background. The image is hidden before the task
 * starts and the bitmap is fetched on a worker thread through the shared imageCache. The result is
 * shown on the UI thread.
 */
package com.bridania.master.discover.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;

class ImageTask extends AsyncTask<String, Void, Bitmap> {
    final DiscoverItemView owner;
    private long startTime;

    ImageTask(DiscoverItemView owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The start time gives the load duration checked in showBitmap.
        this.startTime = System.currentTimeMillis();
        owner.imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    @Override
    protected Bitmap doInBackground(String[] params) {
        return loadBitmap(params);
    }

    /**
     * Only the first parameter is read; a null one returns null without touching the cache.
     */
    protected Bitmap loadBitmap(String... params) {
        Bitmap res = null;

        String artUrl = params[0];
        if (artUrl != null) {
            res = DiscoverItemView.imageCache.fetchBitmap(artUrl);
        }

        return res;
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        // A null bitmap leaves the image view invisible.
        if (bitmap != null) {
            long endTime = System.currentTimeMillis() - startTime;
            owner.imageView.setImageBitmap(bitmap);
            owner.imageView.setVisibility(View.VISIBLE);

            if (endTime > 250) {
                // Fade in only when loading took longer than 250 ms
                owner.imageView.startAnimation(AnimationUtils.loadAnimation(owner.getContext(), android.R.anim.fade_in));
            }
        }
    }
}
