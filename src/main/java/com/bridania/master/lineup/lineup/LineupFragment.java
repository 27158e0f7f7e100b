/*
 * Lists the lineup's artists, filtered by event type and sorted by name. Each resume asks
 * ModelCore to load under getStateKey() with this fragment as the CacheStore. latest builds a
 * LineupResult from the visible artists. wrap keeps a cached result only while its stored filter
 * map still equals getFilterStates(). save fills or updates the list adapter and then restores the
 * saved scroll position. Visibility reads the static filterStates map, which latest refills before
 * it is used, and subclasses change the filtering by overriding latest, getFilterStates and
 * getStateKey.
 */
package com.bridania.master.lineup.lineup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.artist.ArtistSectionAdapter;
import com.bridania.master.lineup.a.SponsorRotation;
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.Sponsor;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineupFragment extends BaseListFragment implements CacheStore {
	
	/**
	 * The map is static, so every lineup fragment instance shares it, and whichever instance last
	 * ran latest decides what isArtistVisible sees.
	 */
	protected static Map<Long, Boolean> filterStates = new HashMap<>();
	private ImageView sponsorBanner;
	protected ArtistListAdapter artistAdapter;
	private Sponsor bannerAd;
	protected EventTypeList filterSource;
	/**
	 * -3 means no single type was requested, and getFilterStates then falls back to the per-type
	 * hidden flags in the default preferences.
	 */
	protected long filterId;
	protected LineupResult lineupData;
	protected boolean hideFilterSpinner;
	private FilteredEventTypeLoader loader;
	private LineupMarker host;
	static final String logTag = LineupFragment.class.getSimpleName();
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        host = getComponent(LineupMarker.class);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

        Bundle args = getArguments();

		// With no arguments, or no "lineup_filter_id" in them, this stays -3.
		this.filterId = BundleUtils.getValue("lineup_filter_id", -3l, args);
        this.hideFilterSpinner = BundleUtils.getValue("hide_filter_spinner", false, args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layout.lineup_activity, container, false);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The sponsor header is added only when sponsors exist and are enabled for the session,
        // and onResume makes the same check before it looks up the banner view.
        if (SponsorRotation.hasSponsors() && PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
            // The header has to be added while no adapter is set
            ListAdapter listAdapter = null;
            if(getListAdapter() != null){
                listAdapter = getListAdapter();
                // The adapter is detached for a moment so the header can be added and is then
                // attached again. The final false makes the header row unselectable.
                setListAdapter((ListAdapter) null);
            }
            getListView().addHeaderView(LayoutInflater.from(getActivity()).inflate(Layout.sponsor_banner, null), null, false);
            if(listAdapter != null){
                setListAdapter(listAdapter);
            }
        }
        // The loader is created once and kept, but it is registered on every activity creation for
        // as long as no filter source is set.
        if(filterSource == null){
            if(loader == null){
                loader = createLoader();
            }
            loader.register();
        }
    }

    protected FilteredEventTypeLoader createLoader() {
        return new FilteredEventTypeLoader(this);
    }

    @Override
	public void onPause() {
        if(artistAdapter != null){
            artistAdapter.resume();
        }
		super.onPause();
        saveListState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearListState();
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The spinner menu needs a filter source, more than one event type in the database, and no
        // "hide_filter_spinner" argument.
        if(filterSource != null && hasMultipleFilters() && !hideFilterSpinner){
            inflater.inflate(MenuIds.spinner_menu, menu);
            final Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.menu_spinner));
            ViewUtils.tintSpinner(spinner, getResources());
            EventTypeFilterAdapter adapter = new EventTypeFilterAdapter(getActivity(), filterSource, filterId);
            if(spinner != null){
                spinner.setAdapter(adapter);
            }
            adapter.setOnItemCheckedListener(new LineupChangeListener(this));
        }
    }

	/**
	 * The same key names the saved scroll position in the session preferences and the ModelCore
	 * load, so subclasses that override it keep both apart from the base lineup.
	 */
	protected String getStateKey(){
		return logTag;
	}

    public void clearListState() {
    	PreferenceProvider.getSessionPrefs().clearIndexed(getStateKey());
    }

    public void saveListState() {
    	// Only the first visible position is stored, not the pixel offset, so a restore lines up
    	// at a row boundary.
    	int saveIndex = getListView().getFirstVisiblePosition();
    	PreferenceProvider.getSessionPrefs().setIndexedInt(saveIndex, getStateKey());
        Log.d(logTag, "Saving list state at position = " + saveIndex);
    }

    public boolean restoreListState() {
        if(PreferenceProvider.getSessionPrefs().hasIndexed(getStateKey())){
            // The restore is posted to the main looper and so runs after the current work, such as
            // save setting the adapter, has finished.
            new Handler().post(new ListPositionRestorer(this));
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume of a lineup counts as one significant event for the rating prompt, passing
        // whether rating is enabled in the main preferences.
        Log.d(org.apprater.prompt.AppRater.TAG, "Significant Event occured from class: " + getClass().getSimpleName());
        org.apprater.prompt.AppRater.significantEvent(getActivity(), PreferenceProvider.getMainPrefs().isAppRatingEnabled());

        if (SponsorRotation.hasSponsors() && PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
            sponsorBanner = (ImageView) getView().findViewById(ResourceIds.sponsor_banner);
            bannerAd = SponsorRotation.showNextSponsor(sponsorBanner, getActivity());
        }

        // Each resume starts a fresh load, and ModelCore sends the outcome to wrap and save under
        // this fragment's state key.
        ModelCore.getInstance().loadAsync(getStateKey(), this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long itemId) {
        // -1 marks rows with no artist id. HeaderViewListAdapter, for example, reports the sponsor
        // header as -1, so tapping it opens nothing.
        if (itemId != -1) {
            Intent intent = ArtistDetailActivity.createIntent(getActivity(), itemId);
            startActivity(intent);
        }
    }

    @Override
    public ModelResult latest() {
        Log.d(logTag, "DataSet load called.");
        LineupResult result = new LineupResult();

        Database sqlite = DatabaseProvider.getActiveDatabase();
        ModelCore modelCore = ModelCore.getInstance();

        // This must come before the loop, because isArtistVisible reads the shared static map
        // rather than a local copy.
        filterStates = getFilterStates();

        List<Long> accessibleStuff = DatabaseQueries.getLineupArtistIds(sqlite);

        for (Long id : accessibleStuff) {
            Artist artist;
            try {
                // An artist id that fails to load is printed and skipped, so one bad row does not
                // stop the whole list.
                artist = (Artist) modelCore.getModel(ModelType.ARTIST, id);
            } catch (Exception e1) {
                e1.printStackTrace();
                continue;
            }
            if (isArtistVisible(artist)) {
                result.artists.add(artist);
            }
        }
        // The filter map is copied into the result, so wrap can later tell whether the cached
        // result was built under the current filters.
        result.likedStates.putAll(filterStates);
        sortArtists(result.artists);
        lineupData = result;
        return result;
    }

	/**
	 * Subclasses override this to sort in another order, while latest always calls it last.
	 */
	public void sortArtists(List<Artist>artists) {
		Collections.sort(artists, new ArtistNameComparator(this));
	}

	/**
	  * Gets all event types and returns a Map of these such that they will each hold a boolean flag
	  * that indicates the selection state of the type in the event type filter
	  */
	 public Map<Long, Boolean> getFilterStates() {
		 List<Long> eventTypeIdsSorted = DatabaseQueries.getEventTypeIdsSorted(DatabaseProvider.getActiveDatabase());
	     Map<Long, Boolean> filterStates = new HashMap<Long, Boolean>();
	     
	     for (long id : eventTypeIdsSorted) {
	    	 // With filterId -3, each type's flag is the inverse of its hidden preference. With
	    	 // filterId 7 and types [3, 7, 9], the map is {3=false, 7=true, 9=false}.
	    	 if(filterId == -3){
	    		 filterStates.put(id, !PreferenceProvider.getDefaultPrefs().isHidden(id));
	    	 } else {
	    		 filterStates.put(id, filterId == id);
	    	 }
	     }
		return filterStates;
	 }

	@Override
	public ModelResult wrap(ModelResult result) {
		Log.d(logTag, "DataSet reload called.");
		LineupResult modelResult = (LineupResult) result;

		// Any missing part, or a filter map that differs from a freshly computed one, for example
		// after a type was hidden in the preferences, forces a full rebuild through latest.
		if(modelResult == null || modelResult.artists == null || modelResult.likedStates == null || 
				!modelResult.likedStates.equals(getFilterStates())){
			Log.d(logTag, "Filter map is the same: " + false);
			result = latest();
		}			
		return result;
	}

	/**
	 * If every flag is false, or the map is empty, no filter is active and every artist is shown.
	 * Otherwise the artist must have at least one event whose type is flagged true.
	 */
	protected boolean isArtistVisible(Artist artist) {
		boolean inclusive = true;
		for (boolean state: filterStates.values()) {
			if (state) {
				inclusive = false; // at least one filter is selected, so the artist has to match it
				break;
			}
		}
		
		if (inclusive) { 
			return true;
		} else {
			// An artist with no events can never match an active filter and falls through to
			// false.
			List<Long> eventIds = DatabaseQueries.getEventIdsForArtist(DatabaseProvider.getActiveDatabase(), artist.getId());
			if (!eventIds.isEmpty()) {
				Log.d(logTag, artist.getTitle() + " has " + eventIds.size() + " events");
				
				for (long eventId: eventIds) {
					Event event;
					try {
						event = (Event) ModelCore.getInstance().getModel(ModelType.EVENT, eventId);
					} catch (Exception e1) {
						e1.printStackTrace();
						continue;
					}
					long eventType = event.getEventTypeId();

					// Event types missing from the map, such as ones a subclass left out, count as
					// not selected.
					if (filterStates.get(eventType) != null && filterStates.get(eventType)) {
						return true;
					}
				}

			}
			return false;
		}
	}

	/**
	 * Only counts the event types. The spinner is worth showing only when there are two or more to
	 * pick from.
	 */
	public boolean hasMultipleFilters(){
		List<Long> eventTypeIdsSorted = DatabaseQueries.getEventTypeIdsSorted(DatabaseProvider.getActiveDatabase());
		return eventTypeIdsSorted.size() > 1;
	}

	@Override
	public void save(ModelResult modelResult) {
        // A result that arrives after the fragment has left its activity, or a null result, is
        // ignored.
        if (getActivity() == null || modelResult == null) {
            return;
        }

        LineupResult result = (LineupResult) modelResult;
        // The adapters are built once, on the first result with artists, and later results only
        // swap the artist list inside the existing adapter.
        if (artistAdapter == null && result.artists != null) {
            artistAdapter = new ArtistListAdapter(getActivity(), result.artists);
            artistAdapter.pause();
            SectionedListAdapter<Artist> adapter = createArtistAdapter(artistAdapter);
            setListAdapter(adapter);
        } else if (result.artists != null) {
            artistAdapter.setArtists(result.artists);
        }
        // This is reached with a null artistAdapter when the first result has no artist list.
        artistAdapter.notifyDataSetChanged();
        restoreListState();
	}

    /**
     * The artist adapter is wrapped in a SectionedListAdapter with one ArtistSectionAdapter, which
     * adds its section rows between artist rows.
     */
    public SectionedListAdapter<Artist> createArtistAdapter(ArtistListAdapter adapter) {
        List sectionAdapters = new ArrayList<>();
        sectionAdapters.add(new ArtistSectionAdapter(getActivity()));
        SectionedListAdapter<Artist> adapter2 = new SectionedListAdapter<Artist>(adapter, sectionAdapters);
        return adapter2;
    }

}
