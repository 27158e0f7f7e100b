/*
 * Lists the event types that have events and reports the chosen type to the host through
 * OnEventSelectedListener. Loading goes through ModelCore.loadAsync with this fragment as the
 * CacheStore. latest and wrap fill the eventTypes field and return null, and save builds its
 * adapter from that field rather than from its argument. A load must therefore fill eventTypes
 * before save runs.
 */
package com.bridania.master.lineup.event;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.EventTypeModel;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.List;

public class EventTypesFragment extends BaseListFragment implements CacheStore {

    private static final String TAG = EventTypesFragment.class.getSimpleName();

    /**
     * Taken from the host component when the fragment attaches. A host without it leaves this
     * field null for clicks.
     */
    private OnEventSelectedListener eventTypeListener;
    /**
     * Shared by the load methods and save. It stays null until latest has run, and wrap uses that
     * null to decide whether to query.
     */
    private ArrayList<EventTypeModel> eventTypes;
    private ProgressBar progressBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        eventTypeListener = getComponent(OnEventSelectedListener.class);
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
        ModelCore.getInstance().loadAsync(EventTypesFragment.class.getSimpleName(), this);
		
    }
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id){
    	super.onListItemClick(l, v, position, id);
    	// Forwards the list's row id as the selected type id, so the id reported depends on
    	// EventTypeAdapter.getItemId.
    	eventTypeListener.onEventSelected(id);
    }
	
    // Collects the event types that have at least one event
    @Override
    public ModelResult latest() {
    	Database db = DatabaseProvider.getActiveDatabase();
    	List<Long> eventTypeIds = DatabaseQueries.getAllEventTypeIds(db);
    	
        ModelCore modelCore = ModelCore.getInstance();
        ArrayList<EventTypeModel> eventTypeModels = new ArrayList<EventTypeModel>();
        for (Long eventTypeId : eventTypeIds) {
        	List<Long> eventDuplicates = DatabaseQueries.getEventIdsByType(db, eventTypeId);
        	// Types with no events are skipped. For type ids [1, 2] whose event lists have sizes 3
        	// and 0, only type 1's model is kept.
        	if(eventDuplicates.size() > 0) {
	        	try {
					EventTypeModel eventTypeModel = (EventTypeModel) modelCore.getModel(ModelType.EVENT_TYPE, eventTypeId);
					eventTypeModels.add(eventTypeModel);
				} catch (Exception e) {
					// A type whose model fails to load is logged and skipped, and the loop goes on
					// with the remaining types.
					e.printStackTrace();
				}
        	}
		}
        eventTypes = eventTypeModels;
        return null;
    }

    // Loads the event types if they have not been loaded yet
    @Override
    public ModelResult wrap(ModelResult modelResult) {
    	if(eventTypes == null) {
    		latest();
    	}
        return null;
    }

    @Override
    public void save(ModelResult modelResult) {
        // The result can arrive after the view is destroyed, and getListView needs a live view.
        if (getView() == null) {
            return;
        }
        EventTypeAdapter adapter = new EventTypeAdapter(eventTypes);
        getListView().setAdapter(adapter);
        hideProgress();
    }
    
    private void hideProgress() {
    	progressBar.setVisibility(View.GONE);
    }
}
