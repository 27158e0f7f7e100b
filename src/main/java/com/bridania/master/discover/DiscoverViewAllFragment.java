/*
 * Fills a list with every item of the Discover section named by the fragment's DiscoverType
 * argument. newInstance puts the type into the arguments, and onViewCreated reads it back, loads
 * the items through loadItems and picks a plain or sectioned adapter. onListItemClick passes the
 * tapped item's id to the listener that onAttach took from the host. Each item is built with 0 for
 * a POI and 1 for anything else, and the ranked flag goes to the adapter.
 */
package com.bridania.master.discover;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.discover.adapter.DiscoverListAdapter;
import com.bridania.master.discover.item.DiscoverListItem;
import com.bridania.master.discover.item.DiscoverSectionHeaders;
import com.bridania.master.discover.item.FeaturedItem;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists every item of one Discover section. Artist lists are sorted by name under letter headers,
 * ranked lists are numbered; a tap opens the artist or POI through the host.
 */
public class DiscoverViewAllFragment extends BaseListFragment {
    private static final String ARG_TYPE = "discover_type";
    /** The list queries take their limit as a string; a view-all list has none. */
    private static final String NO_LIMIT = String.valueOf(Integer.MAX_VALUE);

    private DiscoverType type;
    private ViewAllNavigationListener listener;
    private DiscoverListAdapter adapter;

    /**
     * Parcelable so that it can travel in the arguments Bundle, where it is written as its ordinal
     * alone; reordering or inserting constants changes which type a written value names.
     */
    public enum DiscoverType implements Parcelable {
        DEFAULT, MOST_SCHEDULED_EVENTS, FEATURED_EVENTS, FEATURED_ARTISTS, POI_CATEGORIES, MOST_LIKED_ARTISTS,
        HIGHEST_RATED_VENDORS, LINEUP, FEATURED_POIS, FEATURED_ARTISTS_POIS;

        public static final Parcelable.Creator<DiscoverType> CREATOR = new DiscoverTypeCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }

    /**
     * Fragment arguments are kept when Android recreates the fragment, so the type is read from
     * them in onViewCreated instead of being held in a field.
     */
    public static DiscoverViewAllFragment newInstance(DiscoverType type) {
        DiscoverViewAllFragment fragment = new DiscoverViewAllFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Looked up at attach, so the listener is set before any row can be tapped.
        listener = getComponent(ViewAllNavigationListener.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getParcelable(ARG_TYPE);
        // When the arguments carry no type, the list falls back to DEFAULT, which loads all
        // artists.
        if (type == null) {
            type = DiscoverType.DEFAULT;
        }

        // These four sections are passed to the adapter as ranked and never get letter headers.
        boolean ranked = type == DiscoverType.MOST_LIKED_ARTISTS || type == DiscoverType.HIGHEST_RATED_VENDORS
                || type == DiscoverType.POI_CATEGORIES || type == DiscoverType.MOST_SCHEDULED_EVENTS;
        List<DiscoverListItem> items = loadItems();
        adapter = new DiscoverListAdapter(items, getActivity(), ranked);

        // Letter headers are added only to an unranked, non-empty list whose first item is an
        // artist; an empty LINEUP list, for example, gets the plain adapter.
        if (ranked || items.isEmpty() || items.get(0).getModelType() != Model.ModelType.ARTIST) {
            setListAdapter(adapter);
        } else {
            List<ListSectionProvider<DiscoverListItem>> headers = new ArrayList<ListSectionProvider<DiscoverListItem>>();
            headers.add(new DiscoverSectionHeaders(getActivity()));
            setListAdapter(new SectionedListAdapter<DiscoverListItem>(adapter, headers));
        }
    }

    /**
     * Switches on type, so it must run after onViewCreated has set that field. Events become items
     * for their artists, artists and POIs are wrapped directly, and the mixed featured section
     * wraps both kinds.
     */
    List<DiscoverListItem> loadItems() {
        List<DiscoverListItem> items = new ArrayList<DiscoverListItem>();
        switch (type) {
            case MOST_SCHEDULED_EVENTS:
            case FEATURED_EVENTS:
                List<Event> events = type == DiscoverType.FEATURED_EVENTS ? Event.FACTORY.loadFeaturedEvents()
                        : Event.FACTORY.loadEvents(NO_LIMIT, true);
                for (Event event : events) {
                    // An event's artist id is kept in updatedAt.
                    Artist artist = (Artist) ModelCore.getInstance().getModel(Model.ModelType.ARTIST, event.getArtistId());
                    // An event whose artist is not found in ModelCore is skipped, so the list can
                    // be shorter than the event list.
                    if (artist != null) {
                        items.add(new DiscoverListItem(1, artist));
                    }
                }
                break;
            case FEATURED_ARTISTS:
            case MOST_LIKED_ARTISTS:
            case LINEUP:
            case DEFAULT:
                List<Artist> artists = type == DiscoverType.FEATURED_ARTISTS ? Artist.FACTORY.getFeaturedArtists(true)
                        : type == DiscoverType.MOST_LIKED_ARTISTS ? Artist.FACTORY.getFilteredArtists(NO_LIMIT, true)
                        : Artist.FACTORY.getAllArtists();
                // Most liked artists keep the order the query returns them in; every other artist
                // list is sorted by name.
                if (type != DiscoverType.MOST_LIKED_ARTISTS) {
                    Collections.sort(artists, new ArtistNameComparator(this));
                }
                for (Artist artist : artists) {
                    items.add(new DiscoverListItem(1, artist));
                }
                break;
            case POI_CATEGORIES:
            case HIGHEST_RATED_VENDORS:
            case FEATURED_POIS:
                // POI_CATEGORIES lists the category whose id is saved in the session preferences,
                // not one passed in the arguments.
                List<POI> pois = type == DiscoverType.FEATURED_POIS ? POI.FACTORY.getFeaturedPois(NO_LIMIT, false)
                        : type == DiscoverType.HIGHEST_RATED_VENDORS ? POI.FACTORY.getTopPois(NO_LIMIT, true)
                        : POI.FACTORY.getPoisBySubType(NO_LIMIT, true,
                                PreferenceProvider.getSessionPrefs().getDiscoverPoiCategoryId());
                for (POI poi : pois) {
                    items.add(new DiscoverListItem(0, poi));
                }
                break;
            case FEATURED_ARTISTS_POIS:
                List<FeaturedItem> featured = FeaturedItem.loadItems(NO_LIMIT);
                // FeaturedItem.loadItems puts artists before POIs; sorting by title merges the two
                // into one order.
                Collections.sort(featured, new TitleComparator(this));
                for (FeaturedItem item : featured) {
                    // Uses the same codes as the other cases: 0 for a POI and 1 for an artist.
                    items.add(new DiscoverListItem(item.getModelType() == Model.ModelType.POI ? 0 : 1, item));
                }
                break;
        }
        return items;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Object item = l.getItemAtPosition(position);
        // A tapped row that is not a DiscoverListItem does nothing.
        if (!(item instanceof DiscoverListItem)) {
            return;
        }
        DiscoverListItem listItem = (DiscoverListItem) item;
        // Anything that is not a POI opens as an artist, including the items built from events.
        if (listItem.getModelType() == Model.ModelType.POI) {
            listener.openPoiDetail(listItem.getId());
        } else {
            listener.openArtistDetail(listItem.getId());
        }
    }
}
