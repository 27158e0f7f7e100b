package com.bridania.master.lineup.lineup;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Spinner;

import com.bridania.master.ArrayResources;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.adapter.StringArrayAdapter;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.EventTypeModel;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.view.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Shows the lineup either by name or grouped by event type with section headers. Name order is
 * delegated to LineupFragment. The options menu adds a sort spinner, and its SortSpinnerListener
 * sets sortByName and calls reloadSorted(). reloadSorted() posts a reload to the main thread. The
 * cache then calls wrap() or latest() to build a LineupResult. save() puts those artists in the
 * adapter, wraps it for the current mode and restores the scroll position.
 */
public class SortedLineupFragment extends LineupFragment {
    /**
     * Set false in onCreate, so the first load groups artists by event type.
     */
    boolean sortByName;

    private Spinner sortSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hideFilterSpinner = true;
        this.sortByName = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.spinner_menu, menu);
        this.sortSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.menu_spinner));
        ViewUtils.tintSpinner(this.sortSpinner, getResources());
        String[] texts = getResources().getStringArray(ArrayResources.sorted_lineup_entries);
        TypedArray arr = getResources().obtainTypedArray(ArrayResources.sorted_lineup_values);
        // Each entry's resource id is read from the typed array, and 0 is used for an entry
        // without one. vals[i] pairs with texts[i].
        int[] vals = new int[arr.length()];
        for (int i = 0; i < vals.length; i++) {
            vals[i] = arr.getResourceId(i, 0);
        }
        // A TypedArray must be recycled once read, and no value is taken from it after this point.
        arr.recycle();
        this.sortSpinner.setAdapter(new StringArrayAdapter(texts, vals));
        this.sortSpinner.setOnItemSelectedListener(new SortSpinnerListener(this));
    }

    public void reloadSorted() {
        // The reload runs on the main thread after the spinner callback returns.
        new Handler(Looper.getMainLooper()).post(new SortedRefreshRunnable(this));
    }

    @Override
    public ModelResult wrap(ModelResult input) {
        // The cached input is ignored and the list is rebuilt, so a sort change applies even when
        // a cached result exists.
        return latest();
    }

    @Override
    public ModelResult latest() {
        ModelResult result;
        if (this.sortByName) {
            // Name order is handled entirely by LineupFragment.
            result = super.latest();
        } else {
            Database db = DatabaseProvider.getActiveDatabase();
            ModelCore core = ModelCore.getInstance();
            List<Long> typeIds = DatabaseQueries.getEventTypeIdsSorted(db);
            LineupResult lineupResult = new LineupResult();
            // Event types are taken in query order, so sections appear in that order.
            for (int i = 0; i < typeIds.size(); i++) {
                // The query gives an artist once per event of the type; each is listed once.
                List<Long> artistIds = new ArrayList<Long>(new LinkedHashSet<Long>(DatabaseQueries.getArtistIdsByEventType(db, typeIds.get(i).longValue())));
                ArrayList<Artist> catArtists = new ArrayList();
                // An artist with events of two types is listed once under each type. Duplicates
                // are removed only within one type.
                for (int j = 0; j < artistIds.size(); j++) {
                    try {
                        Artist artist = (Artist) core.getModel(ModelType.ARTIST, artistIds.get(j).longValue());
                        // Only featured artists are listed. detail is set on each one so that
                        // ArtistSeparatorAdapter can read the section name.
                        if (artist.isFeatured()) {
                            artist.detail = (EventTypeModel) core.getModel(ModelType.EVENT_TYPE, typeIds.get(i).longValue());
                            catArtists.add(artist);
                        }
                    } catch (Exception e) {
                        // A model that fails to load skips only that artist. The rest of the
                        // section is kept.
                        e.printStackTrace();
                    }
                }
                // Orders the artists inside one section before they are appended, so sections stay
                // contiguous.
                sortArtists(catArtists);
                lineupResult.artists.addAll(catArtists);
            }
            result = lineupResult;
        }
        return result;
    }

    @Override
    public void save(ModelResult result) {
        // A result that arrives after the fragment has lost its activity, or a null result, is
        // ignored.
        if (getActivity() != null && result != null) {
            LineupResult lineupResult = (LineupResult) result;
            // The first save creates the adapter and pauses it. Later saves only swap in the new
            // artist list.
            if (this.artistAdapter == null && lineupResult.artists != null) {
                this.artistAdapter = new ArtistListAdapter(getActivity(), lineupResult.artists);
                this.artistAdapter.pause();
            } else if (lineupResult.artists != null) {
                this.artistAdapter.setArtists(lineupResult.artists);
            }
            // A new wrapping adapter is built on every save, so the separators follow the current
            // sort mode.
            setListAdapter(createArtistAdapter(this.artistAdapter));
            // The position is restored after the new adapter is set, so it applies to the new
            // rows.
            restoreListState();
        }
    }

    @Override
    public SectionedListAdapter<Artist> createArtistAdapter(ArtistListAdapter base) {
        if (this.sortByName) {
            return super.createArtistAdapter(base);
        }
        // Grouped mode uses ArtistSeparatorAdapter, which reads detail on each artist. latest()
        // sets detail only when grouping, so name mode must not use this separator.
        List<ListSectionProvider<Artist>> separators = new ArrayList();
        separators.add(new ArtistSeparatorAdapter(getActivity()));
        return new SectionedListAdapter(base, separators);
    }
}
