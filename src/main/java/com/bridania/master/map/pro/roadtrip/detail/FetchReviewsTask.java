/*
 * Downloads the reviews for one pin on a background thread, then reports the result on the UI
 * thread. The server's reviews endpoint returns a gzip-compressed body, which is unzipped, read as
 * text and parsed into a ReviewList. The result is null whenever anything fails: the stream could
 * not be opened, reading failed, or the JSON was malformed. onPostExecute turns null into
 * onReviewsFailed and anything else into onReviewsLoaded.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchReviewsTask extends AsyncTask<Void, Void, ReviewList> {
    private ReviewsCallback callback;
    private ProRoadtripPinRequester.RoadtripPin pin;

    public FetchReviewsTask(ReviewsCallback callback, ProRoadtripPinRequester.RoadtripPin pin) {
        this.callback = callback;
        this.pin = pin;
    }

    @Override
    protected ReviewList doInBackground(Void... voids) {
        InputStream endpoint;
        ReviewList reviewList = null;
        // The query asks for up to 999 reviews of this pin in one request.
        String reviewsEndpoint = PreferenceProvider.getMainPrefs().getServerUrl() + "/api/MapPin.svc/reviews?vid=" + pin.id + "&count=999";
        Log.d(ProRoadtripPinRequester.TAG, "Downloading reviews from " + reviewsEndpoint);
        // A null stream skips all parsing and leaves reviewList null, which is reported as a
        // failure.
        if((endpoint = AppUtils.openUrlStream(reviewsEndpoint)) == null) {
            Log.d(ProRoadtripPinRequester.TAG, "Endpoint was null");
        } else {
            try {
                GZIPInputStream unzipStream = new GZIPInputStream(endpoint);
                String responseBody = AppUtils.readString(unzipStream);
                AppUtils.closeQuietly((Closeable) endpoint);
                JSONObject responseJson = new JSONObject(responseBody);
                Log.d(ProRoadtripPinRequester.TAG, responseJson.toString());
                try {
                    ReviewList parsedReviews = new ReviewList();
                    JSONArray reviewArray = responseJson.getJSONArray("Reviews");
                    // optDouble yields NaN when AverageRating is absent, so callers may see NaN
                    // instead of 0.0.
                    parsedReviews.averageRating = responseJson.optDouble("AverageRating");
                    // One bad entry throws out of the loop and discards the whole list, because
                    // reviewList is assigned only after every entry has parsed.
                    for(int i = 0; i < reviewArray.length(); i++) {
                        parsedReviews.addReview(Review.fromJson(reviewArray.getJSONObject(i)));
                    }
                    reviewList = parsedReviews;
                } catch (JSONException e) {
                    Log.e(ProRoadtripPinRequester.TAG, "Error", e);
                }
            } catch (Exception e) {
                Log.e(ProRoadtripPinRequester.TAG, "Error", e);
            } finally {
                AppUtils.closeQuietly((Closeable) endpoint);
            }
        }
        return reviewList;
    }

    @Override
    protected void onPostExecute(ReviewList reviews) {
        // Runs on the UI thread, so the callback may touch views directly.
        if(reviews != null) {
            callback.onReviewsLoaded(reviews);
        } else {
            callback.onReviewsFailed();
        }
    }

}
