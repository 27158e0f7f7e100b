/*
 * Fetches the update manifest in the background. When the manifest lists a newer single image for
 * this configuration, it downloads that image scaled down to about screen size and stores it as a
 * JPEG in the cache directory. The new version and file URL are saved in the configuration. The
 * URL goes to the listener on the UI thread, or null when nothing was updated or a step failed.
 * The constructor writes the display size into static fields, so every instance uses the size from
 * the latest construction.
 */
package com.bridania.master.map.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.util.AppUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class MapImageDownloadTask extends
      AsyncTask<Object, Object, String> {
   private MapUrlListener listener;
   /**
    * Set to true after an image has been written; this class never resets it.
    */
   private static boolean updated = false;
   private static int screenHeight, screenWidth;
   private static final String TAG = MapImageDownloadTask.class.getSimpleName();
   private MapConfiguration configuration;
   private Context context;

   @Override
   protected String doInBackground(Object... lp) {
      return performDownload(lp);
   }

   @Override
   protected void onPostExecute(String result) {
      listener.onUrlReady(result);
   }

   public MapImageDownloadTask(Context context, Display display,
         MapUrlListener l, MapConfiguration configuration) {
      listener = l;
      this.context = context;
      screenHeight = display.getHeight();
      screenWidth = display.getWidth();
      this.configuration = configuration;
   }

   /**
    * Returns the new file URL only after a complete update. A null response, a missing entry or
    * key, an older or equal version, a failed decode or an I/O error all leave it null.
    */
   protected String performDownload(Object... lp) {
      String url = null;
      Bitmap checkImage;
      JSONObject mapImageJSONObject = null;
      Log.i(TAG, "Downloading initial data");
      String responseText = AppUtils
            .downloadString("http://assets.festival-maps.example/festapp/"
                  + String.valueOf(PreferenceProvider.getMainPrefs().getAppId()) + "/mapupdate.json");
      Log.i(TAG, "Finished downloading initial data");
      if (responseText == null) {
         Log.i(TAG, "Data download was null");
      } else {
         try {
            mapImageJSONObject = new JSONObject(responseText)
                  .getJSONObject(configuration.getSecondaryFileName());
            int newMapVersionNumber = mapImageJSONObject
                  .getInt("MapVersionNumber");
            long currentMapVersionNumber = configuration.getDataVersion();
            Log.i(TAG, "MapVersionNumber: " + newMapVersionNumber);
            Log.i(TAG, "CurrentMapVersionNumber: " + currentMapVersionNumber);
            // Example: a remote version of 5 against a stored data version of 4 triggers the
            // download; 4 against 4 does not.
            if (newMapVersionNumber > currentMapVersionNumber) {
               Log.i(TAG, "Performing map update.");
               String updatedImageURL = mapImageJSONObject.getString("SingleImageUrl");

               // This is the same cache file name that BasicMapFragment.loadMap looks up, so later
               // loads show the updated image.
               String filePath = configuration.getFileName();

               File file = new File( context.getCacheDir() + "/" + filePath );
               String absolutePath = file.getAbsolutePath();

               FileOutputStream outStream;
               BufferedOutputStream writer;

               Log.i(TAG, "Trying to download url: " + updatedImageURL);
               Log.i(TAG, "Downloaded url: " + updatedImageURL);

               checkImage = decodeSampledBitmap(
                       updatedImageURL,
                       screenHeight,
                       screenWidth);

               if (checkImage == null) {
                  Log.i(TAG, "BasicMapUpdated image is null!");
               } else {
                  Log.i(TAG, "BasicMapUpdated image is not null");
                  // Clears a same-named file from the app's private files directory and the old
                  // cache copy before writing the new one.
                  context.deleteFile(filePath);
                  file.delete();
                  outStream = new FileOutputStream(file);
                  writer = new BufferedOutputStream(outStream);
                  // The image is always re-encoded as JPEG at quality 50, whatever its source
                  // format.
                  checkImage.compress(Bitmap.CompressFormat.JPEG, 50, writer);

                  writer.flush();
                  writer.close();

                  updated = true;
                  Log.i(TAG, "Update completed.");

                  configuration.setUpdateVersionNumber(newMapVersionNumber);
                  url = "file://" + absolutePath;
                  configuration.setUpdatePath(url);
                  configuration.saveUpdate();
               }
            }

         } catch (JSONException e1) {
            e1.printStackTrace();
         } catch (MalformedURLException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }

      }
      return url;
   }

   /**
    * Opens the URL twice. The first decode only fills outHeight and outWidth; the second decodes
    * pixels with the sample size computed from them. Each stream is closed even when decoding
    * throws, and callers pass the screen height and width.
    */
   public Bitmap decodeSampledBitmap(String url, int height, int width){
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;

      InputStream boundsStream = AppUtils.openUrlStream(url);
      try {
         BitmapFactory.decodeStream(new SkippingInputStream(
                 boundsStream),
                 null, options);
      } finally {
         AppUtils.closeQuietly(boundsStream);
      }
      options.inSampleSize = calculateInSampleSize(options, height,
              width);
      options.inJustDecodeBounds = false;

      InputStream imageStream = AppUtils.openUrlStream(url);
      try {
         return BitmapFactory.decodeStream(
                 new SkippingInputStream(
                         imageStream),
                 null, options);
      } finally {
         AppUtils.closeQuietly(imageStream);
      }
   }

   /**
    * Returns 1 when the image fits within both limits, otherwise the smaller of the two rounded
    * ratios. Example: a 2000 by 3000 image against 800 by 480 gives a height ratio of round(2.5) =
    * 3 and a width ratio of round(6.25) = 6, so the result is 3.
    */
   public int calculateInSampleSize(
           BitmapFactory.Options options, int reqHeight, int reqWidth) {
      // Raw height and width of image
      final int height = options.outHeight;
      final int width = options.outWidth;

      Log.i(TAG, "Display height: " + reqHeight);
      Log.i(TAG, "Display Width: " + reqWidth);

      Log.i(TAG, "Online map height: " + height);
      Log.i(TAG, "Online map width: " + width);

      int inSampleSize = 1;


      if (height > reqHeight || width > reqWidth) {

         // Calculate ratios of height and width to requested height and width
         final int heightRatio = Math.round((float )height / (float) reqHeight);
         final int widthRatio = Math.round((float) width / (float) reqWidth);

         // Choose the smallest ratio as inSampleSize value, this will guarantee
         // a final image with both dimensions larger than or equal to the
         // requested height and width.

         inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
      }

      Log.i(TAG, "inSampleSize: " + inSampleSize);
      return inSampleSize;
   }
}
