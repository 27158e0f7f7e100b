/*
 * Cycles the sponsors stored in the database into an ImageView, one per call. A lazily created
 * singleton loads every row of the Sponsors table into a static list once and keeps a static
 * rotation index. showNextSponsor attaches a click listener, shows the cached bitmap or asks the
 * image loader for it, logs view events and advances the index. refreshImages fetches every
 * sponsor image into the loader with no target view.
 */
package com.bridania.master.lineup.a;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.model.Sponsor;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.util.ImageDatabase;
import com.bridania.master.util.ImageLoader2;

import java.util.ArrayList;

public class SponsorRotation {
	public static ImageLoader2 imageLoader;
	public static ArrayList<Sponsor> sponsors;
	public static int index;
	
	private static SponsorRotation instance;

	/**
	 * Synchronized so that the constructor, and with it the database load, runs only once when
	 * several threads call it.
	 */
	public static synchronized void ensureInstance(){
		if(instance == null){
			instance = new SponsorRotation();
			
		}
	}
	
	private SponsorRotation(){
		imageLoader = new ImageLoader2();
		index = 0;
		
		loadSponsors();
	}
	public static boolean hasSponsors(){
		ensureInstance();
		return (!sponsors.isEmpty());
	}
	
	public static synchronized Sponsor showNextSponsor(ImageView image, Context context){
		ensureInstance();
		
		// Wraps after the last sponsor; with three sponsors the index runs 0, 1, 2, 0. An empty
		// list makes get(0) throw, so this needs at least one sponsor.
		if (index == sponsors.size()) {
			index = 0;
		}

		Sponsor sponsor = sponsors.get(index);
		
		
		String notes = sponsor.getName();
		String web_address = sponsor.getUrl();

		image.setOnClickListener(new SponsorClickListener(context, sponsor, web_address));

		// The image already held in ImageDatabase is preferred; only a miss goes to the loader.
		Bitmap b = ImageDatabase.getBitmap(sponsor.getImage());

		if(b != null){
			image.setImageBitmap(b);
		}else{
			imageLoader.displayImage(sponsors.get(index).getImage(), image);
		}

		// Two view events are sent: one with literal category and action, one with the resource
		// strings.
		Analytics.sendEvent(context, "Sponsor", "View", sponsor.getName());
		Analytics.sendEvent(context, context.getResources().getString(ResourceIds2.analytics_category_sponsor), context.getResources().getString(ResourceIds2.analytics_action_view), sponsor.getName());

		index++;

		return sponsor;
	}

	/**
	 * Replaces the list with a new one filled from every row through Sponsor.table; the finally
	 * block closes the cursor even if a row fails to convert.
	 */
	private static void loadSponsors(){
		sponsors = new ArrayList<>();

		Cursor c = DatabaseProvider.getActiveDatabase().rawQuery("SELECT * FROM Sponsors");
		try {
			if(c.moveToFirst()){
				do{
					Sponsor sp = (Sponsor) Sponsor.table.fromCursor(c);
					sponsors.add(sp);
				}while(c.moveToNext());
			}

		}finally{
			c.close();
		}
	}
	
	/**
	 * Unlike the other statics this does not call ensureInstance, so before any instance exists
	 * sponsors is null and nothing is fetched.
	 */
	public static void refreshImages(){
		if(imageLoader == null){
			imageLoader = new com.bridania.master.util.ImageLoader2();
		}
		
		if(sponsors != null){
			for(int i=0; i < sponsors.size(); ++i){
				imageLoader.displayImage(sponsors.get(i).getImage(), (ImageView)null);
			}
		}
	}
	
}
