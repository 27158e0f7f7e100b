/*
 * Lists the events of one event type, grouped by day with separators and date headers. newInstance
 * refuses negative ids and stores the id in the arguments. onViewCreated reads the id back, starts
 * an asynchronous load through ModelCore with this fragment as the CacheStore, and sets the screen
 * title from the database. latest turns the type's event ids into an EventDataSet, and save wraps
 * that data set in a sectioned adapter and hides the progress bar.
 */
package com.bridania.master.lineup.event;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.util.BundleUtils;

import java.util.ArrayList;
import java.util.List;

public class EventTypeListFragment extends BaseListFragment implements CacheStore {
	/**
	 * The key written by createArguments and read in onViewCreated. It is separate from the
	 * activity's extra key.
	 */
	private static String ARG_EVENT_TYPE_ID_KEY = "arg_event_type_id";	
    private long eventTypeId;
    private ProgressBar progressBar;
    

    public static EventTypeListFragment newInstance(long eventTypeId) {
    	EventTypeListFragment eventTypeListFragment = null;
    	
    	// A negative id produces no fragment, so callers must check for null.
    	// EventTypeListActivity finishes in that case.
    	if(eventTypeId < 0) {
    		return null;
    	} else {
    		eventTypeListFragment = new EventTypeListFragment();
    		eventTypeListFragment.setArguments(createArguments(eventTypeId));
    	}
    	
    	return eventTypeListFragment;
    }
    
    public static Bundle createArguments(long eventTypeId) {
    	Bundle args = new Bundle();
		args.putLong(ARG_EVENT_TYPE_ID_KEY, eventTypeId);
		return args;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View root = inflater.inflate(Layout.event_types_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        progressBar = (ProgressBar)root.findViewById(ResourceIds.event_type_list_bar);
        // Must be set before loadAsync on the next line, because latest reads this field rather
        // than the arguments.
        eventTypeId = BundleUtils.getValue(ARG_EVENT_TYPE_ID_KEY, Long.class, getArguments());
        ModelCore.getInstance().loadAsync(EventTypeListFragment.class.getSimpleName(), this);
        String title = DatabaseQueries.getEventTypeName(DatabaseProvider.getActiveDatabase(), Long.valueOf(eventTypeId));
		setTitle(title);
		
    }

    @Override
    public ModelResult latest() {
    	 Database db = DatabaseProvider.getActiveDatabase();
    	 // Takes the ids of every event with this type, and the default loader turns them into the
    	 // data set.
    	 List<Long> eventIds = DatabaseQueries.getEventIdsByType(db, this.eventTypeId);
         EventDataSet eventDataSet = EventDataSet.loadEventsDefault(eventIds, db);
         return eventDataSet;
    }

    @Override
    public ModelResult wrap(ModelResult modelResult) {
        return latest();
    }

    @Override
    public void save(ModelResult modelResult) {
    	// The load finishes asynchronously and may arrive after the fragment has left its
    	// activity. In that case nothing is bound, because the separator adapters need a Context.
    	if(getActivity() != null) {
	    	EventDataSet eventDataSet = (EventDataSet)modelResult;
	    	EventGroupAdapter eventGroupAdapter = new EventGroupAdapter(eventDataSet);
	    	eventGroupAdapter.resume();
	    	// Two section providers are given to the list in this order: the day separator first,
	    	// then the date header binder.
	    	List<ListSectionProvider<Event>> sectionProviders = new ArrayList<ListSectionProvider<Event>>();
	    	EventDaySeparatorAdapter separatorAdapter = new EventDaySeparatorAdapter(getActivity());
	    	EventDateHeaderBinder dayBinder = new EventDateHeaderBinder(getActivity());
	        sectionProviders.add(separatorAdapter);
	        sectionProviders.add(dayBinder);
	    	SectionedListAdapter listAdapter = new SectionedListAdapter(eventGroupAdapter, sectionProviders);
	    	setListAdapter(listAdapter);
	    	hideProgress();
    	}
    }
    
    private void hideProgress() {
    	// progressBar is assigned in onViewCreated, so this only works after the view exists.
    	progressBar.setVisibility(View.GONE);
    }
}
