// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageDivideBlendFilter, base divided by overlay.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDivideBlendFilter extends GPUImageTwoInputFilter {
    @Override
    void blend(float[] b, float[] o, float[] out) {
        for (int i = 0; i < 3; i++) {
            out[i] = o[i] > 0f ? b[i] / o[i] : 1f;
        }
    }
}
