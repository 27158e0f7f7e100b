/*
 * Shows the user's saved menu items and POIs under a to-try or a tried filter, chosen from a
 * spinner in the action bar. Loads start through ModelCore.loadAsync with this fragment as the
 * CacheStore. wrap builds a sorted MenuEntryList from the save records and the database, and save
 * installs a new MenuEntryAdapter for that list. filterMode is the shared state: the spinner
 * changes it through showToTryEmpty or showTriedEmpty, which reload only on a change. Finished
 * reviews come back through onMapPinReviewed or onPoiReviewed, which toggle the save and rebuild
 * the list on the spot.
 */
package com.bridania.master.retail.mymenu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ArrayResources;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.StringArrayAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.retail.MapPinReviewListener;
import com.bridania.master.retail.poi.PoiReviewListener;
import com.bridania.master.saves.MapPinSave;
import com.bridania.master.saves.PoiSave;
import com.bridania.master.view.FestImageView;
import com.bridania.master.view.FestTextView;
import com.bridania.master.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the menu items and POIs the user wants to try or has already tried, and lets the user
 * write or view reviews for them.
 */
public class MyMenuFragment extends BaseListFragment implements CacheStore, PoiReviewListener, MapPinReviewListener {

    /**
     * Used as the log tag and passed as the first argument to each loadAsync call.
     * ReviewActionHandler also logs under it.
     */
    public static final String logTag = MyMenuFragment.class.getSimpleName();

    private MenuEntryAdapter adapter;
    private EmptyStateListener emptyStateListener;

