/*
 * Builds post values from JSON objects. parseList walks an array, calls parse2 on each element and
 * keeps only the non-null results, so empty posts are silently dropped. The private constructor
 * leaves parse2 as the only way to obtain an instance.
 */
package com.bridania.master.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPost {
	private String message;
	private String picture;
	private String link;
	private Date createdTime;
	private String fromName;
	private String icon;
	private String postId;
	
	public static FacebookPost parse2(JSONObject postItemJson) throws JSONException {
		FacebookPost post = new FacebookPost();

		post.message = postItemJson.optString("message");
		post.picture = postItemJson.optString("picture");
		post.link = postItemJson.optString("link");
		
		// optString yields an empty string for an absent key, so a post with no message, picture
		// or link, whether absent or blank, returns null here instead of an object.
		if (TextUtils.isEmpty(post.message) && TextUtils.isEmpty(post.picture) && TextUtils.isEmpty(post.link)) {
			return null;
		}
		
		try {
			// A time that fails to parse is only logged and leaves createdTime null, yet the post
			// is still returned; an absent created_time key throws JSONException instead, because
			// getString is used.
			String postTime = postItemJson.getString("created_time");
			post.createdTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",Locale.US).parse(postTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// The keys from, from.name and id are required, and a missing one throws JSONException,
		// which aborts parseList for the whole array.
		JSONObject fromJson = postItemJson.getJSONObject("from");
		post.fromName = fromJson.getString("name");
		
		post.icon = postItemJson.optString("icon");
		post.postId = postItemJson.getString("id");
		
		return post;
	}
	
	public static List<FacebookPost> parseList(JSONArray postsJson) throws JSONException {
		// The capacity is only a size hint, since skipped posts leave the list shorter than the
		// array.
		ArrayList<FacebookPost> posts = new ArrayList<FacebookPost>(postsJson.length());
		FacebookPost post;
		
		for (int i=0; i<postsJson.length(); i++) {
			JSONObject postItemJson = postsJson.getJSONObject(i);
			post = parse2(postItemJson);
			if (post != null) {
				posts.add(post);
			}
		}
		
		return posts;
	}
	
	private FacebookPost() {
		
	}

	public String getMessage() {
		return message;
	}
	public String getPicture() {
		return picture;
	}
	public String getLink() {
		return link;
	}
	public Date getCreatedTime() {
		return createdTime;
	}
	public String getFromName() {
		return fromName;
	}
	public String getPostId() {
		return postId;
	}
}
