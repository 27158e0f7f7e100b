package com.bridania.master.camera.filter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.bridania.master.util.ImageDownloader;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.j;

/**
 * Encapsulation of data for an image filter overlay.
 */
public class ImageOverlay extends Overlay {
    private static final String TAG = ImageOverlay.class.getSimpleName();

    /**
     * Null or empty means there is no mask. getImageUrls skips it, and loadMaskImage returns null
     * without downloading.
     */
    final String maskUrl;    // Access by package-visible methods in Filter class.

    private final boolean useSource;
    /**
     * This is 0-255 after conversion and truncated by the cast, e.g. 0.8 * 255 = 204.
     */
    private final int alpha;

    protected ImageOverlay(Cursor imageCursor)
    {
        super(imageCursor);

        // Opacity values are provided as doubles from 0-1, but color code is int from 0-255.
        // Getting stored as 0 - 1 in the DB, so convert to 255 int just once here
        this.alpha = (int)(imageCursor.getDouble(imageCursor.getColumnIndexOrThrow("A"))*255);

        // Load parameters specific to image overlays
        this.maskUrl = imageCursor.getString(imageCursor.getColumnIndexOrThrow("ImageOverlayUrl"));
        int isUseSource = imageCursor.getInt(imageCursor.getColumnIndexOrThrow("IsUseSource"));
        // Only exactly 1 counts as true; 0, 2 or any other value gives false.
        this.useSource = isUseSource == 1;
    }


    /**
     * Load a mask image file from the URL specified in this overlay.
     *
     * @param maxWidth  The max width of the loaded bitmap
     * @param maxHeight The max height of the loaded bitmap
     * @return The mask bitmap that was downloaded from the specified url, or null on failure.
     */
    private Bitmap loadMaskImage(int maxWidth, int maxHeight, ImageDownloader filterLoader)
    {
        // Every failure path returns null: an empty URL, a null downloader, or any Exception from
        // downloading or decoding, which is logged.
        Bitmap bitmap = null;

        try {
            if (this.maskUrl == null || this.maskUrl.length() == 0) {
                Log.e(TAG, "NULL url provided for ImageOverlay.");
            } else {
                Log.d(TAG, "Loading mask file: " + this.maskUrl);

                if (filterLoader == null) {
                    Log.e(TAG, "loadMaskImage() - NULL downloader");
                } else {
                    File maskImage = filterLoader.downloadScaled(this.maskUrl, maxWidth, maxHeight);

                    String absolutePath = maskImage.getAbsolutePath();

                    if (absolutePath == null) {
                        Log.e(TAG, "loadMaskImage() - downloader returned NULL path");
                    } else {
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        // ARGB_8888 keeps 8 bits for each channel, alpha included.
                        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        bitmap = BitmapFactory.decodeFile(absolutePath, bmOptions);
                        Log.d(TAG, "Loaded bitmap mask " + bitmap.getWidth() + "x" + bitmap.getHeight() + " - " + bitmap.getConfig());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception during loadMaskImage(). Returning NULL.");
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public String toString()
    {
        return "{Image " + this.alpha + ", " + this.blendMode + ", " + this.maskUrl + "}";
    }

    @Override
    public GPUImageFilter createGpuFilter(Context context, ImageDownloader filterLoader, int maxWidth, int maxHeight)
    {
        final BlendMode blendMode = BlendMode.fromValue(this.blendMode);
        // The mask is limited to maxWidth by maxHeight and is null when loading failed.
        Bitmap maskBitmap = this.loadMaskImage(maxWidth, maxHeight,filterLoader);
        // Below full opacity the mask is drawn at the stored alpha, as ColorOverlay's colour is.
        if (maskBitmap != null && this.alpha < 255) {
            Bitmap faded = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAlpha(this.alpha);
            new Canvas(faded).drawBitmap(maskBitmap, 0, 0, paint);
            maskBitmap = faded;
        }
        return j.blendFilter(context, blendMode, maskBitmap);
    }

}
