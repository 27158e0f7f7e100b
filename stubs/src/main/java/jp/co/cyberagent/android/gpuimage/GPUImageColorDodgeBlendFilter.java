// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageColorDodgeBlendFilter, base brightened by the overlay.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorDodgeBlendFilter extends GPUImageTwoInputFilter {
    @Override
    void blend(float[] b, float[] o, float[] out) {
        for (int i = 0; i < 3; i++) {
            out[i] = o[i] >= 1f ? 1f : Math.min(1f, b[i] / (1f - o[i]));
        }
    }
}
