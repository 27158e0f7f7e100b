/*
 * Decodes the image behind a Uri, shows it in the fragment and deletes the file it came from.
 * doWork passes the Uri to decodeCroppedImage, which first does a bounds-only decode that is used
 * for logging and then a full decode. showCroppedImage stores the result as the fragment's source
 * and share image. It then closes the fragment, publishes the photo or animates it in, depending
 * on whether decoding worked and whether autoSave is set, the same way PreviewLoadTask does.
 */
package com.bridania.master.camera;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.bridania.master.ResourceIds2;
import com.bridania.master.util.NamedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class CroppedImageLoadTask extends NamedAsyncTask<Uri, Void, Bitmap> {
    private final ProgressDialog progressDialog;
    final FilterFragment filterFragment;

    public CroppedImageLoadTask(FilterFragment filterFragment) {
        super();
        this.filterFragment = filterFragment;
        progressDialog = new ProgressDialog(filterFragment.getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(filterFragment.getString(ResourceIds2.camera_processing));
    }

    @Override
    protected Bitmap doWork(Uri... params) {
        return decodeCroppedImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showCroppedImage(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    /**
     * Only params[0] is read. Each decode reads its stream through, so the Uri is opened twice:
     * once with inJustDecodeBounds, which fills only outWidth and outHeight for the log, and once
     * for the full bitmap.
     */
    protected Bitmap decodeCroppedImage(Uri... params) {
        Uri croppedImage = params[0];
        Bitmap loadedBitmap = null;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        try {
            try (InputStream boundsStream = filterFragment.getActivity().getContentResolver().openInputStream(croppedImage)) {
                BitmapFactory.decodeStream(boundsStream, null, opts);
            }
            Log.d(FilterFragment.TAG, "Opts dims: " + opts.outWidth + " x " + opts.outHeight);

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();

            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (InputStream imageStream = filterFragment.getActivity().getContentResolver().openInputStream(croppedImage)) {
                loadedBitmap = BitmapFactory.decodeStream(imageStream, null, bmOptions);
            }
            // decodeStream returns null for data it cannot decode. Turning that into an
            // IOException sends it through the same catch as an unreadable Uri, and both end with
            // a null result.
            if (loadedBitmap == null) {
                throw new IOException("Failed to load bitmap: " + croppedImage);
            } else {
                Log.d(FilterFragment.TAG, "CroppedImage size: " + loadedBitmap.getWidth() + " x " + loadedBitmap.getHeight());
            }

        } catch (IOException e) {
            e.printStackTrace();
            loadedBitmap = null;
        } finally {
            // The file at the Uri's path is deleted whether decoding worked or not, so decoding
            // again needs a new file.
            File deleteFile = new File(croppedImage.getPath());
            deleteFile.delete();
        }

        return (loadedBitmap);
    }


    protected void showCroppedImage(Bitmap result) {
        super.onPostExecute(result);
        if (result != null) {
            // The saved bitmap becomes both sourceBitmap, which ApplyFilterTask filters, and
            // shareBitmap.
            filterFragment.sourceBitmap = filterFragment.shareBitmap = filterFragment.saveToPurgeFile(result, filterFragment.purgeBaseFile);
            filterFragment.imageView.setImageBitmap(filterFragment.sourceBitmap);
        }

        progressDialog.dismiss();
        if (result == null) { // If we failed to get cropped image show warning message.
            Log.e(FilterFragment.TAG, "Loading cropped image failed. Finishing activity.");
            filterFragment.callbacks.close();
        } else if (filterFragment.autoSave) {
            filterFragment.publishPhoto();
        } else {
            filterFragment.showImageAnimated();
        }
    }
}
