/*
 * Adapter that shows one row per event of the given event set. Each row holds the artist's name
 * and image, a likes count, and the number and pictures of shared schedules that include that
 * event. Positions, items and ids all come from fragmentEvents.events, with the event id as the
 * row id. Each row keeps a ScheduleViewHolder in its view tag, and the image loader fills the
 * artist and friend images.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.sharing.Schedule;
import com.bridania.master.sharing.ScheduleSharing;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

public class MyScheduleAdapter extends BaseDataAdapter {
	private static final String TAG = MyScheduleAdapter.class.getSimpleName();
	protected final Context						context;
	protected final LayoutInflater				inflater;
	protected ImageLoader2						imageLoader;
	protected final EventDataSet 				fragmentEvents;
	/**
	 * Shared schedules that getView searches for each event's attendees.
	 */
	private List<Schedule> schedules;
	
	@Override
	public Object getItem(int position) {
		return getEvent(position);
	}

	public MyScheduleAdapter(Context context, EventDataSet fragmentEvents, List<Schedule> schedules) {
		// Only the application context is stored; the inflater is built from the context as it was
		// passed in.
		this.context 			= context.getApplicationContext();
		this.inflater  			= LayoutInflater.from(context);
		this.imageLoader 		= new ImageLoader2();
		this.fragmentEvents 	= fragmentEvents;
		this.schedules = schedules;
	}

	@Override
	public int getCount() {
		return fragmentEvents.events.size();
	}

	public Event getEvent(int position) {
        return fragmentEvents.events.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return getEvent(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		// Populate basic data
	    ScheduleViewHolder holder;
	    // The holder stored in the tag lets recycled rows skip the view lookups.
	    if(v == null) {
			v = inflater.inflate(Layout.my_schedule_share_list_item, null);
			holder = new ScheduleViewHolder(v);
			v.setTag(holder);
		// Otherwise re-use an old view
	    } else {
	    	holder = (ScheduleViewHolder) v.getTag();
	    }
	    
	    // Grab the event
	    Event event = fragmentEvents.events.get(position);

	    // Get the artist
	    Artist artist = fragmentEvents.artistsById.get(event.getArtistId());
	    
	    //get friends going to the same event
	    List<Schedule> sch = ScheduleSharing.getInstance().getSchedulesForEvent(event.getId(), schedules);
	    
	    // Set Artist name
	    holder.nameText.setText(artist.getTitle());
	    
	    // Highlight the event in the my schedule color
	    if(artist.isInMySchedule()) {
	    	// Artists in the user's schedule take the scheduled-item colour from the action-bar
	    	// colour scheme; all other artists use the plain list colour.
	    	holder.nameText.setTextColor(ActionBarColors.getScheduledItemColor(context));
	    } else {
	    	holder.nameText.setTextColor(context.getResources().getColor(R.color.lineup_list_item_not_scheduled));
	    }

	    // Liked color
	    ArtistLike artistLike = new ArtistLike(artist.getId());
	    // The likes count uses the liked colour when ArtistLike reports the artist as liked, and
	    // the day-pick text colour otherwise.
	    int likedColor = artistLike.isLiked() 
	    		? context.getResources().getColor(R.color.lineup_list_item_liked)
	    				: context.getResources().getColor(R.color.day_pick_text);
 
	    // When likes are disabled, the whole likes block is hidden instead of filled.
	    if(PreferenceProvider.getSessionPrefs().isLikesEnabled()) {
	    	long score = artist.getPopularityScore();
	    	
	    	holder.likesText.setText("" + score);
	    	holder.likesText.setTextColor(likedColor);
		} else {
			holder.likesHolder.setVisibility(View.GONE);
	    }
	    
	    //friends info
	    if(sch!=null && sch.size()!=0){
	    	holder.friendsText.setText(""+sch.size());
	    	holder.friendsImageHolder.setVisibility(View.VISIBLE);
	    	// Only the first n child image views show pictures. Example: with 2 schedules and 5
	    	// children, children 0 and 1 load 36 by 36 pictures of the first two schedules and
	    	// children 2 to 4 are hidden, while the text reads 2.
	    	int n = sch.size();
	    	// update popular friends
	    	for (int i = 0; i < holder.friendsImageHolder.getChildCount(); i++) {
	    		ImageView iv = (ImageView)holder.friendsImageHolder.getChildAt(i);
	    		if(i >= n){
	    			iv.setVisibility(View.GONE);
	    		}else{
	    			iv.setVisibility(View.VISIBLE);
	    			String url = sch.get(i).getImageUrl(36, 36);
	    			imageLoader.loadImage(url, iv);
	    		}
	    	}
	    }else{
	    	holder.friendsImageHolder.setVisibility(View.GONE);
	    	holder.friendsText.setText("0");
	    }
	    
	    // Reset the image in case we're recycling a view
	    holder.image.setImageResource(R.drawable.list_view_default_ic);
	    Log.d(TAG, "Loading URL: "+artist.getListViewImage());
	    // Load the image
	    imageLoader.loadImage(artist.getListViewImage(), holder.image);
	    
		return v;
	}
}
