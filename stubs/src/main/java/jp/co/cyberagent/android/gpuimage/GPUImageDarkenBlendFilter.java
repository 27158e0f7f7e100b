// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageDarkenBlendFilter, the darker of base and overlay.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDarkenBlendFilter extends GPUImageTwoInputFilter {
    @Override
    void blend(float[] b, float[] o, float[] out) {
        for (int i = 0; i < 3; i++) {
            out[i] = Math.min(b[i], o[i]);
        }
    }
}
