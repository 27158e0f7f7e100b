// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageTwoInputFilter. The second
// image, stretched to the first, is blended over it: each blend filter gives the blended colour, which is
// laid over the image by the second image's alpha. Without a second image the image stays as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public abstract class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Sets out to the blend of base and overlay, RGB from 0 to 1. */
    abstract void blend(float[] base, float[] overlay, float[] out);

    @Override
    void apply(int[] pixels, int width, int height) {
        if (bitmap == null) {
            return;
        }
        Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height ? bitmap
                : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] second = new int[width * height];
        scaled.getPixels(second, 0, width, 0, 0, width, height);
        float[] base = new float[3];
        float[] overlay = new float[3];
        float[] out = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            float alpha = (second[i] >>> 24) / 255f;
            for (int c = 0; c < 3; c++) {
                base[c] = ((pixels[i] >> (16 - 8 * c)) & 0xff) / 255f;
                overlay[c] = ((second[i] >> (16 - 8 * c)) & 0xff) / 255f;
            }
            blend(base, overlay, out);
            int pixel = pixels[i] & 0xff000000;
            for (int c = 0; c < 3; c++) {
                float value = base[c] + (Math.max(0f, Math.min(1f, out[c])) - base[c]) * alpha;
                pixel |= Math.round(value * 255f) << (16 - 8 * c);
            }
            pixels[i] = pixel;
        }
    }

    static float lum(float[] c) {
        return 0.3f * c[0] + 0.59f * c[1] + 0.11f * c[2];
    }

    static float sat(float[] c) {
        return Math.max(c[0], Math.max(c[1], c[2])) - Math.min(c[0], Math.min(c[1], c[2]));
    }

    /** out = c moved to luminosity l, clipped into range keeping its hue. */
    static void setLum(float[] c, float l, float[] out) {
        float d = l - lum(c);
        for (int i = 0; i < 3; i++) {
            out[i] = c[i] + d;
        }
        float lo = lum(out);
        float min = Math.min(out[0], Math.min(out[1], out[2]));
        float max = Math.max(out[0], Math.max(out[1], out[2]));
        for (int i = 0; i < 3; i++) {
            if (min < 0f) {
                out[i] = lo + (out[i] - lo) * lo / (lo - min);
            }
            if (max > 1f) {
                out[i] = lo + (out[i] - lo) * (1f - lo) / (max - lo);
            }
        }
    }

    /** out = c with saturation s, keeping the order of its channels. */
    static void setSat(float[] c, float s, float[] out) {
        float min = Math.min(c[0], Math.min(c[1], c[2]));
        float range = sat(c);
        for (int i = 0; i < 3; i++) {
            out[i] = range > 0f ? (c[i] - min) * s / range : 0f;
        }
    }
}
