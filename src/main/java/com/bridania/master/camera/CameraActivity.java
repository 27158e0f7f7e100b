/*
 * Lets the user get a photo from a camera shot, from a gallery pick or from an image shared in by
 * another app, then normalizes it and passes it to a cropper. Picked and shared images are
 * downsampled and rewritten as JPEG into a timestamped file, and camera shots are rewritten only
 * when their EXIF orientation needs rotating. Results return through onActivityResult keyed by
 * request codes 100 (capture), 3 (pick) and 2 (crop). imageUri and openedFromOutside are saved
 * across recreation because the crop result depends on both.
 */
package com.bridania.master.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.BundleUtils;
import com.android.camera.CropImageIntentBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends BaseActivity {
	private static final String logTag = CameraActivity.class.getSimpleName();
		
	/**
	 * Working image file: capture, pick and share all end up here, the cropper overwrites it, and
	 * a cancelled crop deletes it.
	 */
	private Uri imageUri;
	
	/**
	 * When true, a successful crop hands the image back to the caller instead of opening
	 * FilterActivity.
	 */
	private boolean startForResult;
	/**
	 * True only for images shared in; a cancelled crop then closes the screen, and the flag is
	 * forwarded to FilterActivity.
	 */
	private boolean openedFromOutside = false;
	
	public static Intent createIntent(Context context) {
		return new Intent(context, CameraActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.camera_activity);
		
		setTitle(ResourceIds2.camera_title);
		
		Intent intent = getIntent();
		startForResult = BundleUtils.getExtra("start_for_result", false, intent.getExtras());;
		// Only a first creation with an image MIME type counts as a share; on recreation the saved
		// state is used instead, so the shared image is not processed twice.
		if (savedInstanceState == null && intent.getType() != null && intent.getType().indexOf("image/") != -1) {
			// We are coming from outside, handle intent
			imageUri = resizeImage((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
			openedFromOutside = true;
			if (imageUri != null) {
				launchCropper();
			} else {
				finish();
			}
		} else if (savedInstanceState != null) {
			// Restore state after the activity was recreated
			String imageName = savedInstanceState.getString("image_name");
			if (imageName != null) {
				imageUri = Uri.parse(imageName);
			}
			openedFromOutside = savedInstanceState.getBoolean("opened_from_outside");
		}
	}

	@Override
	public void onClickCamera(View v){
		takePhoto();
	}

	public void onClickPhotos(View v) {
		pickPhoto();
	}

	private void takePhoto() {
		// The camera app writes the full-size shot to this file, and onActivityResult reads
		// imageUri back, so it must be set before the intent starts.
		imageUri = getOutputUri(1);
		Intent i_img = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i_img.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(i_img, 100);
	}

	private void pickPhoto() {
		Intent intent_img = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent_img, 3);
	}
	
	/**
	 * Decodes the source at reduced size and writes it as a full-quality JPEG to a new output
	 * file. Returns null when decoding gives no bitmap; a failed write is only printed, and the
	 * new URI is still returned.
	 */
	private Uri resizeImage(Uri contentUri) {
		Uri resizedUri = null;
		try {
			Bitmap scaledBitmap = decodeScaledBitmap(contentUri);
			if (scaledBitmap == null) {
				return null;
			}
			resizedUri = getOutputUri(1);
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(resizedUri.getPath());
			    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resizedUri;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
		
			case 3 : 
				// The picked image is copied to a resized working file and then falls through into
				// case 100, so it gets the same orientation fix and cropping as a camera shot; a
				// failed resize breaks out before either.
				if(data != null && data.getData() != null){
					Uri contentUri = data.getData();
					Uri scaledUri = resizeImage(contentUri);
					if (scaledUri == null) {
						break;
					}
					imageUri = scaledUri;
				}
			case 100 :
				fixOrientation(imageUri.getPath());
				launchCropper();
				break;
			// The crop is done and imageUri holds the result. It goes back to the caller, or to
			// FilterActivity with share enabled and AutoSave copied from this intent, and this
			// screen closes either way.
			case 2 :
				if (startForResult) {
					Intent i = new Intent();
					i.putExtra(Intent.EXTRA_STREAM, imageUri);
					i.setData(imageUri);
					setResult(Activity.RESULT_OK, i);
				} else {
					Intent filterintent = FilterActivity.createIntent(this, imageUri, getIntent().getBooleanExtra("AutoSave", false), true, openedFromOutside);
					startActivity(filterintent);
				}
				
				finish();
				break;
			}
		} else if ( resultCode == Activity.RESULT_CANCELED) {
			switch(requestCode) {
			case 2 :
				// A cancelled crop discards the working file; the screen stays open for another
				// try unless the image was shared in.
				File f = new File(imageUri.getPath());
				f.delete();
				
				if (openedFromOutside) {
					finish();
				}
				break;
			}
		}
			
	}
	
	/**
	 * Rotates the file upright for EXIF 90, 180 or 270; mirrored and normal orientations are left
	 * unchanged. The pixels are decoded from imageUri, not fileNamePath, so callers pass
	 * imageUri's own path, and a rotated file ends up downsampled too.
	 */
	private void fixOrientation(String fileNamePath){
		ExifInterface exif;
		try {
			exif = new ExifInterface(fileNamePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            int rotate = 0;
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            }
            
            if(rotate!=0){
				// Getting width & height of the given image.
				Bitmap bmp = decodeScaledBitmap(imageUri);
				int w = bmp.getWidth();
				int h = bmp.getHeight();
				// Setting orientation
				
		        Matrix mtx = new Matrix();
		        mtx.preRotate(rotate);
		        bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, false);
		        
		        FileOutputStream fout = null;
		        try {
		        	fout = new FileOutputStream(fileNamePath);
		            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
		        } catch (Exception e) {
		            e.printStackTrace();
		        } finally {
		        	if (fout != null) {
		            try {
						fout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
		        	}
		        }
				
            }
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Returns the largest power of two that keeps both halved sides above the request. Example:
	 * 4000x3000 against 500x500 gives halves 2000x1500; the loop doubles at 1 and 2 and stops at 4
	 * (1500/4=375), so the decode is 1000x750. Images already within bounds get 1.
	 */
	private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
		final int halfHeight = height / 2;
		final int halfWidth = width / 2;
		// Calculate the largest inSampleSize value that is a power of 2 and keeps both
		// height and width larger than the requested height and width.
		while ((halfHeight / inSampleSize) > reqHeight&& (halfWidth / inSampleSize) > reqWidth) {
			inSampleSize *= 2;
		}
		}
		return inSampleSize;
	}
	
	private static Uri getOutputUri(int type) {
		return Uri.fromFile(getOutputFile(type));
	}
	
	/**
	 * The first pass fills only outWidth and outHeight, and the stream is reopened because it was
	 * consumed. The second pass decodes with the sample size in RGB_565, which uses half the
	 * memory per pixel of ARGB_8888. Any failure gives null.
	 */
	private Bitmap decodeScaledBitmap(Uri file) {
		Bitmap loaded = null;
		try {

		    BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    InputStream boundsIn = getContentResolver().openInputStream(file);
		    try {
		        BitmapFactory.decodeStream(boundsIn,null, options);
		    } finally {
		        if (boundsIn != null) {
		            boundsIn.close();
		        }
		    }

		    options.inSampleSize = calculateSampleSize(options, 500, 500);

		    options.inPreferredConfig = Bitmap.Config.RGB_565;
		    options.inJustDecodeBounds = false;
		    InputStream in = getContentResolver().openInputStream(file);
		    try {
		        loaded = BitmapFactory.decodeStream(in,null, options);
		    } finally {
		        if (in != null) {
		            in.close();
		        }
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}

	    return loaded;
	}
	
	
	/**
	 * Returns null when storage isn't mounted, the folder can't be created, or type isn't 1. Names
	 * have second resolution, so two calls in the same second give the same path.
	 */
	private static File getOutputFile(int type) {
		File mediaFile = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FestApp");

			if (!mediaStorageDir.exists()){
				if (!mediaStorageDir.mkdirs()){
					Log.d(logTag, "failed to create directory");
					return null;
				}
			}
		    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		    if (type == 1){
		        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
		    }
		}
	    return mediaFile;
	}
	
	private void launchCropper() {
		// The 500x500 output goes back to imageUri itself, so the working file is replaced in
		// place.
		CropImageIntentBuilder crop = new CropImageIntentBuilder(500, 500, imageUri);
		crop.setOutlineColor(getResources().getColor(R.color.main_fest_color));
		crop.setSourceImage(imageUri);
		startActivityForResult(crop.getIntent(this), 2);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedState) {
		if (imageUri != null) {
			savedState.putString("image_name", imageUri.toString());
		}
		savedState.putBoolean("opened_from_outside", openedFromOutside);
		
		super.onSaveInstanceState(savedState);
	}
}
