/*
 * Maps one review object onto plain fields. Missing keys give 0 or an empty string, and dateTime
 * keeps the raw long value from the server.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import org.json.JSONObject;

public class Review {
    public long dateTime;
    public int rating;
    public String title;
    public String text;

    public static Review fromJson(JSONObject json) {
        Review review = new Review();
        review.dateTime = json.optLong("ReviewDateTime");
        review.rating = json.optInt("Rating");
        review.title = json.optString("Title");
        review.text = json.optString("ReviewText");
        return review;
    }
}
