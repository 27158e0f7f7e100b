// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageOverlayBlendFilter, multiply in the base's darks, screen in its lights.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
    @Override
    void blend(float[] b, float[] o, float[] out) {
        for (int i = 0; i < 3; i++) {
            out[i] = b[i] < 0.5f ? 2f * b[i] * o[i] : 1f - 2f * (1f - b[i]) * (1f - o[i]);
        }
    }
}
