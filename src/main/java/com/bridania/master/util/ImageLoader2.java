package com.bridania.master.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads images by url into the ImageViews of list adapters through ImageLoader. While paused (a
 * list flinging, its screen in the background) requests wait, the latest per view, and resume
 * loads them. A null view only fetches the image into the cache.
 */
public class ImageLoader2 {

    private final ImageLoader loader = new ImageLoader(AppContext.getContext(), 100, 100);
    private final Map<ImageView, String> waiting = new LinkedHashMap<ImageView, String>();
    private boolean paused;

    public void displayImage(String url, ImageView view) {
        if (view == null) {
            view = new ImageView(AppContext.getContext());
        }
        if (paused) {
            waiting.put(view, url);
        } else {
            loader.display(view, url);
        }
    }

    public void load(String url, ImageView view) {
        displayImage(url, view);
    }

    public void loadImage(String url, ImageView view) {
        displayImage(url, view);
    }

    public void display(String url, ImageView view) {
        displayImage(url, view);
    }

    /**
     * Blocking, so off the UI thread: the cached bitmap of url, else the one downloaded and decoded.
     */
    public Bitmap fetchBitmap(String url) {
        Bitmap bitmap = loader.getCachedBitmap(url);
        if (bitmap == null) {
            InputStream stream = AppUtils.openUrlStream(url);
            try {
                bitmap = AppUtils.decodeBitmap(stream);
            } finally {
                AppUtils.closeQuietly(stream);
            }
        }
        return bitmap;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        for (Map.Entry<ImageView, String> request : waiting.entrySet()) {
            loader.display(request.getKey(), request.getValue());
        }
        waiting.clear();
    }

    public void stop() {
        pause();
    }

    public void start() {
        resume();
    }

    /** Drops the requests waiting for resume. */
    public void recycle() {
        waiting.clear();
    }
}
