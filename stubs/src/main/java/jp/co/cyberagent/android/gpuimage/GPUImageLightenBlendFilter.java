// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageLightenBlendFilter, the lighter of base and overlay.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {
    @Override
    void blend(float[] b, float[] o, float[] out) {
        for (int i = 0; i < 3; i++) {
            out[i] = Math.max(b[i], o[i]);
        }
    }
}
