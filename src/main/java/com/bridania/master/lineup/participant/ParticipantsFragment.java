/*
 * Lists the artists playing at one event, loaded through the model cache and shown through a
 * sectioned adapter. newInstance stores the event id in the arguments, and onCreateView reads it
 * and starts an async load keyed by TAG plus that id, with this fragment as the CacheStore. latest
 * builds a ParticipantsData from the database, wrap rebuilds when the given result is missing or
 * empty, and save creates the adapters on first use or swaps their data. Sponsor settings decide
 * whether a banner header is added and a sponsor is shown.
 */
package com.bridania.master.lineup.participant;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.artist.ArtistSectionAdapter;
import com.bridania.master.lineup.a.SponsorRotation;
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.Sponsor;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.BundleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParticipantsFragment extends BaseFragment implements CacheStore{

    public static final String TAG = ParticipantsFragment.class.getSimpleName();
    public static String EVENT_ID_KEY = "event_id";
    protected ParticipantActionListener listener; // Interface implemented by this fragment's Activity
    private ListView listView;
    private View emptyView;
    private String title;
    private String loadingText;
    private long eventId;
    private ParticipantsData data;
    private ParticipantsAdapter adapter = null;
    private SectionedListAdapter<Artist> listAdapter = null;
    private ImageView sponsorBanner;
    private Sponsor sponsorBannerHelper;

    public static ParticipantsFragment newInstance(long eventId) {
        ParticipantsFragment fragment = new ParticipantsFragment();
        Bundle args = new Bundle();
        args.putLong(EVENT_ID_KEY, eventId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // listener is taken from the host via getComponent; item clicks call through it.
        listener = getComponent(ParticipantActionListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(Layout.participants_activity, null);
        title = getString(ResourceIds2.participants_title);
        loadingText = getString(ResourceIds2.participants_loading);
        listView = (ListView) v.findViewById(ResourceIds.participants_list_view);
        emptyView = v.findViewById(ResourceIds.participants_empty_view);
        Bundle args = getArguments();
        eventId = BundleUtils.getValue(EVENT_ID_KEY, Long.class, args);

        // Keying by event id caches each event's participants separately; for event 42 the key is
        // "ParticipantsFragment-42".
        ModelCore.getInstance().loadAsync(TAG + "-" + eventId, this);

        return v;
    }

    public void onResume() {
        super.onResume();

        // set sponsor banner
        if(SponsorRotation.hasSponsors() && PreferenceProvider.getSessionPrefs().isParticipantsShowSponsors() && PreferenceProvider.getSessionPrefs
                ().isSponsorsEnabled()) {
            // The banner view is looked up again on each resume and the next sponsor is shown in
            // it.
            sponsorBanner = (ImageView) this.getView().findViewById(ResourceIds.sponsor_banner);
            sponsorBannerHelper = SponsorRotation.showNextSponsor(sponsorBanner, this.getActivity());
        }    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        if(SponsorRotation.hasSponsors() && PreferenceProvider.getSessionPrefs().isParticipantsShowSponsors() && PreferenceProvider.getSessionPrefs
                ().isSponsorsEnabled()){
            // set list view header if there's a sponsor
            ListAdapter adapter = null;
            // The local adapter shadows the field, and the field only tells whether save has
            // already run. In that case the list's current adapter is detached, the header is
            // added, and the adapter is set again, so the header goes in while no adapter is
            // attached.
            if (this.adapter != null) {
                adapter = listView.getAdapter();
                listView.setAdapter(null);
            }

            // The header carries no data object, and false makes it unselectable.
            listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(Layout.sponsor_banner, null), null, false);

            if (adapter != null) {
                listView.setAdapter(adapter);
            }
        }

    }

    public long getEventId() {
        return eventId;
    }

    public AdapterView.OnItemClickListener createItemClickListener() {
        return new ArtistItemClickListener(this);
    }

    @Override
    public ModelResult latest() {
    	ParticipantsData items = new ParticipantsData();
        Database db = DatabaseProvider.getActiveDatabase();
        ModelCore modelCore = ModelCore.getInstance();

        // For each artist id linked to the event, the artist and all of its events are loaded; an
        // id whose artist fails to load is logged and skipped.
        List<Long> artistIds = DatabaseQueries.getArtistIdsForEvent(db, getEventId());
        for(long artistId: artistIds) {

            try {
                Artist artist = (Artist) modelCore.getModel(Model.ModelType.ARTIST, artistId);
                items.artists.add(artist);

                // create a list of events for each Artist (a single artist can be in multiple events at the festival)
                List<Event> eventsByArtist = new ArrayList<Event>();
                // These are all events the artist is linked to, not only the current one.
                List<Long> eventIds = DatabaseQueries.getEventIdsForArtist(db, artistId);
                for(long eventId : eventIds ){
                    try{
                        // An event whose load throws NullPointerException is left out. Other
                        // exceptions reach the outer catch, which leaves the already-added artist
                        // in the list without an eventsByArtist entry.
                        Event event = (Event) modelCore.getModel(Model.ModelType.EVENT, eventId);
                        eventsByArtist.add(event);
                    } catch(NullPointerException e){
                        // skip events that cannot be loaded
                    }
                }
                items.eventsByArtist.put(artistId, eventsByArtist);
            } catch (Exception e) {
                Log.d(TAG, "There was an error with the package data, there is likely an invalid EventArtist mapping." , e);
            }
        }
        // Sorting runs after all loads, so the adapter sees case-insensitive title order whatever
        // order the query returned.
        Collections.sort(items.artists, new ArtistNameComparator(this));
        this.data = items;

        return items;
    }

    /**
     * A cached result is reused only when it has both artists and event mappings. A null result,
     * or either collection empty, triggers a full rebuild through latest; for example, a result
     * with artists but an empty map is rebuilt.
     */
    public ModelResult wrap(ModelResult modelResult) {
    	ParticipantsData items = (ParticipantsData) modelResult;
        
        if(items == null || items.eventsByArtist.isEmpty() || items.artists.isEmpty()) {
            items = (ParticipantsData) latest();
        }
        return items;
    }

    @Override
    public void save(ModelResult modelresult){
    	ParticipantsData items = (ParticipantsData) modelresult;
    	
        // The first save creates the row adapter and wraps it, with one ArtistSectionAdapter, in a
        // SectionedListAdapter. Later saves only swap the data in the existing row adapter.
        if (adapter == null && items.artists != null) {//We're going to create it.
            adapter = new ParticipantsAdapter(items);
            adapter.resume();

            List sections = new ArrayList();
            sections.add(new ArtistSectionAdapter(getActivity()));
            listAdapter = new SectionedListAdapter<Artist>(adapter, sections);
        } else if(items.artists != null) {//We're going to swap.
            adapter.setData(items);
        }
        // The click listener and listAdapter are set on every save, so the list adapter is
        // re-attached even when only the data was swapped.
        listView.setOnItemClickListener(createItemClickListener());
        listView.setAdapter(listAdapter);
    }

}
