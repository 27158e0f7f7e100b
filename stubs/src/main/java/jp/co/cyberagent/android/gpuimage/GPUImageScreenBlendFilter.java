// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageScreenBlendFilter, one minus the product of the inverses.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
    @Override
    void blend(float[] b, float[] o, float[] out) {
        for (int i = 0; i < 3; i++) {
            out[i] = 1f - (1f - b[i]) * (1f - o[i]);
        }
    }
}
