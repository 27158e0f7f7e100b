/*
 * Lists the MapPinItems of one category, sorted either by name or by subtype, and opens a detail
 * view when a row is tapped. As a CacheStore, latest() reads the category's items and subtypes
 * from the database and returns two sorted lists. save() wraps each list in a sectioned adapter
 * and shows the one that matches sortMode. The action-bar spinner's SortSelectListener switches
 * sortMode and the shown adapter. categoryId must be set before loading starts, because latest()
 * reads it.
 */
package com.bridania.master.retail.menuitem;

import android.app.Activity;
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

import com.bridania.master.ResourceIds;
import com.bridania.master.ArrayResources;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.adapter.StringArrayAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.SubType;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class MenuItemFragment extends BaseListFragment implements CacheStore {
    private static final String TAG = MenuItemFragment.class.getSimpleName();

    /**
     * Set in onAttach from the host component and used when a row is tapped.
     */
    private IdSelectionListener detailLauncher;
    private long categoryId;

    /**
     * Null until the spinner reports a selection; save and onListItemClick both treat null as
     * alphabetical.
     */
    SortMode sortMode;

    /**
     * Built in save; SortSelectListener swaps between this adapter and typeAdapter.
     */
    SectionedListAdapter<MapPinItem> alphabeticalAdapter;

    SectionedListAdapter<MapPinItem> typeAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        detailLauncher = getComponent(IdSelectionListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.poi_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Read before loadAsync below, because latest() filters by this id.
        categoryId = BundleUtils.getArgument("arg_map_pin_category_id", Long.class, new Bundle[]{getArguments()});

        // Passes this fragment, under the key "MenuFragment", to ModelCore.loadAsync; latest, wrap
        // and save below build and apply the result.
        ModelCore.getInstance().loadAsync("MenuFragment", this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.spinner_menu, menu);

        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.menu_spinner));

        ViewUtils.tintSpinner(spinner, getResources());

        String[] data = getResources().getStringArray(ArrayResources.sort_entries);

        // These resource ids line up by index with the strings in data, and recycle releases the
        // TypedArray once they are copied.
        TypedArray imgs = getResources().obtainTypedArray(ArrayResources.sort_values);
        int[] resources = new int[imgs.length()];
        for (int i = 0; i < resources.length; i++) {
            resources[i] = imgs.getResourceId(i, 0);
        }
        imgs.recycle();

        spinner.setAdapter(new StringArrayAdapter(data, resources));
        spinner.setOnItemSelectedListener(new SortSelectListener(this));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        MapPinItem item;

        // The position is resolved through the adapter currently shown, so it must follow the same
        // sortMode test as save.
        if (sortMode == SortMode.ALPHABETICAL) {
            item = (MapPinItem) alphabeticalAdapter.getItem(position);
        } else {
            item = (MapPinItem) typeAdapter.getItem(position);
        }

        // A null item from getItem is ignored.
        if (item != null) {
            // The detail view is opened by the item's MapPinId, not by its own id.
            detailLauncher.select(item.getMapPinId());
        }
    }

    @Override
    public ModelResult latest() {
        ModelCore cache = ModelCore.getInstance();
        Database db = DatabaseProvider.getActiveDatabase();

        MenuItemGroups groups = new MenuItemGroups(this);

        List<Long> ids = DatabaseQueries.getMapPinItemIdsByCategory(db, categoryId);

        List<SubType> subTypes = DatabaseQueries.getSubTypes(db);

        HashMap<Long, SubType> subTypeMap = new HashMap<Long, SubType>(subTypes.size());

        for (SubType type : subTypes) {
            subTypeMap.put(type.getId(), type);
        }

        for (long id : ids) {
            MapPinItem item;

            // Items whose lookup throws are logged and left out of both lists.
            try {
                item = (MapPinItem) cache.getModel(Model.ModelType.MAP_PIN_ITEM, id);
            } catch (Exception e) {
                Log.e(TAG, "Null MapPinItems model returned from id " + id, e);
                continue;
            }

            // LinkedHashSet drops repeated subtype ids but keeps their first order, so [3, 7, 3]
            // becomes [3, 7].
            ArrayList<Long> uniqueSubtypes = new ArrayList<Long>(new LinkedHashSet<Long>(DatabaseQueries.getSubTypeIdsByPin(db, item.getMapPinId())));

            // Each subtype gets its own copy with primaryArtist set, so an item with two subtypes
            // appears twice in the type list and once in the alphabetical list. TypeComparator
            // reads primaryArtist on every copy, so each id here needs an entry in subTypeMap.
            for (Long st : uniqueSubtypes) {
                SubType type = subTypeMap.get(st);
                MapPinItem typed = item.copy();
                typed.primaryArtist = type;
                groups.typeItems.add(typed);
            }

            groups.alphabeticalItems.add(item);
        }

        Collections.sort(groups.alphabeticalItems, new NameComparator(this));
        Collections.sort(groups.typeItems, new TypeComparator(this));

        return groups;
    }

    @Override
    public ModelResult wrap(ModelResult latest) {
        // Ignores the given result and rebuilds everything from the database.
        return latest();
    }

    @Override
    public void save(ModelResult latest) {
        // A null result leaves whatever adapter is already shown.
        if (latest != null) {
            MenuItemGroups groups = (MenuItemGroups) latest;

            MenuItemAdapter alphabeticalItemsAdapter =
                    new MenuItemAdapter(groups.alphabeticalItems, getActivity());

            MenuItemAdapter typeItemsAdapter =
                    new MenuItemAdapter(groups.typeItems, getActivity());

            List alphabeticalSeparators = new ArrayList<>();
            List typeSeparators = new ArrayList<>();

            // Each list gets a single separator adapter, which the SectionedListAdapter uses
            // alongside the items.
            alphabeticalSeparators.add(new AlphabeticalSeparatorAdapter(getActivity()));
            typeSeparators.add(new TypeSeparatorAdapter(getActivity()));

            alphabeticalAdapter = new SectionedListAdapter<MapPinItem>(alphabeticalItemsAdapter, alphabeticalSeparators);
            typeAdapter = new SectionedListAdapter<MapPinItem>(typeItemsAdapter, typeSeparators);

            if (sortMode == SortMode.TYPE) {
                setListAdapter(typeAdapter);
            } else {
                setListAdapter(alphabeticalAdapter);
            }
        }
    }
}
