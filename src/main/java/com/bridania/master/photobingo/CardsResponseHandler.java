/*
 * Parses the card download into BingoCards. It reads the "official" and then the "random" object,
 * and each one's "cards" string array and "centerCard". Any parse error is printed and swallowed.
 */
package com.bridania.master.photobingo;

import com.android.volley.Response.Listener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CardsResponseHandler implements Listener<JSONObject> {
	
	@Override
	public void onResponse(JSONObject json) {
		
		try {
			List<String> officials 	= new ArrayList<String>();
			List<String> randoms 	= new ArrayList<String>();
			
			// Parse official cards
			JSONObject officialObj 	= json.getJSONObject("official");
			JSONArray grid 			= officialObj.getJSONArray("cards");
			
			for(int ii = 0; ii < grid.length(); ii++) {
				officials.add(grid.getString(ii));
			}
			
			// The official values are stored before the random object is read, so a malformed
			// "random" section still updates the official cards but keeps the old random ones.
			BingoCards.officialCards 	= officials;
			BingoCards.officialCenterCard = officialObj.getString("centerCard");
			
			// Parse randomized cards
			JSONObject randomObj 	= json.getJSONObject("random");
			grid 					= randomObj.getJSONArray("cards");
			for(int ii = 0; ii < grid.length(); ii++) {
				randoms.add(grid.getString(ii));
			}
			
			BingoCards.randomCards 	= randoms;
			BingoCards.randomCenterCard = randomObj.getString("centerCard");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
