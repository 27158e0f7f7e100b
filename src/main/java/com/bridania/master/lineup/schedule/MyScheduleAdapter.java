/*
 * Supplies one list row per event in an EventDataSet. Each row shows the event's artist name,
 * image and popularity score, with the score colored by whether the artist is liked. It also shows
 * how many Facebook friends share the event and, when enabled, their profile pictures. Rows keep a
 * ScheduleItemHolder in the view's tag, and one ImageLoader2 per adapter loads every image.
 */
package com.bridania.master.lineup.schedule;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookShareManager;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

public class MyScheduleAdapter extends BaseDataAdapter {

	private static final String TAG = MyScheduleAdapter.class.getSimpleName();
	
	protected final EventDataSet eventList;

	protected final LayoutInflater inflater;

	protected final Context context;

	protected ImageLoader2 imageLoader;
	protected boolean showFriends;

	@Override
	public Object getItem(final int position) {
		return this.getEvent(position);
	}

	public MyScheduleAdapter(final Context context, EventDataSet list, boolean showFriends) {
		// Keeps the application context for resource lookups, while the inflater is built from the
		// context given.
		this.context = context.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
		this.showFriends = showFriends;
		this.imageLoader = new ImageLoader2();
		this.eventList = list;
	}



	@Override
	public int getCount() {
		return this.eventList.events.size();
	}

	public Event getEvent(final int position) {
		return this.eventList.events.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Row ids are the event ids.
		return this.getEvent(position).getId();
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {

		ScheduleItemHolder holder;

		// A recycled row already carries its holder in its tag, so the views are looked up only
		// when a row is first inflated.
		if(view == null) {

			view = this.inflater.inflate(Layout.my_schedule_share_list_item, null);
			holder = new ScheduleItemHolder(view);

			view.setTag(holder);
		} else {
			holder = (ScheduleItemHolder)view.getTag();
		}

		Event event = this.eventList.events.get(position);
		// The artist comes from the data set's map, keyed by the event's artist id.
		Artist artist = this.eventList.artistsById.get(event.getArtistId());
		
		holder.nameView.setText(artist.getTitle());


		ArtistLike like = new ArtistLike(artist.getId());
		int likeTxtColor;
		if(like.isLiked()) {
			likeTxtColor = this.context.getResources().getColor(R.color.lineup_list_item_liked);
		} else {
			likeTxtColor = this.context.getResources().getColor(R.color.day_pick_text);
		}

		long score = artist.getPopularityScore();
		// The likes field shows the artist's popularity score, colored by the like state chosen
		// above.
		holder.likesView.setText(""+score);
		holder.likesView.setTextColor(likeTxtColor);


		//List of Friends going
		List<FacebookFriend> friends = FacebookShareManager.loadFriendsSharing(event.getId());
		holder.friendsCountView.setText(""+friends.size());			
		
		// Hides the whole picture strip when nobody shares the event or when friends are turned
		// off for this adapter.
		if(friends.size() == 0 || ! showFriends ) {
			holder.friendImagesHolder.setVisibility(View.GONE);
		} else {
			holder.friendImagesHolder.setVisibility(View.VISIBLE);
			int count = friends.size();
			String friendPicUrl;
			
			// Fills the holder's fixed image slots in order. With 2 friends and 5 slots, slots 0
			// and 1 show pictures and slots 2 to 4 are hidden. Every slot is reset on each bind,
			// so a recycled row keeps no stale pictures.
			for(int i=0; i<holder.friendImagesHolder.getChildCount(); i++) {
				ImageView iv = (ImageView)holder.friendImagesHolder.getChildAt(i);
				if(i >= count) {
					iv.setVisibility(View.GONE);
				} else {
					iv.setVisibility(View.VISIBLE);
					friendPicUrl = friends.get(i).getProfileImageUrl(36, 36);
					imageLoader.loadImage(friendPicUrl, iv);
				}
			}
		}

		// The placeholder is set before loading, so a recycled row shows it instead of the
		// previous artist's image while the new one loads.
		holder.image.setImageResource(R.drawable.list_view_default_ic);
		Log.d(TAG,"Loading URL: "+artist.getListViewImage());
		this.imageLoader.loadImage(artist.getListViewImage(), holder.image);

		return view;
	}
	

}
