package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import com.bridania.master.camera.filter.BlendMode;

/**
 * Builds the GPUImage blend filters for the photo filter overlays.
 */
public final class j {

    private j() {
    }

    /**
     * A width by height bitmap of one colour, from its alpha, red, green and blue (0-255).
     */
    public static Bitmap solidColorBitmap(int width, int height, int alpha, int red, int green, int blue) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.argb(alpha, red, green, blue));
        return bitmap;
    }

    /**
     * The blend filter for the mode, blending the bitmap over the image. A null mode gives a
     * filter that leaves the image as it is.
     */
    public static GPUImageFilter blendFilter(Context context, BlendMode blendMode, Bitmap bitmap) {
        if (blendMode == null) {
            return new GPUImageFilter();
        }
        GPUImageTwoInputFilter filter;
        switch (blendMode) {
            case Divide: filter = new GPUImageDivideBlendFilter(); break;
            case Multiply: filter = new GPUImageMultiplyBlendFilter(); break;
            case Screen: filter = new GPUImageScreenBlendFilter(); break;
            case Overlay: filter = new GPUImageOverlayBlendFilter(); break;
            case Darken: filter = new GPUImageDarkenBlendFilter(); break;
            case Lighten: filter = new GPUImageLightenBlendFilter(); break;
            case ColorDodge: filter = new GPUImageColorDodgeBlendFilter(); break;
            case Hue: filter = new GPUImageHueBlendFilter(); break;
            case Color: filter = new GPUImageColorBlendFilter(); break;
            default: filter = new GPUImageNormalBlendFilter(); break;
        }
        filter.setBitmap(bitmap);
        return filter;
    }
}
