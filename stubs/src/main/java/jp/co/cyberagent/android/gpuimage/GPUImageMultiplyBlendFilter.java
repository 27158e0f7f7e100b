// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageMultiplyBlendFilter, base times overlay.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {
    @Override
    void blend(float[] b, float[] o, float[] out) {
        for (int i = 0; i < 3; i++) {
            out[i] = b[i] * o[i];
        }
    }
}
