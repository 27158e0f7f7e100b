/*
 * Shows the title, date and stored reviews of one event, then refreshes the reviews from the
 * server. onViewCreated starts a ReviewFetcher for the event id. When the fetch finishes, its
 * callback asks ModelCore to reload through this CacheStore: latest reads the reviews from the
 * database and sorts them, and save drops entries without a subtitle and fills the list. The event
 * must be given through setEvent before the view is created, because onViewCreated, the click
 * handler and latest all read it. It is held only in a field. Clicks on the write-review area go
 * to the hosting WriteReviewListener.
 */
package com.bridania.master.lineup.event;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.profile.ReviewAdapter;
import com.bridania.master.profile.ReviewListHolder;
import com.bridania.master.util.AppUtils;

import java.util.Collections;

public class EventReviewFragment extends BaseFragment implements CacheStore{

	private ListView reviewList;
	private ReviewAdapter reviewsAdapter;
	private WriteReviewListener writeReviewListener;
	/**
	 * Package-visible, because ReviewFetchCallback reads its id to name the reload.
	 */
	Event event;
    /**
     * The most recent list built by latest. onResume shows it again.
     */
    private ReviewListHolder reviews;

	/**
	 * Create a new instance of this fragment
	 */
	public static EventReviewFragment newInstance(Event event) {
		EventReviewFragment eventReviewFragment = new EventReviewFragment();

		// A null event is rejected here because the fragment reads the event without a null check
		// as soon as its view is created.
		if(event == null) {
			throw new NullPointerException("You must provide a non null event to initialize the EventReviewFragment");
		}

		// The arguments stay empty. The event is not saved in them, so after the fragment is
		// recreated the host must call setEvent again.
		Bundle args = new Bundle();

		eventReviewFragment.setEvent(event);
		eventReviewFragment.setArguments(args);

		return eventReviewFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host component must provide a WriteReviewListener, because the click handler calls
		// it without a null check.
		writeReviewListener = getComponent(WriteReviewListener.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(Layout.profile_event_review_activity, container, false);
		return root;
	}

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		reviewList = (ListView) root.findViewById(ResourceIds.event_review_list_view);
		TextView name = (TextView) root.findViewById(ResourceIds.event_review_name);
		TextView date = (TextView) root.findViewById(ResourceIds.event_review_date);
		
		name.setText(event.getTitle());
		date.setText(AppUtils.formatLongDate(event.getStartTime()));
		
		bindClicks(new int[]{	ResourceIds.event_review_write_review_container});

		// The download runs off the main thread, and the list is refilled only after it finishes.
		// Until then the list stays empty.
		AppUtils.executeTask(new ReviewFetcher(new ReviewFetchCallback(this)), new Long[]{event.getId()});

	}

	@Override
	public void onResume() {
		super.onResume();
    	// Shows the last loaded reviews again when the fragment resumes, without reading the
    	// database.
    	if(reviews != null) {
    		save(reviews);
    	}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceIds.event_review_write_review_container) {
			writeReviewListener.onClickWriteReview(event, event.getId());
		} else {
			super.onClick(v);
		}

	}

	@Override
	public ModelResult latest() {
    	ReviewListHolder reviews = new ReviewListHolder();

		reviews.reviews = DatabaseQueries.getEventReviews(DatabaseProvider.getActiveDatabase(), event.getId());
        // Sorted in place before the list is cached, so both save and onResume see the sorted
        // order.
        Collections.sort(reviews.reviews, new EventReviewComparator(this));
    	this.reviews = reviews;
        return reviews;
	}

	@Override
	public ModelResult wrap(ModelResult modelResult) {
		// Reads the stored reviews again, so reviews fetched since the last load show.
		return latest();
	}

	@Override
	public void save(ModelResult modelResult) {
		if(getActivity()!=null){
			ReviewListHolder reviewsHolder = (ReviewListHolder) modelResult;
			// A null or empty result leaves the current adapter in place.
			if(reviewsHolder != null && !reviewsHolder.reviews.isEmpty()){

			    // Removes, in place, the reviews whose subtitle is empty or the text "null". For
			    // [a, "", b], index 1 is removed and i drops back to 0, so the next pass reads b
			    // at index 1. The list is the same object held in the reviews field, so the cached
			    // list loses these entries too.
			    for(int i = 0; i < reviewsHolder.reviews.size() ; i++){
			    	
			    	if(TextUtils.isEmpty(reviewsHolder.reviews.get(i).getSubtitle()) || reviewsHolder.reviews.get(i).getSubtitle().equalsIgnoreCase("null")) {
			    		reviewsHolder.reviews.remove(i);
			    		i--;
			    	}
			    }
			    
			    reviewsAdapter = new ReviewAdapter(reviewsHolder);
			    reviewList.setAdapter(this.reviewsAdapter);
			}
		}
		
	}

	/**
	 * Must be called before onViewCreated. It replaces the event without reloading anything.
	 */
	public void setEvent(Event event) {
		this.event = event;
	}

}
