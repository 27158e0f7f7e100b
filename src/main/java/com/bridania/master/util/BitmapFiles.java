/*
 * Writes bitmaps as PNG files in the app's private storage and reads them back by file name,
 * closing streams without throwing. deleteFile takes a full path instead of a file name.
 */
package com.bridania.master.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class to handle bitmap save & load to file storage
 * 
 */
public class BitmapFiles {

	private static final String TAG = BitmapFiles.class.getSimpleName();

	public static boolean saveBitmap(final Context context, String filename, Bitmap bitmap) {
		boolean success = false;
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any existing file of the same name.
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			Log.d(TAG, "Finished writing bitmap to file: " + filename);
			// success is set once compress has returned without throwing.
			success = true;
		} catch (Exception e) {
			Log.w(TAG, e);
		} finally {
			closeQuietly(fos);
		}
		return success;
	}

	public static Bitmap loadBitmap(final Context context, String filename) {
		Bitmap bitmap = null;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		FileInputStream fis = null;

		try {
			fis = context.openFileInput(filename);
			// decodeStream returns null for data it cannot decode; only FileNotFoundException is
			// caught here.
			bitmap = BitmapFactory.decodeStream(fis);
			Log.d(TAG, "Finished reading bitmap from file: " + filename);
		} catch (FileNotFoundException e) {
			Log.w(TAG, e);
		} finally {
			closeQuietly(fis);
		}
		return bitmap;
	}

	public static void closeQuietly(final InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
                e.printStackTrace();
			}
		}
	}

	public static void closeQuietly(final OutputStream outputStream) {
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
                e.printStackTrace();
			}
		}
	}

	public static void deleteFile(String filepath) {
		try {
			File file = new File(filepath);
			// The boolean result of delete is ignored, so a missing file passes silently.
			file.delete();
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
}
