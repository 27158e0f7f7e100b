/*
 * Activity that picks a photo from the gallery and, unless the "JustPickPhoto" extra is true,
 * crops it to 500 × 500 before returning. It chains two activity results: request 1 is the gallery
 * pick and request 2 is the crop. It finishes with RESULT_OK and either the picked Uri or the crop
 * result, and with RESULT_CANCELED for anything else.
 */
package com.bridania.master.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.android.camera.CropImageIntentBuilder;

import java.io.File;

public class PickAndCropPhotoActivity extends AnalyticActivity {

    private static final String TAG = PickAndCropPhotoActivity.class.getSimpleName();
    /**
     * Static and shared: one pick intent aimed at images on external storage.
     */
    private static final Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

    private boolean justPickPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When true, the picked image is returned as is and the crop step is skipped.
        justPickPhoto = getIntent().getBooleanExtra("JustPickPhoto", false);

        // Runs on the first onCreate only, not when the activity is re-created.
        if( savedInstanceState == null ){
            startActivityForResult(pickIntent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the gallery pick and request 2 is the crop. A cancel at either step, or an
        // unknown request code, falls to the final branch.
        if( requestCode == 1 && resultCode == Activity.RESULT_OK ){
            handlePickedImage(data);
        }else if( requestCode == 2 && resultCode == Activity.RESULT_OK ){
            handleCropResult(data);
        }else{
            setResult(Activity.RESULT_CANCELED);
            // Cancelling either step ends this activity too, so the caller gets RESULT_CANCELED
            // with no data.
            finish();
        }
    }

    private void handlePickedImage(Intent data){
        Uri selectedImageUri = data.getData();

        Log.d(TAG, "Selected image: " + selectedImageUri);

        if( justPickPhoto ){
            Intent resultData = new Intent();
            resultData.setData(selectedImageUri);
            setResult(Activity.RESULT_OK, resultData);

            finish();
        }else{
            Log.d(TAG, "Starting CropImage");
            Analytics.sendScreenName(this, getResources().getString(ResourceIds2.analytics_screen_camera_crop_tool));
            // Crops to 500 × 500 into a fixed file in the cache directory, so each crop overwrites
            // the previous one.
            CropImageIntentBuilder crop = new CropImageIntentBuilder(500, 500, Uri.fromFile(new File(getCacheDir(), "cropped.jpg")));
            crop.setSourceImage(selectedImageUri);
            startActivityForResult(crop.getIntent(this), 2);
        }
    }

    private void handleCropResult(Intent data){
        Log.d(TAG, "Returned from CropImage: " + data.getData());
        // Passes the crop activity's result Intent straight back to the caller.
        setResult(Activity.RESULT_OK, data);

        finish();
    }
}
