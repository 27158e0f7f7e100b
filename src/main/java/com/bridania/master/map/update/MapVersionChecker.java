/*
 * Checks in the background whether the update manifest holds a newer map version for this
 * configuration, and reports a boolean to the listener on the UI thread.
 */
package com.bridania.master.map.update;

import android.os.AsyncTask;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapType;
import com.bridania.master.util.AppUtils;

import org.json.JSONObject;

public class MapVersionChecker extends AsyncTask<Object, Object, Boolean> {

     private MapUpdateListener listener;
     private MapConfiguration configuration;

     public MapVersionChecker(
             MapUpdateListener listener,
             MapConfiguration configuration){
         this.listener = listener;
         this.configuration = configuration;
     }

     @Override
     protected void onPreExecute() {
          super.onPreExecute();
     }

      @Override
      protected Boolean doInBackground(Object... lp) {

          String response = AppUtils.downloadString("http://assets.festival-maps.example/festapp/" + PreferenceProvider.getMainPrefs().getAppId() +"/mapupdate.json");

          if(response == null){
               return false;
          }

          int newVersion;
          try {

              // Both branches read MapVersionNumber from the entry named by the secondary file
              // name. For SimpleFest maps a missing entry throws inside the try; otherwise the
              // code returns false directly, so either way the result is false.
              if (this.configuration == null || configuration.getMapType() == MapType.SimpleFest) {
                  JSONObject mapJO = new JSONObject(response).optJSONObject(configuration.getSecondaryFileName());
                  newVersion = mapJO.getInt("MapVersionNumber");
              } else {
                  JSONObject json = new JSONObject(response).optJSONObject(configuration.getSecondaryFileName());
                  if (json == null) return false;
                  newVersion = json.getInt("MapVersionNumber");
              }

          }catch (Exception e){
              e.printStackTrace();
              return false;
          }

          // True only when the remote version is strictly greater, for example 6 against 5; equal
          // versions give false.
          return newVersion > configuration.getDataVersion();
      }

      @Override
      protected void onPostExecute(Boolean result) {
           listener.onUpdateResult(result);
      }
}
