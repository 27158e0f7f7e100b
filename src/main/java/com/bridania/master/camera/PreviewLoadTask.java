/*
 * Loads a preview image from a file path while a progress dialog that cannot be cancelled is
 * showing, then makes it the fragment's source and share image. On failure the fragment closes
 * through its callbacks. Otherwise it publishes at once when autoSave is set, or animates the
 * image in.
 */
package com.bridania.master.camera;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.ResourceIds2;

class PreviewLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final ProgressDialog progressDialog;
    final FilterFragment filterFragment;

    public PreviewLoadTask(FilterFragment filterFragment) {
        this.filterFragment = filterFragment;
        progressDialog = new ProgressDialog(filterFragment.getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(filterFragment.getString(ResourceIds2.camera_processing));
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadPreviewImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showPreview(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    /**
     * params[0] is the image's absolute path, and cropPreviewImage gets the fragment's screenWidth
     * and regulatorWidth. Any Exception or OutOfMemoryError is logged and turns into a null
     * result.
     */
    protected Bitmap loadPreviewImage(String... params) {
        Bitmap loadedBitmap = null;
        String absolutePath = params[0];

        try {
            loadedBitmap = FilterFragment.cropPreviewImage(absolutePath, this.filterFragment.screenWidth, this.filterFragment.regulatorWidth);
        } catch (Exception e) {
            Log.e(FilterFragment.TAG, "LoadCameraPreviewImage caused Exception!", e);
        } catch (OutOfMemoryError oom) {
            Log.e(FilterFragment.TAG, "LoadCameraPreviewImage caused Exception!", oom);
        }

        return loadedBitmap;
    }


    protected void showPreview(Bitmap result) {
        super.onPostExecute(result);
        if (result != null) {
            // sourceBitmap and shareBitmap both take the bitmap that saveToPurgeFile returns.
            // ApplyFilterTask later filters this image, and sharing without a filter uses it as it
            // is.
            this.filterFragment.sourceBitmap = filterFragment.shareBitmap = filterFragment.saveToPurgeFile(result, this.filterFragment.purgeBaseFile);
            this.filterFragment.imageView.setImageBitmap(this.filterFragment.sourceBitmap);
        }

        // The dialog is dismissed before the branches below, so it does not stay up when the
        // fragment closes or publishes.
        progressDialog.dismiss();
        if (result == null) { // If we failed to get preview image show warning message.
            Log.e(FilterFragment.TAG, "Loading preview image failed. Finishing activity.");
            this.filterFragment.callbacks.close();
        } else if (filterFragment.autoSave) {
            filterFragment.publishPhoto();
        } else {
            filterFragment.showImageAnimated();
        }
    }
}
