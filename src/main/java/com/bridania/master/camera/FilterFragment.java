/*
 * Screen that shows a square photo and lets the user pick a filter for it. onViewCreated reads the
 * arguments, starts a background load of the filter list and, depending on the "Source" argument,
 * a background load of the camera preview file or of the cropped image Uri. Tapping a filter
 * reaches applyFilter, which sets the filtering flag and runs ApplyFilterTask. The tasks and
 * listeners read and write the package-private fields such as sourceBitmap, shareBitmap, imageView
 * and filtering. Saving writes shareBitmap to the media store once, caches the Uri and hands it to
 * ImageSelectionListener. The two purge temp files live until onDestroy deletes them.
 */
package com.bridania.master.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.camera.filter.Filter;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.util.ImageDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.lucasr.twowayview.TwoWayView;

public class FilterFragment extends BaseFragment {

    static final String TAG = FilterFragment.class.getSimpleName();

    /**
     * A single animation that every instance shares, built once in the static block.
     */
    private static final Animation slideInAnimation;
    /**
     * Target edge length in pixels of the square preview: 400 on tablets, 800 otherwise.
     */
    public static final int previewSize = AppUtils.isTablet() ? 400 : 800;

    /**
     * Host component that receives the saved photo's Uri, fetched in onAttach.
     */
    ImageSelectionListener callbacks;

    //Bitmap for preserving original
    Bitmap sourceBitmap;

    //Bitmap for shared image
    Bitmap shareBitmap;
    /**
     * Uri of shareBitmap once it is saved to the store; null until the first save, then reused.
     */
    private Uri shareUri;

    private String source;
    private Uri dataUri;
    ImageView imageView;
    TwoWayView filterList;

    ImageDownloader filterLoader;

    boolean autoSave;

    /**
     * Set by applyFilter. While it is true, FilterItemClickListener ignores taps, so two filters
     * cannot run at once.
     */
    boolean filtering;

    int screenWidth;
    int regulatorWidth;

    /**
     * Backing files for purgeable bitmaps made by saveToPurgeFile. They must outlive those
     * bitmaps, so they are deleted only in onDestroy.
     */
    File purgeFilteredFile;
    File purgeBaseFile;

    static {
        // Moves the view from one parent height above its place (Y -1, relative to the parent)
        // down to its resting spot (0, relative to itself) over 1000 ms, with X unchanged.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f);
        slideInAnimation.setDuration(1000);
    }

    /**
     * Packs the image source kind ("CameraPreview" or "CroppedImage"), the data Uri and the
     * auto-save flag into the arguments that onViewCreated reads.
     */
    public static FilterFragment newInstance(String source, Uri data, boolean autoSave){
        FilterFragment fragment = new FilterFragment();

        Bundle args = new Bundle();
        args.putString("Source", source);
        args.putParcelable("Data", data);
        args.putBoolean("AutoSave", autoSave);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Adds the screen and regulator widths to the same argument bundle. With the shorter overload
     * both are read back as 0.
     */
    public static FilterFragment newInstance(String source, Uri data, boolean autoSave, int screenWidth, int regulatorWidth){
        FilterFragment fragment = newInstance(source, data, autoSave);

        Bundle bundle = fragment.getArguments();
        bundle.putInt("ScreenWidth", screenWidth);
        bundle.putInt("RegulatorWidth", regulatorWidth);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Crops the preview image to a square.
     *
     * @param filePath the source file
     * @param screenWidth the width of the screen
     * @param regulatorWidth the width of the regulator on the screen
     *
     * @return an ARGB_8888 Bitmap
     *
     * <b>Side Effects:</b> The source file is overwritten with the square image and then deleted.
     */
    static Bitmap cropPreviewImage(String filePath, int screenWidth, int regulatorWidth){
        System.gc(); //request garbage collection for enough memory to hold contents.
        Log.d(TAG, "Cropping preview image: " + filePath + ". ScreenWidth: " + screenWidth + ". RegulatorWidth: " + regulatorWidth);

        // Stays 90 only when the EXIF data cannot be read. A readable file with no orientation tag
        // yields 1, which falls to the default case and gives 0.
        int rotationDegrees = 90;
        try{
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch(orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegrees = 270;
                    break;
                default:
                    rotationDegrees = 0;
                    break;
            }
        }catch(IOException e){
            Log.e(TAG, "Unable to retrieve EXIF information. Defaulting to 90 degrees.");
        }

        //get the full resolution
        BitmapFactory.Options preSampleOptions = new BitmapFactory.Options();
        preSampleOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, preSampleOptions);

        int fullWidth = preSampleOptions.outWidth;
        int fullHeight = preSampleOptions.outHeight;
        // Downsamples by height against previewSize, and the +1 always adds a step. For example,
        // 3264 / 800 = 4, so 5 is used; 1600 / 800 = 2, so 3 is used. On tablets, 3264 / 400 = 8,
        // so 9 is used.
        int sampleSize = (int)Math.max((fullHeight / previewSize) + 1, 1);
        Log.d(TAG, "full size: " + fullWidth + " x " + fullHeight + " sample: " + sampleSize);

        BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
        sampledOptions.inJustDecodeBounds = false;
        sampledOptions.inSampleSize = sampleSize;
        // The first decode uses RGB_565 to halve its memory; full colour depth is restored by the
        // reload below.
        sampledOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        sampledOptions.inPurgeable = true;
        sampledOptions.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, sampledOptions);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.d(TAG, "sampled size: " + width + " x " + height);

        //setup the cropping dimensions
        int size = Math.min(width, height);
        // Scale that brings the short side to previewSize. For example, a short side of 612 gives
        // 800 / 612 ≈ 1.307, which turns a 612 square into about 800 × 800.
        float scale = (1f * previewSize) / size;
        Matrix matrix = new Matrix();
    	matrix.setRotate(rotationDegrees);

        Log.d(TAG, "cropping params - Size: " + size + ", Scale: " + scale);

        //Using the Matrix, crop the image and save it to the temp file
    	Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    	// The sampled bitmap is no longer needed once the rotated copy exists, so its memory is
    	// freed right away.
    	bitmap.recycle();
    	matrix = new Matrix();
    	matrix.setScale(scale, scale);
        // Takes the top-left size × size square of the rotated image. A 90 or 270 degree turn
        // swaps width and height, but the shorter side stays the same, so the square always fits
        // inside the rotated bitmap.
        Bitmap croppedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, size, size, matrix, true);
        Log.d(TAG, "Square image: " + croppedBitmap.getWidth() + " x " + croppedBitmap.getHeight());

