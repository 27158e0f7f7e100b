// Stand-in for android-cropimage's crop screen (com.android.camera.CropImage): crops the centre of the source
// image to the requested aspect, scales it to the requested size, writes it to the output Uri as JPEG and
// returns that Uri to the caller; RESULT_CANCELED when the image cannot be read or written.
package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra("output");
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        try {
            Bitmap source;
            InputStream in = getContentResolver().openInputStream(intent.getData());
            try {
                source = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (source == null || output == null || outputX <= 0 || outputY <= 0) {
                throw new IllegalArgumentException("Nothing to crop");
            }
            int width = Math.min(source.getWidth(), source.getHeight() * outputX / outputY);
            int height = Math.min(source.getHeight(), source.getWidth() * outputY / outputX);
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
            OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output);
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (Exception e) {
            Log.e("CropImage", "Cannot crop " + intent.getData(), e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
