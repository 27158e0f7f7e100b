/*
 * Updates a tiled map in the background from the update manifest. When this configuration's
 * manifest entry has a higher version, every zip named under MapTileURLs is downloaded and
 * unpacked into a version-specific folder. Bounds, zoom, KML URLs, path and version are then saved
 * to this configuration and to every stored configuration with the same two file names. Progress
 * and the final result go to the optional MapTaskListener. The result arrives on the UI thread,
 * while progress is sent from the worker thread.
 */
package com.bridania.master.map.update;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.util.AppContext;
import com.bridania.master.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUpdateTask extends AsyncTask<Object, Object, Boolean> {

     private static final String TAG = MapUpdateTask.class.getSimpleName();

     /**
      * May be null; every callback checks for that first.
      */
     private MapTaskListener listener;
     private MapConfiguration configuration;

     public MapUpdateTask(
             MapTaskListener listener,
             MapConfiguration configuration){
         this.listener = listener;
         this.configuration = configuration;
     }

     @Override
     protected void onPostExecute(Boolean result) {
          if(listener != null){
               listener.onFinished(result);
          }
     }

      @Override
      protected Boolean doInBackground(Object... lp) {

          // Get new map meta data ...
          String response = AppUtils.downloadString("http://assets.festival-maps.example/festapp/"
                + PreferenceProvider.getMainPrefs().getAppId()
                + "/mapupdate.json");


          // Stays true; a false result comes only from the early returns and the catch block. A
          // manifest with no newer version therefore reports success without changing anything.
          boolean success = true;


          // A missing or empty manifest counts as failure, and nothing is written.
          if(response == null || "".equalsIgnoreCase(response)){
               return false;
          }

          try {
               JSONObject jo = new JSONObject(response);
               // optJSONObject returns null instead of throwing when this configuration has no
               // entry.
               jo = jo.optJSONObject(configuration.getSecondaryFileName());

               if(jo == null){
                    return false;
               }

               // Get map meta data...
               if(jo != null){

                    // Pull out version number
                    int newVersion = jo.getInt("MapVersionNumber");

                    // Newer version: perform update. Download files
                    if(newVersion > configuration.getDataVersion()){
                         // Each key of MapTileURLs maps to the URL of one zip file, and
                         // downloadMapFiles treats each key as a zoom level.
                         JSONObject jsonObject =  jo.getJSONObject("MapTileURLs");

                         Iterator<String> keys = jsonObject.keys();
                         String path = downloadMapFiles(keys, jsonObject, newVersion);


                         Log.d(TAG, "Map Files saved under: " + path);
                         // Pull out config values and save to configuration
                         JSONObject config = jo.getJSONObject("MapConfiguration");

                         double swLat = config.getDouble("SWLat");
                         double swLon = config.getDouble("SWLon");
                         double neLat = config.getDouble("NELat");
                         double neLon = config.getDouble("NELon");

                         JSONArray array;

                         // kmlURLs is optional; when it is absent or JSON null the stored KML URLs
                         // are left unchanged, and otherwise the array is stored as its JSON text.
                         if(!config.isNull("kmlURLs")){
                             array = config.getJSONArray("kmlURLs");
                             configuration.setUpdateKmlUrls(array.toString());
                         }

                         configuration.setUpdateZoom(config.getLong("InitialZoom"));
                         configuration.setUpdateBounds(swLat, swLon, neLat, neLon);
                         // Update path for new data
                         configuration.setUpdatePath(path);
                         // Update version number
                         configuration.setUpdateVersionNumber(newVersion);

                         // All zips are unpacked before anything is saved, so a download error
                         // skips every save, though files already extracted stay on disk.
                         configuration.saveUpdate();


                         // Other stored configurations with the same file name and secondary file
                         // name get the same values, so they all switch to the new folder
                         // together.
                         List<MapConfiguration> allConfs = MapConfiguration.dao.getAllConfigurations();
                         for (MapConfiguration conf : allConfs) {

                             if (conf.getFileName().equals(configuration.getFileName()) &&
                                     conf.getSecondaryFileName().equals(configuration.getSecondaryFileName())) {

                                 conf.setUpdateZoom(config.getLong("InitialZoom"));
                                 conf.setUpdateBounds(swLat, swLon, neLat, neLon);
                                 conf.setUpdateKmlUrls(configuration.getKmlUrls());
                                 conf.setUpdatePath(path);
                                 conf.setUpdateVersionNumber(newVersion);

                                 conf.saveUpdate();

                             }

                         }
                    }
               }


          }catch (Exception e){
               // Any exception, including a required key missing from the entry, ends the task
               // with false.
               Log.e(TAG, "Error running update:", e);
               return false;
          }

          return success;
      }

      /**
       * Returns the target folder: the files directory, then getDataDirectoryPath, then the
       * version number appended with no separator, so version 7 gives a path ending in 7. Entries
       * inside each zip are resolved under this folder.
       */
      private String downloadMapFiles(Iterator<String> keys, JSONObject jo, int versionNumber)
            throws IOException, JSONException {

          int count;
          // One 2 KB buffer is shared by every entry copy.
          byte data[] = new byte[2048];

          String path = AppContext.getContext().getFilesDir().getAbsolutePath()
                + configuration.getDataDirectoryPath()
                + versionNumber;

          List<String> zooms = new ArrayList<String>();

          while(keys.hasNext()){
               zooms.add(keys.next());
          }

          int size = zooms.size();

          if(listener != null){
               listener.onProgress(0);
          }

          // Progress is the share of zips already started. With 4 zips it reports 0, 25, 50 and
          // 75, so 100 is never sent from here, and 0 is sent twice.
          for(int i = 0; i<zooms.size(); i++){

               float division = (float)i / size;
               int progress = (int) (division*100);
               Log.d(TAG+"percent", "percent: " + progress);

               if(listener != null){
                    listener.onProgress(progress);
               }
               String zoomLevel = zooms.get(i);
               String string = jo.getString(zoomLevel);
               URL url = new URL(string);
               Log.d(TAG, "URL("+zoomLevel+"): " + url.toString());
               InputStream input;
               try {
                     // A FileNotFoundException from the server skips only this zip; other I/O
                     // errors propagate and fail the whole task.
                     input = url.openStream();
               } catch(FileNotFoundException fnfe) {
                     // Missing file on the server; skip it.
                     Log.e(TAG, "File not on server!...", fnfe);
                     continue;
               }

               ZipInputStream zin = new ZipInputStream(new BufferedInputStream(input));
               ZipEntry ze;
               try {

               while((ze = zin.getNextEntry()) != null){
                    String mapdir = path + File.separator + ze.getName();
                    // Entries whose path contains "MACOSX" are skipped entirely.
                    if (!mapdir.contains("MACOSX")) {
                        Log.d(TAG, "Extracting: " + ze.getName() + "...");

                        File f = new File(mapdir);

                        // Rejects entries such as "../x" whose canonical path lies outside the map
                        // folder.
                        if (!isInsideDirectory(new File(path), f)) {
                            Log.w(TAG, "Skipping entry outside map folder: " + ze.getName());
                            zin.closeEntry();
                            continue;
                        }

                        // An existing file with the entry's name is removed first so the entry
                        // replaces it.
                        if (f.exists()) {
                            Log.d(TAG, "The Entry already exits!, so deleting..");
                            f.delete();
                        }

                        if (!ze.isDirectory()) {
                            Log.d(TAG, "The Entry is a file..");
                            FileOutputStream output = new FileOutputStream(f);
                            BufferedOutputStream out = new BufferedOutputStream(output, data.length);
                            // If the copy throws, the partly written file is deleted after the
                            // stream closes.
                            boolean written = false;
                            try {
                            while ((count = zin.read(data, 0, data.length)) != -1) {
                                out.write(data, 0, count);
                            }

                            out.flush();
                            written = true;
                            } finally {
                                out.close();
                                if (!written) {
                                    f.delete();
                                }
                            }


                        } else {
                            Log.d(TAG, "The Entry is a directory..");
                            // We have an empty folder, just create it.
                            f.mkdirs();
                        }

                        zin.closeEntry();
                    }
               }

               } finally {
               // Close everything
               zin.close();
               }

               Log.d(TAG, "--------------------------------");
               Log.d(TAG, "Unzipping completed..");

          }

          return path;
     }

     /**
      * Compares canonical paths, which resolve "..", so a file counts as inside only if it is the
      * folder itself or sits below it. The appended separator stops a sibling such as ".../maps70"
      * from matching ".../maps7".
      */
     private static boolean isInsideDirectory(File dir, File file) throws IOException {
          String base = dir.getCanonicalPath();
          String target = file.getCanonicalPath();
          return target.equals(base) || target.startsWith(base + File.separator);
     }

}
