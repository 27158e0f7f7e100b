/*
 * Background task that reads the first line of a File, parses it as a JSON object and passes the
 * result to a DialogHost on the main thread. Parameters are positional: params[0] is the File and
 * params[1] is the DialogHost, which is held weakly so that the task does not keep it alive. Any
 * exception while reading or parsing yields a null result.
 */
package com.instabug.library.dialog;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class JsonFileLoadTask extends
    AsyncTask<Object, Void, JSONObject> {
  private WeakReference<DialogHost> target;

  protected final JSONObject doInBackground(final Object... params) {
    return this.loadJson(params);
  }

  protected final void onPostExecute(final JSONObject result) {
    // A host that has been collected meanwhile gets no callback; a live host still receives a null
    // result.
    if (this.target.get() != null) {
      DialogHost.onJsonLoaded(this.target.get(), result);
    }

    super.onPostExecute(result);
  }

  private JSONObject loadJson(final Object... params) {
    try {
      this.target = new WeakReference<DialogHost>(
          (DialogHost) params[1]);
      final BufferedReader buf = new BufferedReader(
          new FileReader((File) params[0]));
      try {
        // Only the first line is read, so the whole JSON object must be written on a single line.
        final String jsonString = buf.readLine();
        final JSONObject jsonDialogDescription = new JSONObject(jsonString);
        return jsonDialogDescription;
      } finally {
        buf.close();
      }
    } catch (final Exception e) {
      return null;
    }
  }
}
