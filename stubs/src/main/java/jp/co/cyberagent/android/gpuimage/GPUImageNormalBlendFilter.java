// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage): GPUImageNormalBlendFilter, the second image laid over the first.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageNormalBlendFilter extends GPUImageTwoInputFilter {
    @Override
    void blend(float[] b, float[] o, float[] out) {
        System.arraycopy(o, 0, out, 0, 3);
    }
}
