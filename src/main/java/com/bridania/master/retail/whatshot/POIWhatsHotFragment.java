/*
 * Shows a what's-hot list with three tabs, each chosen by a button and each listing a different
 * ordering of POIs from the active database. The static selectedTab holds the current tab: 1 for
 * most added, 2 for most delicious, 3 for best vendor, and -1 before any choice. It is set before
 * each load, and save reads it to decide which of three prepared lists the adapter shows. Loading
 * goes through ModelCore.loadAsync with this fragment as the CacheStore: wrap builds and sorts all
 * three lists, and save fills the adapter, sets it on the list and restores the saved scroll
 * position. Row clicks open the POI detail screen.
 */
package com.bridania.master.retail.whatshot;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class POIWhatsHotFragment extends BaseListFragment implements CacheStore {

    static final String TAG = POIWhatsHotFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this class and its subclasses and survives
     * fragment re-creation. It starts at -1.
     */
    static int selectedTab = -1;
    private VendorListAdapter adapter;
    /**
     * Preference key for the saved scroll position. It is set to the runtime class name so each
     * subclass keeps its own position.
     */
    private String listStateKey;
    static String unusedTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.vendors_whats_hot_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupListViews loads tab 1 only when selectedTab is not already 1. onResume selects and
        // loads tab 1 in any case.
        listStateKey = getClass().getSimpleName();
        setupListViews(null);

        bindClicks(ResourceIds.activity_vendors_most_delicious);
        bindClicks(ResourceIds.activity_vendors_best_vendor);
        bindClicks(ResourceIds.activity_vendors_most_added);
    }

    @Override
    public void onClick(View v) {
        int buttonId = v.getId();

        // The most-added button selects tab 1 through setupListViews, and the other two buttons
        // select tabs 2 and 3.
        if (buttonId == ResourceIds.activity_vendors_most_delicious)
            selectMostDelicious(v);
        else if (buttonId == ResourceIds.activity_vendors_best_vendor)
            selectBestVendor(v);
        else if (buttonId == ResourceIds.activity_vendors_most_added)
            setupListViews(v);
    }

    @Override
    public void onResume() {
        super.onResume();

        String eatThisString = getString(ResourceIds2.poi_whats_hot_menu_title);
        String mostDeliciousString = getString(ResourceIds2.poi_whats_hot_vendor_title);

        // Going by id, the most-delicious button takes the menu title and the best-vendor button
        // takes the vendor title.
        final Button bestButton = (Button) getView().findViewById(ResourceIds.activity_vendors_most_delicious);
        final Button mostDeliciousButton = (Button) getView().findViewById(ResourceIds.activity_vendors_best_vendor);

        bestButton.setText(eatThisString);
        mostDeliciousButton.setText(mostDeliciousString);

        if (adapter != null) {
            adapter.resume();
            adapter.notifyDataSetChanged();
        }

        // Every resume returns to tab 1, highlighting its button and reloading, whatever tab was
        // shown before the pause.
        selectedTab = 1;

        final Button button = (Button) getView().findViewById(ResourceIds.activity_vendors_most_added);
        button.setTextColor(PreferenceProvider.getSessionPrefs().getMainFestColor());
        bestButton.setTextColor(getResources().getColor(R.color.black));
        mostDeliciousButton.setTextColor(getResources().getColor(R.color.black));

        registerModelListener();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.pause();
        }

        super.onPause();
        // The position is saved on each pause and read back by restoreListPosition after the next
        // load.
        saveListPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // getView may already be null by this point, so the lookup is guarded.
        final View rootView = getView();
        if (rootView != null) {
            AppUtils.recycleView(rootView.findViewById(ResourceIds.RootView));
        }

        System.gc();
    }

    public void saveListPosition() {
        final int position = getListView().getFirstVisiblePosition();

        PreferenceProvider.getSessionPrefs().setIndexedInt(position, listStateKey);

        Log.d(TAG, "Saving list state at position = " + position);
    }

    public void restoreListPosition() {
        final int position = PreferenceProvider.getSessionPrefs().getIndexedInt(listStateKey);
        Log.d(TAG, "Restoring list view with position = " + position);
        // The position is restored by index with an offset of 0. A row that was half scrolled off,
        // say row 12, comes back fully visible at the top.
        getListView().setSelectionFromTop(position, 0);
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {
        // we can cast it without checking because we know it's a BaseDataAdapter
        final BaseDataAdapter wrappedAdapter = (BaseDataAdapter) adapter;

        // On tab 2 the adapter is wrapped so that rating separator rows are inserted. Tabs 1 and 3
        // use it unwrapped. An argument that is not a BaseDataAdapter throws ClassCastException.
        if (selectedTab == 2) {
            final List<ListSectionProvider<? extends Object>> sectionProviders =
                    new ArrayList<ListSectionProvider<? extends Object>>();
            sectionProviders.add(new RatingSeparatorAdapter(getActivity()));

            super.setListAdapter(new SectionedListAdapter(wrappedAdapter, sectionProviders));
        } else {
            super.setListAdapter(wrappedAdapter);
        }
    }

    @Override
    public void onListItemClick(ListView listView, View itemView, int position, long id) {
        // Outside tab 3, the row id is looked up as a map pin item and replaced by its
        // getMapPinId(), the same id wrap uses to load the POI. Tab 3 ids are passed on as
        // they are.
        if (selectedTab != 3) {
            ModelCore data = ModelCore.getInstance();
            MapPinItem mapPinItem;

            try {
                // Any failure in the lookup or in reading the pin id is caught and ends the click
                // without navigating.
                mapPinItem = (MapPinItem) data.getModel(Model.ModelType.MAP_PIN_ITEM, id);
                id = mapPinItem.getMapPinId();
            } catch (Exception ex) { // null mapPinItem
                Log.e(TAG, "Null MapPinItems returned from id " + id, ex);
                return;
            }
        }

        final Intent intent = new Intent(getActivity(), POIDetailActivity.class);
        // The detail screen receives the id as a long under "poi_id".
        intent.putExtra("poi_id", id);

        startActivity(intent);
    }

    public void setupListViews(View view) {
        // Re-selecting the current tab does nothing, so there is no reload. selectedTab is set
        // before loading because save reads it to choose which list to show.
        if (selectedTab != 1) {
            final Button button = (Button) getView().findViewById(ResourceIds.activity_vendors_most_added);
            button.setTextColor(PreferenceProvider.getSessionPrefs().getMainFestColor());

            final Button button2 = (Button) getView().findViewById(ResourceIds.activity_vendors_best_vendor);
            button2.setTextColor(getResources().getColor(R.color.black));

            final Button button3 = (Button) getView().findViewById(ResourceIds.activity_vendors_most_delicious);
            button3.setTextColor(getResources().getColor(R.color.black));

            selectedTab = 1;

            registerModelListener();
        }
    }

    public void selectMostDelicious(View view) {
        // This follows the same steps as setupListViews: highlight this tab's button, turn the
        // other two black, set selectedTab to 2, then load.
        if (selectedTab != 2) {
            final Button button = (Button) getView().findViewById(ResourceIds.activity_vendors_most_delicious);
            button.setTextColor(PreferenceProvider.getSessionPrefs().getMainFestColor());

            final Button button2 = (Button) getView().findViewById(ResourceIds.activity_vendors_best_vendor);
            button2.setTextColor(getResources().getColor(R.color.black));

            final Button button3 = (Button) getView().findViewById(ResourceIds.activity_vendors_most_added);
            button3.setTextColor(getResources().getColor(R.color.black));

            selectedTab = 2;

            registerModelListener();
        }
    }

    public void selectBestVendor(View view) {

        // Tab 3, whose row ids onListItemClick passes on unchanged, is one of the tabs that save
        // fills with poiItems.
        if (selectedTab != 3) {
            final Button button = (Button) getView().findViewById(ResourceIds.activity_vendors_most_delicious);
            button.setTextColor(getResources().getColor(R.color.black));

            final Button button2 = (Button) getView().findViewById(ResourceIds.activity_vendors_best_vendor);
            button2.setTextColor(PreferenceProvider.getSessionPrefs().getMainFestColor());

            final Button button3 = (Button) getView().findViewById(ResourceIds.activity_vendors_most_added);
            button3.setTextColor(getResources().getColor(R.color.black));

            selectedTab = 3;

            registerModelListener();
        }
    }

    private void registerModelListener() {
        // Passes this fragment as the CacheStore for the "VendorWhatsHot" load. Its latest, wrap
        // and save methods build and show the results.
        final ModelCore data = ModelCore.getInstance();
        data.loadAsync("VendorWhatsHot", this);
    }

    // *************************************************************************
    //
    // ** CacheStore Implementation **
    //
    // *************************************************************************

    @Override
    public ModelResult latest() {
        // Builds a fresh result from the database each time, with no previous result.
        return wrap(null);
    }

    @Override
    public ModelResult wrap(final ModelResult previous) {
        final Database database = DatabaseProvider.getActiveDatabase();
        final ModelCore data = ModelCore.getInstance();
        final VendorWhatsHotResults result = new VendorWhatsHotResults();
        final List<PinPoiPair> poiCopy = new ArrayList<PinPoiPair>();

        // First list: each map pin id is loaded as a POI and paired with no pin item. Ids whose
        // POI lookup throws are skipped.
        for (long poiId : DatabaseQueries.getAllMapPinIds(database)) {
            if (poiId == 11238) {
                Log.d(TAG, "Fetched Magnolia Brewery");
            }
            POI poi;
            try {
                poi = (POI) data.getModel(Model.ModelType.POI, poiId);
            } catch (Exception ex) {
                continue;
            }

            final PinPoiPair poiPair = new PinPoiPair(null, poi);
            result.poiItems.add(poiPair);
        }

        // Second list: each pin item is paired with the POI found by its getMapPinId. Pairs whose
        // POI is null are dropped, and any exception while loading skips that item. The same pair
        // object goes into both allItems and pinnedItems.
        for (long pinId : DatabaseQueries.getAllMapPinItemIds(database)) {
            final MapPinItem mapPinItem;
            try {
                mapPinItem = (MapPinItem) data.getModel(Model.ModelType.MAP_PIN_ITEM, pinId);

                final POI poi = (POI) data.getModel(Model.ModelType.POI, mapPinItem.getMapPinId());

                final PinPoiPair poiPair = new PinPoiPair(mapPinItem, poi);
                if (poi != null) {
                    result.allItems.add(poiPair);
                    result.pinnedItems.add(poiPair);
                }
            } catch (NullPointerException npe) {
                continue;
            } catch (Exception e) {
                continue;
            }
        }

        // Collections.sort is stable, so for each list the later sort sets the main order, and the
        // earlier order survives among items the later comparator treats as equal. pinnedItems end
        // ordered by RatingComparator with ReviewCountComparator breaking ties, and poiItems
        // likewise with the Poi comparators.
        Collections.sort(result.allItems, new AddCountComparator(this));
        Collections.sort(result.pinnedItems, new ReviewCountComparator(this));
        Collections.sort(result.pinnedItems, new RatingComparator(this));

        Collections.sort(result.poiItems, new PoiReviewCountComparator(this));
        Collections.sort(result.poiItems, new PoiRatingComparator(this));

        return result;
    }

    @Override
    public void save(final ModelResult data) {
        // Nothing to show once the fragment is no longer attached.
        if (getActivity() == null) {
            return;
        }

        // The cast relies on the result having come from wrap.
        final VendorWhatsHotResults results = (VendorWhatsHotResults) data;

        // The adapter is created once and reused across loads and tab changes. Only its items are
        // replaced.
        if (adapter == null) {
            adapter = new VendorListAdapter(getActivity(), null);
        }

        // Tab 2 shows pinnedItems and tab 1 shows allItems. Tab 3 and the initial -1 show
        // poiItems.
        if (selectedTab == 2) {
            adapter.setItems(results.pinnedItems);
        } else if (selectedTab == 1) {
            adapter.setItems(results.allItems);
        } else {
            adapter.setItems(results.poiItems);
        }

        // The adapter is resumed, then set on the list (wrapped for tab 2), then scrolled, so the
        // saved position applies to the new rows.
        adapter.resume();
        setListAdapter(adapter);
        restoreListPosition();
    }

}