        try{
            Log.d(TAG, "Saving square image and recycling Bitmaps.");
            // Overwrites the source file with the square as JPEG at quality 80, so it can be
            // decoded again from disk.
            FileOutputStream croppedOutputStream = new FileOutputStream(filePath);
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, croppedOutputStream);
            croppedOutputStream.flush();
            croppedOutputStream.close();
            croppedBitmap.recycle();
        }catch(IOException e){
        	// A write failure stops the whole crop with an unchecked exception rather than
        	// returning a partial result.
        	throw new RuntimeException("Failed to compress Bitmap", e);
        }

        //completely reload the Bitmap to get a fresh copy
        Log.d(TAG, "Loading square Bitmap");
        // Decoding the square from the file gives a new bitmap in the ARGB_8888 format the filters
        // receive, replacing the RGB_565 working copies.
        BitmapFactory.Options replacementOptions = new BitmapFactory.Options();
        replacementOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap squareBitmap = BitmapFactory.decodeFile(filePath, replacementOptions);
        // The decoder may ignore the preferred config, so the result is checked and converted
        // explicitly if needed.
        if(squareBitmap.getConfig() != Bitmap.Config.ARGB_8888){
        	Log.w(TAG, "Bitmap from preview not in ARGB_8888. Converting...");
        	Bitmap newBitmap = squareBitmap.copy(Bitmap.Config.ARGB_8888, true);
        	squareBitmap.recycle();
        	squareBitmap = newBitmap;
        	//make sure the conversion was successful
        	if(squareBitmap.getConfig() != Bitmap.Config.ARGB_8888){
        		throw new RuntimeException("Bitmap config not ARGB_8888 after an explicit conversion.");
        	}
        }

        // The source file is removed only after the final bitmap is in memory.
        new File(filePath).delete();

        return squareBitmap;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        callbacks = getComponent(ImageSelectionListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu adds the save action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(Layout.filter_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Temp files that back purgeable bitmaps
        purgeBaseFile = new File(getActivity().getFilesDir(), "PurgeBase.tmp");
        purgeFilteredFile = new File(getActivity().getFilesDir(), "PurgeFiltered.tmp");

        // ScreenWidth and RegulatorWidth fall back to 0 when the shorter newInstance overload was
        // used.
        source = BundleUtils.get("Source", String.class, getArguments());
        dataUri = BundleUtils.get("Data", Uri.class, getArguments());
        autoSave = BundleUtils.get("AutoSave", false, getArguments());
        screenWidth = BundleUtils.get("ScreenWidth", 0, getArguments());
        regulatorWidth = BundleUtils.get("RegulatorWidth", 0, getArguments());

        imageView = (ImageView) view.findViewById(ResourceIds.image);
        // Kept hidden until showImageAnimated reveals it with the slide-in.
        imageView.setVisibility(View.INVISIBLE);

        // While sourceBitmap is null, FilterItemClickListener ignores taps on filters.
        sourceBitmap = null;

        filterList = (TwoWayView) view.findViewById(ResourceIds.filter_twoWayView);
        AppUtils.executeTask(new FilterListLoadTask(this));

        // Any other source value loads no image, so sourceBitmap stays null and filter taps are
        // ignored.
        if("CameraPreview".equals(source)){
            AppUtils.executeTask(new PreviewLoadTask(this), dataUri.getPath());
        }else if("CroppedImage".equals(source)){
            AppUtils.executeTask(new CroppedImageLoadTask(this), dataUri);
        }

        filterLoader = new ImageDownloader(getActivity(), null, null);

        filterList.setOnItemClickListener(new FilterItemClickListener(this));

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeOnLayoutListener(this));
    }

    /**
     * Applies whatever filter sits at position 0 of the list; the passed id is not read here.
     */
    void applyDefaultFilter(int lastSelectedFilterId){
         applyFilter((Filter) filterList.getItemAtPosition(0));
    }

    void applyFilter(Filter filter){
        // Set before the task starts, so a second tap cannot slip in while the task is queued.
        filtering = true;
        AppUtils.executeTask(new ApplyFilterTask(this, filter));
    }

    /**
     * The confirm button runs OverrideConfirmClickListener, which selects and applies the filter.
     * The deny button has no listener and only closes the dialog.
     */
    void showOver21Dialog(Filter item, AdapterView<?> parent, int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(ResourceIds2.camera_filter_over21_message);
        builder.setPositiveButton(ResourceIds2.confirm, new OverrideConfirmClickListener(this, parent, position, item));
        builder.setNegativeButton(ResourceIds2.deny, null);
        builder.show();
    }

    @Override
    public void onDestroy(){
        // Deleted here rather than earlier because the purgeable bitmaps may need to re-read these
        // files while the fragment is alive.
        purgeBaseFile.delete();
        purgeFilteredFile.delete();

        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuIds.save_photo_menu, menu);

        MenuItem save_item = menu.findItem(ResourceIds.menu_save_photo);
        // The save item is shown as a custom TextView. Taps on a custom action view do not reach
        // onOptionsItemSelected by themselves, so MenuSaveClickListener forwards them.
        TextView save = (TextView) MenuItemCompat.getActionView(save_item);
        save.setText( save_item.getTitle() );

        save.setOnClickListener( new MenuSaveClickListener(this, save_item) );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean handled = false;

        // The save item, whether tapped directly or forwarded, ends in publishPhoto.
        if( item.getItemId() == ResourceIds.menu_save_photo ){
            publishPhoto();
            handled = true;
        }else{
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @TargetApi(13)
    final void resizeImageToScreen(){
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int windowWidth;
        // Display.getSize exists from API 13. Older versions fall back to getWidth, and @TargetApi
        // lets the newer call compile.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
            Point size = new Point();
            display.getSize(size);
            windowWidth = size.x;
        }else{
            windowWidth = display.getWidth();
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = windowWidth;
        // The height is set equal to the width, so the image view becomes a square that spans the
        // window.
        params.height = params.width;
        imageView.setLayoutParams(params);
    }

    final void showImageAnimated(){
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(slideInAnimation);
    }

    private Uri getShareUri() {
        // Saves to the store only on the first call at JPEG quality 80; later calls reuse the same
        // Uri, so repeated saves do not create duplicates.
        if (shareUri == null) {
            String uri = AppUtils.saveBitmapToStore(getActivity(), shareBitmap, 80);
            shareUri = Uri.parse(uri);
        }

        // The Uri string is recorded in the Facebook preferences on every call, not only on the
        // first save.
        PreferenceProvider.getFacebookPrefs().setLastPhotoUri(shareUri + "");

        return shareUri;
    }

    //Save photo to device
    public void publishPhoto(){
       // getShareUri sets the shareUri field, which the next line reads.
       getShareUri();
       callbacks.onImageSelected(shareUri);
    }


    /**
     * Writes the bitmap to the file as PNG, recycles it and decodes a purgeable copy backed by
     * that file. The caller must not use the passed bitmap after this returns a new one.
     */
    Bitmap saveToPurgeFile(Bitmap bitmap, File file) {
        try{
            Log.d(TAG, "Creating a purgeable bitmap -> " + file.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(file);
            // PNG at 100 is lossless, so the copy matches the pixels exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            try{
                out.close();
            } catch(IOException e){
                Log.w(TAG, "Failed to close the purge file stream.", e);
            }
            // The original is freed before decoding, so both copies are never in memory at once.
            bitmap.recycle();
            bitmap = null;

            BitmapFactory.Options preSampleOptions = new BitmapFactory.Options();
            // Purgeable and input-shareable options let the system drop the pixel data and decode
            // it again from the file when it needs memory.
            preSampleOptions.inPurgeable = true;
            preSampleOptions.inInputShareable = true;
            preSampleOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

            return BitmapFactory.decodeFile(file.getAbsolutePath(), preSampleOptions);
        } catch(FileNotFoundException e){
            // Only opening the file throws this, which happens before recycle, so the original
            // bitmap comes back intact.
            Log.w(TAG, "Failed to compress the bitmap to a purge file. Returning original bitmap.", e);
        }

        return bitmap;
    }
}
