/*
 * AsyncTask that uses AndroidSVG to parse an SVG asset in the background and render it to a
 * Picture. On the UI thread it then draws the picture into an ARGB_8888 bitmap and sets that on
 * the FestSVGImageView. Parse and IO failures are logged and give null, which leaves the view
 * untouched.
 */
package com.bridania.master.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.util.Log;

import com.caverock.androidsvg.SVGParseException;
import com.caverock.androidsvg.SVG;

import java.io.FileNotFoundException;
import java.io.IOException;

class SvgLoadTask extends AsyncTask<String, Void, Picture> {
	
	final FestSVGImageView imageView;
	
	SvgLoadTask(FestSVGImageView imageView) {
		this.imageView = imageView;
	}
	
	@Override
	protected Picture doInBackground(String... param) {
		return loadSvg(param);
	}
	
    protected Picture loadSvg(String... param) {
    	SVG d = null;
    	String file = param[0];
    	
        try {

        	 // param[0] is a path relative to the app's assets folder.
        	 d = SVG.getFromAsset(this.imageView.getContext().getAssets(), file);
        	 return d.renderToPicture();

        } catch (SVGParseException e) {
            Log.e("SVGImageView", "Error loading file " + file +": " + e.getMessage());
            return null;
        } catch (FileNotFoundException ex) {
            Log.e("SVGImageView", "File not found: " + file);
            return null;
        } catch (IOException ex) {
            Log.e("SVGImageView", "Unable to load asset file: " + file, ex);
            return null;
        }  
    }
    
    @Override
    protected void onPostExecute(Picture result) {
    	showPicture(result);
    }
    
	protected void showPicture(Picture p) {
		if (p != null) { 
			// The background tint is applied before the image is set, and onImageLoaded is called
			// last.
			this.imageView.applyBackgroundTint();
			PictureDrawable pd = new PictureDrawable(p);
			// The bitmap takes the picture's intrinsic size; createBitmap requires both dimensions
			// to be positive.
			Bitmap bitmap = Bitmap.createBitmap(pd.getIntrinsicWidth(), pd.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawPicture(pd.getPicture());
			BitmapDrawable bd = new BitmapDrawable(this.imageView.getResources(), bitmap);
			this.imageView.setImageDrawable(bd);
			this.imageView.onImageLoaded();
		}
	}
}
