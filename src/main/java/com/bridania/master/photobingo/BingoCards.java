/*
 * Holds the bingo card texts downloaded from a fixed URL. fetchCards queues a request whose
 * response handler fills the static lists and center cards, and whose error handler only logs.
 * Each getter returns null until a response has been parsed. The list getters shuffle the stored
 * list in place each time they are called.
 */
package com.bridania.master.photobingo;

import android.content.Context;

import com.bridania.master.util.LanguageHelper;

import java.util.Collections;
import java.util.List;

public class BingoCards {
	
	static final String TAG = BingoCards.class.getSimpleName();
	
	static List<String> officialCards, 
						randomCards;
	
	static String		officialCenterCard,
						randomCenterCard;
	
	private static final String CARDS_URL = LanguageHelper.getPhotoBingoUrl();
	
	private static com.android.volley.RequestQueue requestQueue;
	
	public static final synchronized void fetchCards(Context context) {
		// The queue is built once from the application context and then reused; synchronized keeps
		// concurrent first calls from each creating one.
		if(requestQueue == null) {
			requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
		}
		// Method 0 is Volley's GET, and the fields are filled later, when the response arrives.
		requestQueue.add(new com.android.volley.toolbox.JsonObjectRequest(0,
									CARDS_URL,
									new CardsResponseHandler(), 
									new CardsErrorHandler()));
	}
	
	public static List<String> getOfficialCards(Boolean first9Only) {
		List<String> cardList = null;
		
		if(officialCards != null) {
			Collections.shuffle(officialCards);
			
			// Example: with 12 cards and first9Only true, this returns a 9-entry sublist backed by
			// the shuffled list; with 8 cards, it returns the whole list.
			if(officialCards.size() > 8 && first9Only) {
				cardList = officialCards.subList(0, 9);
			} else {
				cardList = officialCards;
			}
		}
		
		return cardList;
	}
	public static String getOfficialCenterCard() {
		return officialCenterCard;
	}
	
	public static List<String> getRandomCards(Boolean first9Only) {
		List<String> cardList = null;
		
		if(randomCards != null) {
			Collections.shuffle(randomCards);
			
			if(randomCards.size() > 8 && first9Only) {
				cardList = randomCards.subList(0, 9);
			} else {
				cardList = randomCards;
			}
		}
		
		return cardList;
	}
	
	public static String getRandomCenterCard() {
		return randomCenterCard;
	}
}
