/*
 * Shows a list of either vendors or pinned menu items, switched by a spinner in the action bar.
 * Each switch sets mode and starts an async ModelCore load, passing this fragment as the
 * CacheStore. wrap() builds and sorts both lists from the database, and save() then builds a
 * NoMenuListAdapter over the list that matches mode at that moment and installs it; pinned items
 * are wrapped in a sectioned adapter. A row click opens POIDetailActivity with a POI id. The first
 * load, started from onViewCreated, always uses vendor mode.
 */
package com.bridania.master.retail.whatshot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridania.master.ArrayResources;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.adapter.StringArrayAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class POIWhatsHotFragmentNoMenu extends BaseListFragment implements CacheStore{

    final private static String logTag = POIWhatsHotFragmentNoMenu.class.getSimpleName();

    /**
     * The adapter on screen; it is replaced on each save() and stays null until the first load
     * finishes, which onResume and onPause check for.
     */
    private NoMenuListAdapter adapter = null;
    // 1 = menu items (pinned items), 2 = vendors
    private int mode = -1;
    /**
     * Read from the OPEN_EXCLUDED argument, false when the argument is absent; decides which POIs
     * wrap() loads.
     */
    private boolean openExcluded;
    /**
     * Static so that NoMenuListAdapter can set it on each bind; all instances share it.
     */
    static String reviewLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // -1 matches neither mode until onViewCreated selects vendor mode.
        mode = -1;

        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before selectVendorMode below, since the load it starts reads openExcluded
        // in wrap().
        openExcluded = BundleUtils.getArgument("OPEN_EXCLUDED", false, getArguments());

        Log.d(logTag, "Starting whats hot activity with no menu items");

        selectVendorMode(null);
    }

    protected int getLayoutId(){
        return Layout.vendors_whats_hot_activity_no_menu;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Still null if no load has finished yet.
        if (this.adapter != null){
            adapter.resume();
        }
    }

    @Override
    public void onPause(){
        // pause() pauses image loading for the current adapter while the fragment is hidden.
        if (this.adapter != null){
            ((NoMenuListAdapter) adapter).pause();
        }

        super.onPause();
    }


    @Override
    public void onCreateOptionsMenu(Menu optionsMenu, MenuInflater inflater){
        super.onCreateOptionsMenu(optionsMenu, inflater);

        inflater.inflate(MenuIds.spinner_menu, optionsMenu);

        // The spinner is the action view of the menu_spinner item; its listener reloads the list
        // on each selection.
        final Spinner spinnerMenu = (Spinner) MenuItemCompat.getActionView(optionsMenu.findItem(ResourceIds.menu_spinner));
        ViewUtils.tintSpinner(spinnerMenu, getResources());
        spinnerMenu.setAdapter(createSpinnerAdapter(optionsMenu));
        spinnerMenu.setOnItemSelectedListener(new NoMenuSpinnerListener(this));

    }

    public StringArrayAdapter createSpinnerAdapter(Menu menu) {
        String titleList[] = {getString(ResourceIds2.poi_whats_hot_vendor_title), getString(ResourceIds2.poi_whats_hot_menu_title)};
        // Ids match titles by index: the vendor title pairs with 2 and the menu title with 1, the
        // values NoMenuSpinnerListener branches on.
        int itemIds[] = {2, 1};

        return new StringArrayAdapter(titleList, itemIds);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void setListAdapter(ListAdapter adapter) {
        // Any adapter that does not extend BaseDataAdapter fails this cast.
        BaseDataAdapter listAdapter = (BaseDataAdapter) adapter;

        // Only the pinned-item list gets a HotRatingSeparatorAdapter section; in vendor mode the
        // adapter is set directly.
        if (mode==1) {

            List adapters = new ArrayList();

            adapters.add(new HotRatingSeparatorAdapter(getActivity()));

            super.setListAdapter(new SectionedListAdapter(listAdapter, adapters));

        }
        else{
            super.setListAdapter(listAdapter);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // Outside vendor mode the id is taken as a MapPinItem id and replaced by that pin's
        // getMapPinId(), the same POI id wrap() used for the pin's vendor, so the extra holds a
        // POI id in both modes. If the lookup fails, the click does nothing.
        if (mode != 2){
            ModelCore core = ModelCore.getInstance();
            MapPinItem item;

            try{
                item = (MapPinItem) core.getModel(Model.ModelType.MAP_PIN_ITEM, id);
            }catch(Exception ex){
                return;
            }
            id = item.getMapPinId();
        }

        Intent intent = new Intent(getActivity(), POIDetailActivity.class);
        intent.putExtra("poi_id", id);
        startActivity(intent);
    }

    /**
     * Sets mode 1 and reloads; the list on screen changes only when save() runs.
     */
    public void setupListViews(View v) {

        if (mode != 1){
            mode = 1;
        }

        requestData();
    }

    /**
     * Sets mode 2 and reloads; called from onViewCreated and from the spinner.
     */
    public void selectVendorMode(View v) {

        if (mode != 2){
            mode = 2;
        }

        requestData();
    }

    private void requestData() {

        // Passes this fragment, whose latest(), wrap() and save() implement CacheStore, under the
        // name "VendorWhatsHot".
        ModelCore.getInstance().loadAsync("VendorWhatsHot", this);
    }

    @Override
    public ModelResult latest() {
        // Always rebuilds from the database, because wrap() does not read the model it is given.
        return wrap(null);
    }

    @Override
    public ModelResult wrap(final ModelResult staleModel) {

        Database db = DatabaseProvider.getActiveDatabase();
        ModelCore core = ModelCore.getInstance();

        List<Long> pinnedItemIds;
        List<Long> poiIds = new ArrayList<Long>();

        NoMenuWhatsHotResults results = new NoMenuWhatsHotResults();

        // Without openExcluded every map pin id becomes a vendor entry; with it, only the ids in
        // the categories named by poi_excluded_categories do. Each id is loaded as a POI, and an
        // id that fails to load is skipped.
        if (!openExcluded) {
            poiIds = DatabaseQueries.getAllMapPinIds(db);

            for (long poiId : poiIds) {
                POI poi;
                if (poiId == 11238L) {
                    Log.d(logTag, "Fetched Magnolia Brewery");
                }
                try {
                    poi = (POI) core.getModel(Model.ModelType.POI, poiId);
                } catch (Exception ex) {
                    continue;
                }

                // Vendor pairs carry a null pin, which is why only poi comparators sort poiItems
                // and NoMenuListAdapter reads only poi in mode 2.
                NoMenuPinPoiPair thisPoiPair = new NoMenuPinPoiPair(null, poi);
                results.poiItems.add(thisPoiPair);
            }
        } else {
            String[] defTypes = getResources().getStringArray(ArrayResources.poi_excluded_categories);
            poiIds = DatabaseQueries.getMapPinIdsForCategoryNames(db, defTypes);

            // A null id list leaves poiItems empty.
            if (poiIds != null) {
                for (long poiId : poiIds) {
                    POI poi;
                    try {
                        poi = (POI) core.getModel(Model.ModelType.POI, poiId);
                    } catch (Exception ex) {
                        continue;
                    }
                    NoMenuPinPoiPair thisPoiPair = new NoMenuPinPoiPair(null, poi);
                    results.poiItems.add(thisPoiPair);
                }
            }
        }
        // Each pinned item is paired with the POI its getMapPinId() names. A pair is dropped when
        // that POI is null or when either lookup throws, so every pinnedItems pair has both parts.
        pinnedItemIds = DatabaseQueries.getAllMapPinItemIds(db);

        for (long pinId : pinnedItemIds) {
            try{
                MapPinItem pin = (MapPinItem) core.getModel(Model.ModelType.MAP_PIN_ITEM, pinId);
                POI poi = (POI) core.getModel(Model.ModelType.POI, pin.getMapPinId());
                NoMenuPinPoiPair thisPoiPair = new NoMenuPinPoiPair(pin, poi);

                if (poi != null){
                    results.pinnedItems.add(thisPoiPair);
                }
            } catch (NullPointerException exception){

            } catch (Exception ex){

            }
        }

        // Collections.sort is stable, so sorting by review count and then by rating leaves each
        // list in rating order with ties kept in review-count order: ratings 4, 5, 4 with 10, 2
        // and 30 reviews end as 5/2, 4/30, 4/10.
        Collections.sort(results.pinnedItems, new NoMenuPinReviewComparator(this));
        Collections.sort(results.pinnedItems, new NoMenuPinRatingComparator(this));
        Collections.sort(results.poiItems, new NoMenuPoiReviewComparator(this));
        Collections.sort(results.poiItems, new NoMenuPoiRatingComparator(this));

        return results;
    }

    @Override
    public void save(ModelResult model) {

        // A detached fragment has no activity to build the adapter with, so the result is dropped.
        if (getActivity() == null){
            return;
        }

        NoMenuWhatsHotResults results = (NoMenuWhatsHotResults) model;

        // Stops image loading on the adapter that is about to be replaced.
        if (adapter != null){
            adapter.pause();
        }

        // mode is read here, not when the load started, so the list shown follows the latest
        // spinner choice; every load builds both lists.
        if (mode == 1){
            adapter = new NoMenuListAdapter(getActivity(), mode, results.pinnedItems);
        }
        else{
            adapter = new NoMenuListAdapter(getActivity(), mode, results.poiItems);
        }

        // resume() resumes image loading on the new adapter.
        adapter.resume();

        // Goes through the override above, so mode 1 gets the sectioned wrapper.
        setListAdapter(adapter);
    }
}
