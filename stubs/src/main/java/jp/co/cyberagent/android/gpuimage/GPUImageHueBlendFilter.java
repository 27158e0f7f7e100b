// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageHueBlendFilter, the overlay's hue with the base's saturation and luminosity.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueBlendFilter extends GPUImageTwoInputFilter {
    @Override
    void blend(float[] b, float[] o, float[] out) {
        float[] t = new float[3];
        setSat(o, sat(b), t);
        setLum(t, lum(b), out);
    }
}
