/*
 * Lists the events of one tag, split into sections by day separators and date headers. The tag id
 * comes from the "tag_id" argument. Events are loaded through ModelCore under a key of this
 * class's simple name plus that id. This fragment is the CacheStore: latest builds an EventDataSet
 * from the database, and save wraps it in a SectionedListAdapter. A sponsor banner is added as a
 * list header when sponsors exist and are enabled, and the next sponsor is shown on every resume.
 */
package com.bridania.master.lineup.tagging;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.a.SponsorRotation;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.lineup.event.EventDateHeaderBinder;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.List;

public class SecondaryTagFragment extends BaseListFragment implements CacheStore {

    private static final String TAG = SecondaryTagFragment.class.getSimpleName();
    private long tagId;

    public static SecondaryTagFragment newInstance() {
        SecondaryTagFragment fragment = new SecondaryTagFragment();
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagId = getArguments().getLong("tag_id");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addSponsorHeader();

        ModelCore.getInstance().loadAsync(SecondaryTagFragment.class.getSimpleName() + tagId, this);
    }
    
    @Override
    public void onResume() {
        super.onResume();

        if (SponsorRotation.hasSponsors()) {
            if (PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) showSponsorBanner();
        }
    }

    private void addSponsorHeader() {
        if (SponsorRotation.hasSponsors()) {
            if (PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View sponsorBanner = inflater.inflate(Layout.sponsor_banner, null);
                sponsorBanner.setTag("sponsor_header");

                ListAdapter adapter = null;
                if (getListAdapter() != null) {
                    adapter = getListAdapter();
                    setListAdapter(null);
                }

                // Older ListView versions throw if a header is added after an adapter, hence the
                // detach and reattach around this call; false keeps the banner from being
                // selectable.
                getListView().addHeaderView(sponsorBanner, null, false);

                if (adapter != null) {
                    setListAdapter(adapter);
                }
            }
        }
    }

    private void showSponsorBanner() {
    	ImageView sponsorBanner = (ImageView) getView().findViewById(ResourceIds.sponsor_banner);

        if (sponsorBanner != null) {
            sponsorBanner.setVisibility(View.VISIBLE);
            SponsorRotation.showNextSponsor((ImageView) getView().findViewById(ResourceIds.sponsor_banner), getActivity());
        }
    }
    
    @Override
	public ModelResult latest() {
        EventDataSet e = new EventDataSet();
      
        // These events are used only for their ids; the data set is then loaded afresh for those
        // ids by loadEventsDefault.
        List<Event> list = DatabaseQueries.getEventsForTag(tagId);
        List<Long> ids = new ArrayList<Long>();

		for (Event eve : list) {
			ids.add(eve.getId());
		}
        
		e = EventDataSet.loadEventsDefault(ids, DatabaseProvider.getActiveDatabase());
        return e;
	}

	@Override
	public ModelResult wrap(ModelResult cachedVal) {
        // A cached data set is returned unchanged; only a missing one is rebuilt from the
        // database.
        return cachedVal == null ? latest() : cachedVal;
	}

	@Override
	public void save(final ModelResult cachedVal) {
		

		final EventDataSet d = (EventDataSet) cachedVal;
		
		EventListAdapter internalAdapter = new EventListAdapter(d);
		// These are the same two section providers, in the same order, that StageEventLoadTask
		// uses for the stage schedule.
		List<ListSectionProvider<Event>> externalAdapters = new ArrayList<ListSectionProvider<Event>>();
	    externalAdapters.add(new EventDaySeparatorAdapter(getActivity()));
	    externalAdapters.add(new EventDateHeaderBinder(getActivity()));
		
		SectionedListAdapter adapter = new SectionedListAdapter<Event>(internalAdapter,externalAdapters);
		
		//collects scroll marker positions where two consecutive null items mark a separator
		List<Integer> markers = new ArrayList<Integer>();
		
		//positionOffset is used in case a sponsor header has been added to ListView, 
		//which changes the positioning of list items by +1
		int positionOffset = 0;
		
		// With a sponsor header, position 0 is recorded as the first marker, found adapter indexes
		// are shifted by one to match ListView positions, and the scan starts at adapter index 2.
		// For example, nulls at adapter indexes 5 and 6 add marker 6.
		int startingCounter = 0;
		if(getListView().getHeaderViewsCount() > 0){
			Log.i(TAG,"Sponsor header has been added, adjusting scroll index to this position");
			markers.add(0);
			positionOffset = 1;
			startingCounter = 2;
		}
		
		// The loop stops one short of the end so getItem(i+1) stays in range; with fewer than two
		// items no pair is checked.
		for(int i = startingCounter; i < adapter.getCount() - 1; i++){
			Object firstItem = adapter.getItem(i);
			Object secondItem = adapter.getItem(i+1);
			
			if(firstItem == null && secondItem == null){
				markers.add(i+positionOffset);
				Log.d(TAG,"WhenWhere - seperator found at " + i);
			}
		}
		
		setListAdapter(adapter);
	}

}
