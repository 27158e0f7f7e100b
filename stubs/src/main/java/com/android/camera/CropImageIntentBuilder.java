// Stand-in for android-cropimage's CropImageIntentBuilder (com.android.camera): builds the intent that opens
// the crop screen (CropImage) for a source image, an output size and the Uri to save to.
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropImageIntentBuilder {
    private final int outputX;
    private final int outputY;
    private final Uri saveUri;
    private Uri sourceImage;
    private int outlineColor = 0xff33b5e5;

    public CropImageIntentBuilder(int outputX, int outputY, Uri saveUri) {
        this.outputX = outputX;
        this.outputY = outputY;
        this.saveUri = saveUri;
    }

    public CropImageIntentBuilder setOutlineColor(int color) {
        outlineColor = color;
        return this;
    }

    public CropImageIntentBuilder setSourceImage(Uri sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, CropImage.class).setData(sourceImage)
                .putExtra("outputX", outputX).putExtra("outputY", outputY)
                .putExtra("aspectX", outputX).putExtra("aspectY", outputY)
                .putExtra("outlineColor", outlineColor)
                .putExtra("output", saveUri);
    }
}
