/*
 * Downloads the reviews of one event from the server in the background and replaces that event's
 * stored reviews. doInBackground passes the id array to fetchReviews, which reads a
 * gzip-compressed JSON response and hands it to saveReviews. saveReviews deletes the event's old
 * EventReviews rows, resets the counters on its Events row, then inserts each review and updates
 * those counters. fetchReviews always returns null, and onPostExecute calls the listener anyway,
 * so the listener hears of completion whether the download or parsing succeeded or failed. Only
 * the first id in the array is used.
 */
package com.bridania.master.lineup.event;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewFetcher extends AsyncTask {
    private static final String TAG = ReviewFetcher.class.getSimpleName();
    private List<Long> pendingIds = null;
    private ReviewFetchListener listener;

    @Override
    protected Object doInBackground(Object[] args){
        // The executed arguments must be a real Long[] array, as EventReviewFragment passes. Any
        // other array type fails this cast.
        return fetchReviews((Long[]) args);
    }

    @Override
    protected void onPostExecute(Object object) {
        onResult((JSONObject) object);
    }

    public ReviewFetcher(ReviewFetchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected JSONObject fetchReviews(Long... param) {
        final String serverUrl = PreferenceProvider.getMainPrefs().getServerUrl();
        // Asks for up to 999 reviews for the event whose id is the first parameter.
        final String endpoint = serverUrl + "/api/Event.svc/reviews?vid=" + param[0] + "&count=" + 999;
        Log.d(TAG, "Downloading reviews from " + endpoint);
        InputStream is = AppUtils.openUrlStream(endpoint);
        JSONObject json;

        // When no stream opens, nothing is stored and the stored reviews stay as they were.
        if(is == null) {
            Log.d(TAG, "Endpoint was null");
        }else {
            InputStream gzipInputStream = null;
            try {
                gzipInputStream = new GZIPInputStream(is);
                String jsonString = AppUtils.readString(gzipInputStream);
                AppUtils.closeQuietly((Closeable) is);

                Event event = (Event) ModelCore.getInstance().getModel(ModelType.EVENT, param[0]);
                Log.d(TAG, "Downloading reviews for Event with id = " + param[0]);
                json = new JSONObject(jsonString);
                Log.d(TAG, json.toString());
                // getJSONArray throws if "Reviews" is missing, and the catch below then ends the
                // fetch before anything is saved.
                int sstring = json.getJSONArray("Reviews").length();
                Log.d(TAG, "There are " + sstring + " reviews");
                Log.d(TAG, "JSON: " + json);
                saveReviews(event.getId(), json);
            } catch (Exception e) {
                Log.e(TAG, "Error", e);
            } finally {
                if(gzipInputStream != null) AppUtils.closeQuietly((Closeable) gzipInputStream);
                AppUtils.closeQuietly((Closeable) is);
            }
        }
        return null;
    }

    protected void onResult(JSONObject result) {
        super.onPostExecute(result);
        listener.onFetchComplete();
    }

    public void saveReviews(long db_id, JSONObject object) {
        try {
            JSONArray reviews = object.getJSONArray("Reviews");
            int e = reviews.length();
            double rating = object.optDouble("AverageRating");
            // Old reviews are deleted even when the response holds none, so an empty list clears
            // what the event had stored.
            deleteReviews(db_id);
            // The counters are reset only when there is a review, on the row matched by the first
            // review's own "EventId" value rather than by db_id.
            if(e > 0) {
                ContentValues reset = new ContentValues();
                reset.put("NumberOfReviews", Long.valueOf(0L));
                reset.put("AverageRating", Long.valueOf(0L));
                DatabaseProvider.getActiveDatabase().updateRowsWithArgs("Events", reset, "EventId=?", new String[]{reviews.getJSONObject(0).optString("EventId")});
            }

            for(int i = 0; i < reviews.length(); ++i) {
                Log.d(TAG, "ReviewFetcher - Saving review " + i);
                saveReview(db_id, reviews.getJSONObject(i));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inserts one review under db_id, then adds to the counters of the Events row matched by the
     * review's "EventId". NumberOfReviews grows by one, and the review's "AverageRating" value is
     * added to the AverageRating column. Starting from the reset values 0 and 0, two reviews
     * carrying 4 and 5 leave 2 and 9.
     */
    private void saveReview(long db_id, JSONObject json) {
        ContentValues row = new ContentValues();
        row.put("EventId", Long.valueOf(db_id));
        row.put("Rating", Long.valueOf(json.optLong("Rating")));
        row.put("ReviewTitle", json.optString("ReviewTitle"));
        row.put("ReviewText", json.optString("ReviewText"));
        row.put("CreatedOn", Long.valueOf(json.optLong("ReviewDateTime")));
        // New rows are marked as not dirty, since they come straight from the server.
        row.put("IsDirty", Boolean.valueOf(false));
        Database db = DatabaseProvider.getActiveDatabase();
        db.insertRow("EventReviews", row);
        Log.i(TAG, "Inserting vendor review into database, id = " + db_id);
        Cursor cursor = db.query("Events", new String[]{"NumberOfReviews", "AverageRating"}, "EventId=?", new String[]{json.optString("EventId")}, null, null, null);
        long reviews = 0L;
        long totalRating = 0L;

        try {
            cursor.moveToFirst();
            // If no Events row matches, both counters start from 0.
            if(!cursor.isAfterLast()) {
                reviews = cursor.getLong(cursor.getColumnIndex("NumberOfReviews"));
                totalRating = cursor.getLong(cursor.getColumnIndex("AverageRating"));
            }
        } finally {
            cursor.close();
        }

        row.clear();
        row.put("NumberOfReviews", Long.valueOf(reviews + 1L));
        row.put("AverageRating", Long.valueOf(totalRating + json.optLong("AverageRating")));
        Database imageDb = DatabaseProvider.getActiveDatabase();
        imageDb.updateRowsWithArgs("Events", row, "EventId=?", new String[]{json.optString("EventId")});
    }

    /**
     * Removes every stored review whose EventId equals the given id.
     */
    public void deleteReviews(long id){
        Database db = DatabaseProvider.getActiveDatabase();
        db.deleteRowsWithArgs("EventReviews", "EventId=?", new String[]{String.valueOf(id)});
    }
}
