// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageColorBlendFilter, the overlay's hue and saturation with the base's luminosity.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBlendFilter extends GPUImageTwoInputFilter {
    @Override
    void blend(float[] b, float[] o, float[] out) {
        setLum(o, lum(b), out);
    }
}
