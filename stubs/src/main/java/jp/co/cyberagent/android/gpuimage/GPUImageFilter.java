// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageFilter, which leaves the image as it is.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    /** Filters ARGB pixels in place, row by row. */
    void apply(int[] pixels, int width, int height) {
    }
}
