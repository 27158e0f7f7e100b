/*
 * Shows the schedule that one Facebook friend has shared, with the friend's id given as the
 * OPEN_FRIEND_BY_ID extra. On each resume it finds that friend among the saved shared schedules,
 * adds a header with the friend's picture, cover and name, and lists the friend's events sorted by
 * start time. The events go through a MyScheduleAdapter with friend pictures turned off, wrapped
 * in a SectionedListAdapter that adds day separators and date headers. If no shared schedule
 * matches the id, the activity finishes.
 */
package com.bridania.master.lineup.schedule;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookShareManager;
import com.bridania.master.facebook.sharing.ShareObject;
import com.bridania.master.facebook.sharing.ShareSchedule;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.lineup.event.EventDateHeaderBinder;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyScheduleSharingFriendActivity extends BaseActivity {

	static final String TAG11 = MyScheduleSharingFriendActivity.class.getSimpleName();
	
	private MyScheduleAdapter scheduleAdapter = null;
	
	protected LayoutInflater inflater;	
	protected ListView eventsListView;
	protected ImageLoader2 imageLoader;
	
	private ImageView profileImageView;		
	private ImageView coverImageView;
	private ShareSchedule selectedFriend;
	private List<Long> eventIds;


	protected String openFriendId;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with the friend id extra.
		openFriendId = extras.getString("OPEN_FRIEND_BY_ID");
		setContentView(Layout.my_schedule_share_friend_activity);
		setDrawersEnabled(false);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
				
		// showFriendSchedule uses inflater, eventsListView and imageLoader, so all three are set
		// before it runs; the loader is created once and kept across resumes.
		inflater = LayoutInflater.from(this);
		if(imageLoader == null) {
			imageLoader = new ImageLoader2();
		}
		
		eventsListView = (ListView)findViewById(ResourceIds.my_schedule_share_friend_events_list);		
		showFriendSchedule();
		
	}
	
	
	
	protected void showFriendSchedule() {
					
		List<ShareSchedule> friends = FacebookShareManager.loadSharedSchedules();
		// Scans every shared schedule; if several have a matching id, the last one is kept.
		for(ShareSchedule sc : friends) {
			//the friend's id
			if(openFriendId.equals(sc.friendId)) { 
				selectedFriend = sc;
			} 
		}
		// A friend whose share is gone has no schedule to show.
		if(selectedFriend == null) {
			finish();
			return;
		}
		
		addFriendHeader(selectedFriend, eventsListView);
		showFriendEvents(selectedFriend);							
	}
	
	
	protected void addFriendHeader(ShareObject who, ListView listView) {
		LinearLayout view = (LinearLayout)inflater.inflate(Layout.my_schedule_share_me_header, null);
		
		LinearLayout friendsBtnHolder = (LinearLayout)view.findViewById(ResourceIds.my_schedule_friends_btn_holder);
		friendsBtnHolder.setVisibility(View.GONE);
		
		FacebookFriend friend = who.toFriend();
		
		String profileUrl = friend.getProfileImageUrl(172, 172);
		profileImageView = (ImageView)view.findViewById(ResourceIds.my_schedule_me_profile_img);
		imageLoader.loadImage(profileUrl, profileImageView);
		
		String coverUrl = friend.coverUrl;
		coverImageView = (ImageView)view.findViewById(ResourceIds.my_schedule_me_cover_img);
		imageLoader.loadImage(coverUrl, coverImageView);
		
		TextView nameTv = (TextView)view.findViewById(ResourceIds.my_schedule_me_name);
		nameTv.setText(friend.name);
		
		// This runs on every resume, so the header is added only while the list has none. Passing
		// false makes the header not selectable.
		int count = listView.getHeaderViewsCount();
		if(count == 0) {
			listView.addHeaderView(view, null, false);
		}

	}
	
	

	private void showFriendEvents(ShareSchedule schedule) {
		Database db = DatabaseProvider.getActiveDatabase();
		// The ids keep their shared order; sorting happens later on the loaded events.
		eventIds = schedule.eventIds;
		EventDataSet eventDataSet = EventDataSet.loadEventsDefault(eventIds, db);
		
		Log.d(TAG11, "Num events:"+eventDataSet.events.size());


		// sort events before adding adapter
		Collections.sort(eventDataSet.events, new SharingEventComparator(this));
				
		// Pauses the adapter from an earlier resume before it is replaced.
		if (scheduleAdapter != null) {
				scheduleAdapter.pause();
		}
		
		// false hides the friend picture strip in every row.
		scheduleAdapter = new MyScheduleAdapter(this, eventDataSet, false);
		scheduleAdapter.resume();
		eventsListView.setOnItemClickListener(new EventItemClickListener(this));
		
		
		
		setEventAdapter(scheduleAdapter);		
	}
	

	/**
	 * Wraps the event adapter in a SectionedListAdapter that adds day separators and date headers
	 * between events, with the separator adapter listed before the header binder.
	 */
	public void setEventAdapter(MyScheduleAdapter eventAdapter) {
		List adapters = new ArrayList();
		
		EventDaySeparatorAdapter daySeparatorA = new EventDaySeparatorAdapter(this);
		EventDateHeaderBinder dateHeaderBinder = new EventDateHeaderBinder(this);
		adapters.add(daySeparatorA);
		adapters.add(dateHeaderBinder);
		SectionedListAdapter adapter = new SectionedListAdapter(eventAdapter, adapters);
		
		eventsListView.setAdapter(adapter);

	}
	


}
