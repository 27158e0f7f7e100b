/*
 * Renders the bingo card into one square bitmap off the UI thread, saves it, and then shows a
 * share dialog or an error alert. onPreExecute and showSaveResult bracket the work by setting and
 * clearing the fragment's submitting flag and refreshing the options menu. The dialog's listeners
 * reach the fragment through this task's field.
 */
package com.bridania.master.photobingo;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.R;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.util.AppUtils;

@SuppressWarnings("rawtypes")
class SaveBingoCardTask extends AsyncTask {
	
	/**
	 * Shared with the dialog listeners, which use it to dismiss the dialog and share the image.
	 */
	final PhotoBingoFragment fragment;
	
	SaveBingoCardTask(PhotoBingoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return saveBingoCard(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showSaveResult((Uri)result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Marks a save in progress before the background work starts.
		fragment.submitting = true;
		
		fragment.getActivity().supportInvalidateOptionsMenu();
	}
	
	protected Uri saveBingoCard(Object... params) {
		Uri outlet = null;
		
		try {
			// Small screens get a 480-pixel card, and others get 960.
			int width = 960;
			if(AppUtils.isSmallScreen()) width = 480;
			
			Bitmap saveBitmap = Bitmap.createBitmap(width, width, AppUtils.getBitmapConfig());
			Canvas canvas = new Canvas(saveBitmap);
			
			Bitmap placeholderBitmap = fragment.loadPlaceholderBitmap();
			
			// A null source rectangle draws the whole placeholder, scaled to fill the card.
			canvas.drawBitmap(placeholderBitmap, null, new Rect(0, 0, width, width), null);
			
			// Cells whose bitmap is null or recycled are skipped, so the placeholder shows through
			// there.
			for(int ii = 0; ii < fragment.cellBitmaps.length; ii++) {
				if(fragment.cellBitmaps[ii] != null && !fragment.cellBitmaps[ii].isRecycled()) {
					// The bounds table must match the canvas size: 480 uses smallCellBounds, and
					// any other width uses largeCellBounds.
					canvas.drawBitmap(fragment.cellBitmaps[ii], null,
								((width == 480) ? PhotoBingoFragment.smallCellBounds[ii]: PhotoBingoFragment.largeCellBounds[ii]),
								null);
				}
			}
			
			Analytics.sendEvent(fragment.getActivity(), 
					fragment.getString(R.string.analytics_category_bingo), 
					fragment.getString(R.string.analytics_action_save));
			
			// Saves the bitmap through the fragment, and its URI becomes the task result.
			outlet = fragment.saveBitmapToUri(saveBitmap);
			
			saveBitmap.recycle();
			
		} catch(OutOfMemoryError e) {
			// Out-of-memory and other failures both give a null result, which leads showSaveResult
			// to the error alert.
			Log.e("PhotoBingoActivity", "Error in Bingo!", e);
			outlet = null;
		} catch(Exception e) {
			Log.e("PhotoBingoActivity", "Error in Bingo!", e);
			outlet = null;
		}
		
		return outlet;
	}
	
	/**
	 * Shows the share dialog for the saved card, or an error alert if saving failed.
	 */
	protected void showSaveResult(Uri uri) {
		super.onPostExecute(uri);
		
		// A non-null URI means the save succeeded.
		if(uri != null) {
			View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(Layout.photo_bingo_card_saved_dialog, null);
			
			TextView yesTv = (TextView)dialogView.findViewById(R.id.photo_bingo_saved_msg);
			yesTv.setText(fragment.getString(R.string.photo_bingo_saved_share_msg,
					fragment.getString(R.string.SP_INSTAGRAM_NAME)));
			
			
			/* No button */
			dialogView.findViewById(R.id.photo_bingo_saved_btn_no).setOnClickListener(new DismissClickListener(this));
			
			/* Yes button */
			dialogView.findViewById(R.id.photo_bingo_saved_btn_yes).setOnClickListener(new ContinueClickListener(this));
			
			/* Share Button */
			try {
				// If resolving the button's resource field throws NoSuchFieldError, the dialog is
				// still shown without that listener.
				dialogView.findViewById(R.id.photo_bingo_saved_btn_share).setOnClickListener(new ShareClickListener(this, uri));
				
			} catch (NoSuchFieldError exe) {}
			
			/* Specific Share button (instagram) */
			try {
				// The button label and the message both take the same Instagram name string.
				Button instagramBtn = (Button)dialogView.findViewById(R.id.photo_bingo_saved_btn_instagram);
				instagramBtn.setText(fragment.getString(R.string.photo_bingo_saved_share_btn,
						fragment.getString(R.string.SP_INSTAGRAM_NAME)));
				
				instagramBtn.setOnClickListener(new ShareInstagramClickListener(this, uri));				
			} catch (NoSuchFieldError e){}
			
			fragment.showDialog(dialogView);
			
		} else {
			
			// Requests garbage collection before the error alert, after a possible out-of-memory
			// failure.
			System.gc();
			new AlertDialog.Builder(fragment.getActivity())
				.setTitle("Save Error")
				.setMessage("Sorry, the application encountered an error.\nPlease Try Again.")
				.setNeutralButton("OK", null)
				.create()
				.show();
		}
		
		// Clears the flag on both the success and the error path, then refreshes the menu again.
		fragment.submitting = false;
		
		fragment.getActivity().supportInvalidateOptionsMenu();
	}
}
