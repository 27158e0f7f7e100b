package com.bridania.master.camera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bridania.master.ResourceIds2;
import com.bridania.master.camera.filter.Filter;
import com.bridania.master.camera.filter.Overlay;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.ImageDownloader;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Applies one Filter to the fragment's sourceBitmap off the UI thread and shows the result in the
 * fragment's image view.
 */
class ApplyFilterTask extends AsyncTask<Object, Void, Bitmap> {
    private ProgressDialog progressDialog;
    private Filter filter;
    final FilterFragment filterFragment;

    public ApplyFilterTask(FilterFragment filterFragment, Filter filter) {
        this.filterFragment = filterFragment;
        this.filter = filter;

        // The dialog gets this task so that pressing Back on it can cancel the filter run.
        progressDialog = new FilterProgressDialog(this, filterFragment.getActivity(), filterFragment);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(filterFragment.getString(ResourceIds2.camera_filtering));    }

    /**
     * Cancel the current task -- go back to the default (none) filter.
     */
    void cancelTask() {
        // After cancel(true), AsyncTask does not call onPostExecute, so the view is restored here
        // by calling applyDefaultFilter with the currently selected list position.
        this.cancel(true);
        this.filterFragment.applyDefaultFilter(this.filterFragment.filterList.getSelectedItemPosition());
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        return applyFilter(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showResult(result);
    }

    /**
     * True only when every mask URL of the filter is already cached. An empty URL list, as with
     * the no-filter, gives true.
     */
    private boolean hasRequiredFiles(Filter filter, ImageDownloader downloader) {
        boolean result = true;
        List<String> urls = filter.getImageUrls();
        for (String url : urls) {
            if (! downloader.isCached(url)) {
                result = false;
                break;
            }
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A task cancelled before it starts only clears the filtering flag and shows no dialog.
        if (this.isCancelled()) {
            this.filterFragment.filtering = false;
        } else {
            // check if we have internet connection or not
            if (!AppUtils.isNetworkConnected(filterFragment.getActivity())
                    && !hasRequiredFiles(this.filter, filterFragment.filterLoader)) // for multi-image filters
            {
                // show an alert dialog to notify user
                AlertDialog.Builder builder = new AlertDialog.Builder(filterFragment.getActivity());
                // Reached when AppUtils.isNetworkConnected returns false and some mask is not cached. The
                // filter is then dropped, so nothing is applied.
                builder.setTitle(ResourceIds2.camera_no_network_title).setMessage(ResourceIds2.camera_no_network_text).setNeutralButton(ResourceIds2.camera_ok, null).show();

                // also set filter to null
                filter = null;

                Toast.makeText(filterFragment.getActivity(), ResourceIds2.camera_no_image, Toast.LENGTH_LONG).show();
            }

            // A null filter makes applyFilter return null and showResult return early, so the
            // dialog is shown only when work will run.
            if (filter != null)
                progressDialog.show();
        }
    }

    /**
     * Creates a new GPUImage that uses all Overlays defined in this Filter and
     * applies this GPUImage to the original image.
     *
     * @return Fully composited image
     */
    protected Bitmap applyFilter(Object... params) {
        Bitmap bitmap = null;

        // Null here means onPreExecute dropped the filter, and the result stays null.
        if (filter == null) {
            // Nothing to do.
        } else if (this.isCancelled()) {
            filterFragment.filtering = false;
        } else {
            List<Overlay> overlays = filter.getOverlays();
            // Empty overlays, as in the no-filter, give a null result, which showResult replaces
            // with the unfiltered source bitmap.
            if (overlays == null || overlays.size() <= 0) {
                // Nothing to do.
            } else {
                GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
                for (Overlay overlay : overlays) {
                    // Checked before each overlay, since creating an image overlay may download a
                    // mask. A cancel therefore takes effect between overlays.
                    if (this.isCancelled()) {
                        filterFragment.filtering = false;
                        return null;
                    }

                    try {
                        // Each overlay is limited to the source bitmap's size, e.g. a 1080 x 1080
                        // source gives 1080 x 1080 limits.
                        GPUImageFilter gpuFilter = overlay.createGpuFilter(filterFragment.getActivity(), filterFragment.filterLoader, filterFragment.sourceBitmap.getWidth(), filterFragment.sourceBitmap.getHeight());
                        filterGroup.addFilter(gpuFilter);
                    } catch (OutOfMemoryError e) {
                        // Running out of memory gives a null result, so showResult falls back to
                        // the source bitmap instead of crashing.
                        return bitmap;
                    }
                }

                try {
                    //Create a new GPUImage
                    GPUImage gpuImage = new GPUImage(filterFragment.getActivity());

                    //Pass in original source bitmap
                    gpuImage.setImage(filterFragment.sourceBitmap);

                    //Pass group filter with all overlays to GPUImage
                    gpuImage.setFilter(filterGroup);

                    //Apply every filter
                    bitmap = gpuImage.getBitmapWithFilterApplied();

                } catch (OutOfMemoryError e) {
                    return bitmap;
                }
            }
        }

        return bitmap;
    }

    protected void showResult(Bitmap result) {
        super.onPostExecute(result);
        // A detached fragment has no activity, so return before touching its views or dialogs.
        if (filterFragment.getActivity() == null) {
            return;
        } else if (this.isCancelled()) {
            filterFragment.filtering = false;
            return;
        } else {
            filterFragment.filtering = false;
            if (filter == null)
                return;

            // Null covers both the no-overlay case and running out of memory. The unfiltered
            // source then becomes the image to share.
            if (result == null) {
                filterFragment.shareBitmap = filterFragment.sourceBitmap;
            } else {
                filterFragment.shareBitmap = filterFragment.saveToPurgeFile(result, filterFragment.purgeFilteredFile);
            }

            filterFragment.imageView.setImageBitmap(filterFragment.shareBitmap);

            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // The failure alert appears only when no bitmap at all is left to show.
            if (filterFragment.shareBitmap == null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(filterFragment.getActivity());
                builder.setTitle(ResourceIds2.camera_no_connection).setMessage(ResourceIds2.camera_filter_fail).setNeutralButton(ResourceIds2.camera_ok, null).show();
            }
        }
    }
}