    private FestImageView emptyImage;
    private FestTextView emptyTitle;
    private TextView emptyText;
    /* currently selected filter, either toTryFilter or triedFilter */
    private int filterMode;
    // Filter ids, matched against the item id selected in the spinner
    static final int toTryFilter = ResourceIds.my_menu_to_try;
    /**
     * Both filters are resource ids. onCreateOptionsMenu tags each spinner entry with an id read
     * from my_menu_spinner_values, and SpinnerSelectionListener compares the selected item id
     * against these values.
     */
    static final int triedFilter = ResourceIds.my_menu_tried;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onClick calls this listener without a null check, so the lookup must find one before the
        // empty image can be tapped.
        emptyStateListener = getComponent(EmptyStateListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // -1 means no filter has been chosen yet. This runs once per fragment instance, so a view
        // created again later keeps the filter the spinner set.
        filterMode = -1;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.my_menu_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first view creation sets the default filter, which is to-try.
        if (filterMode == -1) {
            filterMode = toTryFilter;
        }

        // The empty-state views are looked up in the activity's view tree, not in this fragment's
        // own view.
        emptyImage = (FestImageView) getActivity().findViewById(ResourceIds.my_menu_empty_img);
        emptyTitle = (FestTextView) getActivity().findViewById(ResourceIds.my_menu_empty_title);
        emptyText = (TextView) getActivity().findViewById(ResourceIds.my_menu_empty_text);

        bindClickViews(emptyImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so saves changed on other screens show up.
        ModelCore.getInstance().loadAsync(logTag, this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also reloads each time the fragment is marked visible, which can happen without a new
        // onResume.
        if (isVisibleToUser) {
            ModelCore.getInstance().loadAsync(logTag, this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the empty image calls the listener, and every click still passes on to the base
        // class.
        if (view.getId() == emptyImage.getId()) {
            emptyStateListener.onEmptyAction();
        }
        super.onClick(view);
    }

    /**
     * Open POI detail if MapPinItem was selected instead
     */
    private void openPoiForMapPin(long mapPinId) {
        Long id;

        try {
            // Any failure fetching the item, including a null model, is logged and opens nothing.
            // The detail screen gets getMapPinId() as poi_id, not the item id.
            id = ((MapPinItem) ModelCore.getInstance().getModel(ModelType.MAP_PIN_ITEM, mapPinId)).getMapPinId();
        } catch (Exception e) {
            Log.e(logTag, "Null MapPinitems model returned from id " + mapPinId, e);
            return;
        }

        // Opens the same POI detail screen as openPoi, but with the parent POI id taken from the
        // map pin item.
        Intent intent = new Intent(getActivity(), ActivityClasses.getPoiDetailActivity(getActivity()));
        intent.putExtra("poi_id", id);
        startActivity(intent);
    }

    private void openPoi(long id) {
        Intent intent = new Intent(getActivity(), ActivityClasses.getPoiDetailActivity(getActivity()));
        intent.putExtra("poi_id", id);
        startActivity(intent);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The entry at the clicked position decides where to go. id is the adapter's getItemId,
        // which is the entry's own id. Map pin items open their parent POI, and every other type
        // opens as a POI.
        if (adapter.getEntry(position).getType() == ModelType.MAP_PIN_ITEM) {
            openPoiForMapPin(id);
        } else {
            openPoi(id);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuIds.spinner_menu, menu);
        // The spinner is the action view of the menu_spinner item in the inflated menu.
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.menu_spinner));
        ViewUtils.tintSpinner(spinner, getResources());

        String[] labels = getResources().getStringArray(ArrayResources.my_menu_spinner_entries);
        TypedArray ids = getResources().obtainTypedArray(ArrayResources.my_menu_spinner_values);
        // Labels and tags pair by index. Each tag is the resource id at the same index of
        // my_menu_spinner_values, or 0 where that entry is not a resource.
        int[] tags = new int[ids.length()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = ids.getResourceId(i, 0);
        }
        // A TypedArray must be recycled once its values are read.
        ids.recycle();

        spinner.setAdapter(new StringArrayAdapter(labels, tags));

        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    }

    /**
     * Switches to the to-try filter, reloading if it changed, and updates the empty view
     */
    final void showToTryEmpty() {
        // Reloads only when the filter actually changes. Picking the current filter again just
        // resets the empty-state image and texts.
        if (filterMode != toTryFilter) {
            filterMode = toTryFilter;
            ModelCore.getInstance().loadAsync(logTag, this);
        }
        // The empty-state image and texts are set whether or not the list is empty at this point.
        emptyImage.setImageResource(R.drawable.plus_ic_large);
        emptyTitle.setText(ResourceIds2.my_menu_to_try_empty_title);
        emptyText.setText(ResourceIds2.my_menu_to_try_empty_detail_text);
    }

    /**
     * Counterpart of showToTryEmpty for the tried filter, with the pencil image and the tried
     * texts.
     */
    final void showTriedEmpty() {
        if (filterMode != triedFilter) {
            filterMode = triedFilter;
            ModelCore.getInstance().loadAsync(logTag, this);
        }
        emptyImage.setImageResource(R.drawable.pencil_ic_large);
        emptyTitle.setText(ResourceIds2.my_menu_tried_empty_title);
        emptyText.setText(ResourceIds2.my_menu_tried_empty_detail_text);
    }

    @Override
    public void onMapPinReviewed(long id) {
        Log.d("MyMenu", "onSubmitReview called");
        // The save is toggled first so the list rebuilt by latest() already reflects it. The
        // rebuild runs on the calling thread, not through loadAsync.
        new MapPinSave(id).toggleSaved();
        save(latest());
    }

    @Override
    public void onPoiReviewed(long id) {
        Log.d("MyMenu", "onSubmitReview called");
        new PoiSave(id).toggleSaved();
        save(latest());
    }

    @Override
    public ModelResult latest() {
        // Builds the current list by calling wrap directly.
        return wrap(null);
    }

    @Override
    public ModelResult wrap(ModelResult c) {
        Log.d("MyMenu", "Reloading menu");
        // The active user's database holds the to-try and tried save ids. The active database
        // holds the ids of items and POIs that still exist there.
        Database aldb = DatabaseProvider.getActiveUserDatabase();

        List<Long> mapPinToTry = MapPinSave.getUserMenuIds(aldb);
        List<Long> mapPinTried = MapPinSave.getTriedIds(aldb);
        List<Long> poiToTry = PoiSave.getUserMenuIds(aldb);
        List<Long> poiTried = PoiSave.getTriedIds(aldb);


        Database db = DatabaseProvider.getActiveDatabase();
        List<Long> allRecords = DatabaseQueries.getAllMapPinItemIds(db);
        // Saved ids missing from these two lists are skipped below, so saves for records absent
        // from the database are not shown.
        List<Long> allPois = DatabaseQueries.getAllMapPinIds(db);

        // An id that is both to-try and tried is dropped from to-try, so it shows only under
        // tried. Because id is a Long, remove takes the value, not an index, and the list returned
        // by getUserMenuIds must allow removal.
        for (Long id : mapPinTried) {
            if (mapPinToTry.contains(id)) {
                mapPinToTry.remove(id);
            }
        }

        for (Long id : poiTried) {
            if (poiToTry.contains(id)) {
                poiToTry.remove(id);
            }
        }

        List<MenuEntry> entries = new ArrayList<MenuEntry>();

        EntryNameComparator comparator = new EntryNameComparator(this);

        // While filterMode is still -1, neither branch runs and the list comes back empty.
        if (filterMode == toTryFilter) {
            for (Long id : mapPinToTry) {
                if (allRecords.contains(id)) {
                    try {
                        MapPinItem mpi = (MapPinItem) ModelCore.getInstance().getModel(ModelType.MAP_PIN_ITEM, id);
                        // A map pin item is paired with the POI whose id is its getMapPinId().
                        // If either lookup fails, the id is skipped silently.
                        POI poi = (POI) ModelCore.getInstance().getModel(ModelType.POI, mpi.getMapPinId());
                        entries.add(new MenuEntry(this, mpi, poi));
                    } catch (Exception e) {
                        // do nothing, just continue
                    }
                }
            }
            // Any failure building a POI entry, such as a null or wrongly typed model, skips that
            // id.
            for (Long id : poiToTry) {
                if (allPois.contains(id)) {
                    try {
                        entries.add(new MenuEntry(this, (POI) ModelCore.getInstance().getModel(ModelType.POI, id)));
                    } catch (Exception e) {
                    }
                }
            }
        } else if (filterMode == triedFilter) {
            // The tried lists are used as loaded, since only the to-try lists were trimmed.
            for (Long id : mapPinTried) {
                if (allRecords.contains(id)) {
                    try {
                        MapPinItem mpi = (MapPinItem) ModelCore.getInstance().getModel(ModelType.MAP_PIN_ITEM, id);
                        POI poi = (POI) ModelCore.getInstance().getModel(ModelType.POI, mpi.getMapPinId());
                        entries.add(new MenuEntry(this, mpi, poi));
                    } catch (Exception e) {
                        // do nothing, just continue
                    }
                }
            }
            for (Long id : poiTried) {
                if (allPois.contains(id)) {
                    try {
                        entries.add(new MenuEntry(this, (POI) ModelCore.getInstance().getModel(ModelType.POI, id)));
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Map pin items and POIs are mixed and sorted together by name, for example "apple pie",
        // "Bistro", "cake".
        Collections.sort(entries, comparator);
        return MenuEntryList.of(entries);

    }

    @Override
    public void save(ModelResult c) {
        MenuEntryList list = (MenuEntryList) c;
        // Each result gets a new adapter. Its ReviewActionHandler sends row button clicks back to
        // this fragment's review dialogs.
        adapter = new MenuEntryAdapter(list, new ReviewActionHandler(this));
        setListAdapter(adapter);
    }
}
