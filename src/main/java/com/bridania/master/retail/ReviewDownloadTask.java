/*
 * Downloads a vendor's reviews as gzip-compressed JSON on a background thread and writes them to
 * the VendorReviews table. It also rebuilds the review count and rating columns of each MapPinItem
 * those reviews name, then calls the ReviewsListener on the main thread. The first argument to
 * execute is the POI id. doInBackground calls downloadReviews, which calls storeReviews, which
 * calls clearReviews, resets the counters, then calls insertReview once per review. Errors are
 * logged and swallowed, and the result passed on is null, so the listener is called after every
 * run.
 */
package com.bridania.master.retail;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewDownloadTask extends AsyncTask<Long, Void, JSONObject> {

	private static final String TAG = ReviewDownloadTask.class.getSimpleName();
	/**
	 * Must be non-null: onDownloadFinished calls it with no check.
	 */
	private ReviewsListener listener;
	List<Long> vendorIds = null;

	@Override
	protected JSONObject doInBackground(Long... params) {
		return downloadReviews(params);
	}

	@Override
	protected void onPostExecute(JSONObject jsonString) {
		onDownloadFinished(jsonString);
	}

	public ReviewDownloadTask(ReviewsListener listener) {
		this.listener = listener;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
	/**
	 * params[0] is the POI id, used in the query string and for the ModelCore lookup. It is read
	 * before the try, so an empty params array throws instead of being logged. Every path returns
	 * null.
	 */
	protected JSONObject downloadReviews(Long... params) {

		String url = PreferenceProvider.getMainPrefs().getApiBaseUrl() +
				"/api/MapPin.svc/reviews?vid=" + params[0] +
				"&count=999";

		Log.d(TAG, "Downloading reviews from " + url);
		InputStream reviewStream = AppUtils.openUrlStream(url);

		if(reviewStream == null) {
			Log.d(TAG, "Endpoint was null");
		}
		else {
			try {
				// The response body is read as gzip. A body that is not gzip makes this or the
				// read throw, and the catch below logs it, so nothing is stored.
				GZIPInputStream unzippedStream = new GZIPInputStream(reviewStream);
				String reviewString = AppUtils.readString(unzippedStream);
				// The finally below also closes the stream, which covers an exception thrown
				// before this line.
				AppUtils.closeQuietly((Closeable) reviewStream);

			    POI vendor = (POI) ModelCore.getInstance().getModel(Model.ModelType.POI, params[0]);

				Log.d(TAG, "Downloading reviews for POI with id = " + params[0]);

				JSONObject reviewJson = new JSONObject(reviewString);

				Log.d(TAG, reviewJson.toString());

				// The vendor id comes from the cached POI model. If that lookup returns null, this
				// line throws into the catch and no review is stored.
				storeReviews(vendor.getId(), reviewJson);

				JSONArray jArray = reviewJson.getJSONArray("Reviews");
				int num_reviews = jArray.length();

				Log.d(TAG, "There are " + num_reviews + " reviews");

				Log.d(TAG, "JSON: " + reviewJson);                
				
			}
			catch(Exception e) {
				Log.e(TAG, "Error", e);
			}
			finally {
				AppUtils.closeQuietly((Closeable) reviewStream);
			}
		}
		
	    return null;
	}
	/**
	 * Runs on the main thread via onPostExecute. up is always null, so the listener gets no data
	 * and must read the stored rows itself.
	 */
	protected void onDownloadFinished(JSONObject up) {
		super.onPostExecute(up);
		listener.onReviewsReady();
	}
	
	/**
	 * The JSON needs a "Reviews" array. If it is missing, getJSONArray throws before clearReviews,
	 * so the table and counters stay as they were.
	 */
	public void storeReviews(long vendorId, JSONObject json) {
		try {

			JSONArray reviews = json.getJSONArray("Reviews");
			int reviewCount = reviews.length();
			double averageRating = json.optDouble("AverageRating");


			// Runs before any insert, so old VendorReviews rows it removes are not mixed with this
			// batch.
			clearReviews();

			// All counters are zeroed in a separate pass before any insert. If the reset ran
			// inside the insert loop, a second review for the same item would wipe the count the
			// first one had just added. An item named twice is simply reset twice.
			ContentValues reset = new ContentValues();
			reset.put("NumberOfReviews", 0L);
			reset.put("MapPinItemAverageRating", 0L);
			for (int i = 0; i < reviews.length(); i++) {
				DatabaseProvider.getActiveDatabase().updateRowsWithArgs("MapPinItem", reset, "MapPinItemId=?", new String[]{reviews.getJSONObject(i).optString("MapPinItemId")});
			}

			for (int i = 0; i < reviews.length(); i++) {
				JSONObject review = reviews.getJSONObject(i);
				insertReview(vendorId, review);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Missing JSON fields become 0 through optLong and "" through optString. The review's
	 * MapPinItemId is stored in the MenuItemId column.
	 */
	private void insertReview(long vendorId, JSONObject review) {
		ContentValues values = new ContentValues();
		values.put("VendorId", vendorId);
		values.put("MenuItemId", review.optLong("MapPinItemId"));
		values.put("ReviewDateTime", review.optLong("ReviewDateTime"));
		values.put("Rating", review.optLong("Rating"));
		values.put("Title", review.optString("Title"));
		values.put("ReviewText", review.optString("ReviewText"));
		values.put("IsDirty", false);


		Database db = DatabaseProvider.getActiveDatabase();
		Cursor c = db.rawQueryWithArgs(
				"SELECT ReviewId FROM VendorReviews WHERE VendorId=?", 
				new String[]{String.valueOf(vendorId)});
		c.close();

		db.insertRow("VendorReviews", values);
		Log.i(TAG, "Inserting vendor review into database, id = " + vendorId);

		//increment the rating for this place/vendor
		c = db.query("MapPinItem", new String[]{"NumberOfReviews","MapPinItemAverageRating"}, "MapPinItemId=?", new String[]{review.optString("MapPinItemId")}, null, null, null);
		// If no MapPinItem row matches, the cursor is after the last row, so both values stay 0
		// and the update below changes nothing.
		c.moveToFirst();

		long numberOfReviews = 0;
		long averageRating = 0;

		if(!c.isAfterLast()){
			numberOfReviews = c.getLong(c.getColumnIndex("NumberOfReviews"));
			averageRating = c.getLong(c.getColumnIndex("MapPinItemAverageRating"));
		}
		c.close();
		values.clear();
		values.put("NumberOfReviews",numberOfReviews+1);
		
		// Adds this review's Rating to the stored value. After the reset, ratings 4 then 5 for one
		// item give NumberOfReviews 2 and MapPinItemAverageRating 9.
		values.put("MapPinItemAverageRating",averageRating+review.optLong("Rating"));

		DatabaseProvider.getActiveDatabase().updateRowsWithArgs("MapPinItem",values,"MapPinItemId=?",new String[]{review.optString("MapPinItemId")});
	}

	/**
	 * Passes a null selection to deleteRows on the active database.
	 */
	public void clearReviews() {		
		DatabaseProvider.getActiveDatabase().deleteRows("VendorReviews", (String) null);
	}
}
