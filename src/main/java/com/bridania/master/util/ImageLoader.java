/*
 * Shows remote images in ImageViews and keeps decoded bitmaps in a soft-reference cache keyed by
 * URL. display either sets a cached bitmap at once or records the view as waiting for its URL and
 * asks ImageDownloader to load it. decodeImage serves as the CacheLookup handed to the downloader,
 * and onImageLoaded delivers each result. viewUrls holds the latest URL asked for each view, so a
 * view reused for another URL ignores a late result for the old one.
 */
package com.bridania.master.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bridania.master.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader implements ImageLoadListener, CacheLookup {

    private static final String TAG = ImageLoader.class.getSimpleName();

    private static final int spinnerResId = R.drawable.spinning_wheel;
    /**
     * A single shared linear rotation around the view's centre, one turn per 1000 ms, repeated
     * forever; every view showing the spinner uses this same instance.
     */
    private static final Animation spinAnimation;

    /**
     * Holds the latest URL requested for each view; a result is applied only to views whose entry
     * still equals that URL.
     */
    private final HashMap<ImageView, String> viewUrls;
    /**
     * Lists the views waiting for each URL; the entry is removed once that URL's result arrives,
     * whether it decoded or not.
     */
    private final HashMap<String, ArrayList<ImageView>> pendingViews;
    /**
     * Soft references let the VM clear bitmaps under memory pressure, and a cleared entry reads as
     * a miss in getCachedBitmap.
     */
    private final HashMap<String, SoftReference<Bitmap>> bitmapCache;
    /**
     * The desired image area in pixels, used by decodeImage to pick a sample size.
     */
    private final int targetArea;

    private ImageDownloader downloader;

    static {
        spinAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(1000);
        spinAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * @param context
     * @param imageSizeX     Start with the width you would like to set for an ImageView. If not all views using this
     *                       loader are congruent, take some average size
     *                       or the width to which most images will be initially scaled
     * @param imageSizeY     Start with the height you would like to set for an ImageView. If not all views using this
     *                       loader are congruent, take some average size
     *                       or the height to which most images will be initially scaled
     */
    public ImageLoader(final Context context, int imageSizeX, int imageSizeY) {
        this.viewUrls = new HashMap<ImageView, String>();
        this.pendingViews = new HashMap<String, ArrayList<ImageView>>();
        this.bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
        this.downloader = new ImageDownloader(context, this, this);

        // Scale the user specified image size to px.
        final Resources res = context.getResources();
        final DisplayMetrics metrics = res.getDisplayMetrics();

        final float scaledX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageSizeX, metrics);
        final float scaledY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageSizeY, metrics);
        // Example: 100 x 100 dp at density 2.0 gives 200 x 200 px, so targetArea is 40000.
        this.targetArea = (int) (scaledX * scaledY);
    }


    public final Bitmap getCachedBitmap(String url) {
        final SoftReference<Bitmap> ref = bitmapCache.get(url);
        return ref == null ? null : ref.get();
    }

    public void display(final ImageView imageView, final String url) {
        display(imageView, url, false);
    }

    public void display(final ImageView imageView, final String url, final boolean showSpinner) {
        if (imageView == null) {
            throw new NullPointerException("ImageView may not be null");
        } else if (url == null) {
            Log.d(TAG, "NULL url");
            return;
        }
        final Bitmap cached = getCachedBitmap(url);

        if (cached != null) {
            imageView.clearAnimation();
            imageView.setImageBitmap(cached);
            // Recording the URL here as well makes an earlier pending load for this view ignore
            // its result.
            viewUrls.put(imageView, url);
        } else {
            if (showSpinner) {
                imageView.setImageResource(spinnerResId);
                imageView.startAnimation(spinAnimation);
            }
            viewUrls.put(imageView, url);

            ArrayList<ImageView> views = pendingViews.get(url);
            if (views == null) {
                views = new ArrayList<ImageView>();
                pendingViews.put(url, views);
            }
            views.add(imageView);

            if (downloader != null) {
                // load is called on every cache miss, even when other views are already waiting on
                // the same URL.
                downloader.load(url);
            }
        }
    }

    @Override
    public void onImageLoaded(final String url, final Object decodedImage) {
        // When decoding fails, the waiting views are forgotten and left as they are, spinner
        // included.
        if (decodedImage == null) {
            pendingViews.remove(url);
            return;
        }
        final Bitmap bitmap = (Bitmap) decodedImage;
        bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));

        final ArrayList<ImageView> views = pendingViews.get(url);
        if (views == null) {
            return;
        }
        for (final ImageView view : views) {
            final String currentUrl = viewUrls.get(view);
            // Skips views that a later display call has pointed at another URL.
            if (url.equals(currentUrl)) {
                view.clearAnimation();
                view.setImageBitmap(bitmap);
            }
        }
        pendingViews.remove(url);
    }

    @Override
    public Object decodeImage(String url) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        if (downloader == null) {
            return null;
        }

        // This first pass reads only the dimensions; with inJustDecodeBounds set, no pixels are
        // allocated.
        BitmapFactory.decodeFile(downloader.getCachePath(url), o);
        final int originalWidth = o.outWidth;
        final int originalHeight = o.outHeight;
        final int originalArea = originalWidth * originalHeight;

        // Example: 800x600 = 480000 px against a 40000 target gives sqrt(12) ≈ 3.46, truncated to
        // 3 before AppUtils.nextPowerOfTwo. A zero target area uses 1.
        final int targetSample = targetArea == 0 ? 1 : (int) Math.sqrt((double) originalArea / targetArea);
        final int sampleSize = AppUtils.nextPowerOfTwo(targetSample);

        // A failed bounds read sets outWidth and outHeight to -1, giving an area of 1, which this
        // check catches.
        if (originalArea <= 1) {
            // the cached file holds no usable image
            downloader.deleteCached(url);
            return null;
        }

        o.inJustDecodeBounds = false;
        // A sample size of 2 keeps every second pixel in each direction, so an 800x600 image
        // decodes to 400x300.
        o.inSampleSize = sampleSize;
        try {
            if (downloader == null) {
                return null;
            }
            // An OutOfMemoryError here is swallowed, leaving bitmap null, and the failure is only
            // logged below.
            bitmap = BitmapFactory.decodeFile(downloader.getCachePath(url), o);
        } catch (OutOfMemoryError e) {
        }

        if (bitmap == null) {
            Log.d(TAG, "Failed to decode bitmap " + url + " of size " + originalWidth + "x" + originalHeight + " with sample "
                    + sampleSize + " for target area of " + targetArea);
        }
        return bitmap;
    }

}
