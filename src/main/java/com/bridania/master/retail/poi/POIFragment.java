/*
 * Lists map pins as a sectioned list sorted by name or by sub-type. The pins come from a category
 * id, from an explicit id list, or from a grouped set. onCreate reads the category id, with -784
 * meaning none, and turns on the sort menu only when the pins have sub-types. ModelCore's
 * loadAsync drives the CacheStore methods: latest builds and sorts the POI list, and save wraps it
 * in an adapter with alphabet or type separators. The spinner's starting position comes from a
 * per-category preference that onDestroy clears.
 */
package com.bridania.master.retail.poi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridania.master.ResourceIds;
import com.bridania.master.ArrayResources;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ActivityClasses;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.adapter.StringArrayAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.POI;
import com.bridania.master.model.SubType;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.retail.AlphabetSeparatorAdapter;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class POIFragment extends BaseListFragment implements CacheStore {

    public static String TAG = POIFragment.class.getSimpleName();

    /**
     * The sort modes are resource ids, and sortMode holds one of them or -1 before any mode is
     * chosen.
     */
    static final int SORT_BY_NAME = ResourceIds.sort_by_name;
    static final int SORT_BY_TYPE = ResourceIds.sort_by_type;

	private int categoryId;
	private String title;
	private boolean grouped;

    /**
     * The current sort mode
     */
    int sortMode;

    /**
     * Preference file named "PoiPrefs" plus the category id, so each category keeps its own saved
     * sort_type.
     */
    SharedPreferences prefs;
	/**
	 * Non-null only when the arguments hold GROUPED_PINS, and its presence is what sets grouped.
	 */
	private long[] groupedPins;
	/**
	 * Explicit pin ids read from poi_list_id, filled only when no category id was given.
	 */
	private long[] pinIds;
    private Spinner sortSpinner;

    /**
     * Creates a new POIFragment for the given category name.
     * @param categoryName the name of the POI category
     * @return a POIFragment for the specified category
     */
    public static POIFragment readInternalId(String categoryName){
        Bundle args = new Bundle();

        // If the lookup fails, e.g. no category has that name and intValue is called on null, the
        // exception is logged and the arguments stay empty, so onCreate falls back to -784.
        try {
            Database db = DatabaseProvider.getActiveDatabase();

            Long categoryId = DatabaseQueries.getMapPinCategoryIdByName(db, categoryName);
            args.putInt("PIN_CATEGORY_ID", categoryId.intValue());
        } catch (Exception e){
            Log.w(TAG, "Unable to find POI category name", e);
        }

        POIFragment frag = new POIFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // -784 marks "no category"; onCreate, onViewCreated and latest all test for it.
        categoryId = BundleUtils.getWithDefault("PIN_CATEGORY_ID", -784, args);

        Database db = DatabaseProvider.getActiveDatabase();

        List<Long> categories = new ArrayList<Long>();
        // Without a category, categories stays empty, so no sub-types are found and no menu is
        // offered.
        if (categoryId != -784) {
            categories = DatabaseQueries.getMapPinIdsByCategory(db, categoryId);
        }

        List<Long> subTypes = new ArrayList<Long>();

        for (long category : categories) {
            subTypes.addAll(DatabaseQueries.getSubTypeIdsByPin(db, category));
        }

        // The sort menu appears only if at least one pin in the category has a sub-type.
        if (subTypes.size() > 0) {
            setHasOptionsMenu(true);
        }

        // -1 tells onViewCreated that no mode has been chosen, so it can decide whether to load at
        // once.
        sortMode = -1;

        prefs = getActivity().getSharedPreferences("PoiPrefs"+categoryId, 0);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle arguments = this.getArguments();

		// Assigns groupedPins and sets grouped to whether the GROUPED_PINS array was present.
		grouped = (this.groupedPins = (long[]) BundleUtils.getValue("GROUPED_PINS", null, new Bundle[]{arguments})) != null;

		if (categoryId == -784) {
			this.pinIds = (long[]) BundleUtils.getValue("poi_list_id", null, new Bundle[]{arguments});
		}

		Database db = DatabaseProvider.getActiveDatabase();
		title = DatabaseQueries.getMapPinCategoryName(db, categoryId);

		// Grouped lists, and a category id with no stored name such as -784, get the fixed title.
		if (grouped || title == null) {
			title = "Grouped Pins";
		}

		if (title.equalsIgnoreCase("dinning")) {
			title = "Dining";
		}

        // With the menu present no load starts here, so the list first loads when sortByName or
        // sortByType moves sortMode off -1.
        if (sortMode == -1 && !hasOptionsMenu()) {
            sortMode = SORT_BY_NAME;
            ModelCore.getInstance().loadAsync(TAG + categoryId, this);
        }
	}

	@Override
	public void onResume() {
		super.onResume();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing on destroy means a saved sort choice lasts only for this fragment's lifetime.
        prefs.edit().clear().commit();
    }

	public int getLayoutId() {
		return Layout.poi_activity;
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.spinner_menu, menu);
        MenuItem spinnerItem = menu.findItem(ResourceIds.menu_spinner);

        sortSpinner = (Spinner) MenuItemCompat.getActionView(spinnerItem);
        ViewUtils.tintSpinner(sortSpinner, this.getResources());

        String[] sortStrings = getResources().getStringArray(ArrayResources.sort_entries);

        TypedArray sortValues = getResources().obtainTypedArray(ArrayResources.sort_values);
        int[] sortIcons = new int[sortValues.length()];
        for (int i = 0; i < sortIcons.length; i++) {
            sortIcons[i] = sortValues.getResourceId(i, 0);
        }
        sortValues.recycle();

        StringArrayAdapter adapter = new StringArrayAdapter(sortStrings, sortIcons);
        sortSpinner.setAdapter(adapter);

        sortSpinner.setOnItemSelectedListener(new SortSpinnerListener(this));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        boolean isPoiTypeCategory = false;
        // Categories listed in poi_sort_type_categories default to sorting by type, and every
        // other category defaults to sorting by name.
        int[] poiTypeCategories = getActivity().getResources()
                .getIntArray(ArrayResources.poi_sort_type_categories);
        for(int i = 0; i < poiTypeCategories.length; i++) {
            if(poiTypeCategories[i] == categoryId) {
                isPoiTypeCategory = true;
            }
        }

        int defaultSort = isPoiTypeCategory ? SORT_BY_TYPE : SORT_BY_NAME;

        int savedSortMode = prefs.getInt("sort_type", defaultSort);

        // SORT_BY_TYPE maps to spinner position 1 and any other stored value to position 0.
        sortSpinner.setSelection(savedSortMode == SORT_BY_TYPE ? 1 : 0);
    }

    @Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Log.d(TAG, "POIActivity onListItemClick() called");

		// A row whose id is -1 opens nothing; any other id is passed to the detail screen as
		// poi_id.
		if (id != -1) {
			Intent intent = new Intent(this.getActivity(), ActivityClasses.getPoiDetailActivity(v.getContext()));
			intent.putExtra("poi_id", id);
			startActivity(intent);
		}
	}

	@Override
	public ModelResult latest() {
		Log.d(TAG, "POIActivity loadData() called");

		POIListHolder plh = new POIListHolder();
		Database db = DatabaseProvider.getActiveDatabase();
        ModelCore core = ModelCore.getInstance();

        // Sub-types are indexed by id so that each per-type copy can be given its primary type.
        List<SubType> subTypes = DatabaseQueries.getSubTypes(db);
        HashMap<Long, SubType> subTypeMap = new HashMap<Long, SubType>(subTypes.size());
        for(SubType t : subTypes){
            subTypeMap.put(t.getId(), t);
        }

		List<Long> ids;

		if(!grouped) {
			Log.i(TAG, "isGrouped was false");

			ids = new ArrayList<Long>();
			if (categoryId != -784) {
				ids = DatabaseQueries.getMapPinIdsByCategory(db, categoryId);
			} else {
				// If pinIds was never set, the NullPointerException is caught and ids stays empty,
				// giving an empty list.
				try {
					for (int i = 0; i < pinIds.length; i++) {
						ids.add(pinIds[i]);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

			Log.i(TAG, "Found " + ids.size() + " pins for this ID");

			for (long pinId : ids) {
                // In name mode a pin whose model fails to load is silently skipped.
                if(sortMode == SORT_BY_NAME) {  // sort by name
                    try {
                        plh.pois.add((POI) core.getModel(ModelType.POI, pinId));
                    } catch (Exception e) {
                    }
                } else {  // sort by type

                    // The LinkedHashSet drops repeated sub-type ids but keeps their order, e.g.
                    // [5, 7, 5] becomes [5, 7], so a pin appears once per distinct sub-type.
                    List<Long> subTypeIds = new ArrayList<Long>(new LinkedHashSet<Long>(DatabaseQueries.getSubTypeIdsByPin(db, pinId)));

                    POI poi;
                    try {
                        poi = (POI) core.getModel(ModelType.POI, pinId);
                    } catch (Exception e) {
                        continue;
                    }

                    // A pin with no sub-types adds nothing in type mode, and one with two
                    // sub-types appears twice; an id missing from subTypeMap gives a null
                    // primaryType.
                    for(Long id: subTypeIds) {
                        POI newPoi = poi.copy();
                        newPoi.primaryType = subTypeMap.get(id);

                        plh.pois.add(newPoi);
                    }
                }
			}
        } else {
            // For grouped pins a failed load is retried once and the copyForMap result added; if
            // that also fails the pin is left out.
            for (int i = 0; i < groupedPins.length; i++) {
                try {
                    plh.pois.add((POI) core.getModel(ModelType.POI, groupedPins[i]));
                } catch (Exception ignored) {
                    try {
                        POI grouped = (POI) core.getModel(ModelType.POI, groupedPins[i]);

                        plh.pois.add(grouped.copyForMap());
                    } catch (Exception ewgis) {

                    }
                }
            }
		}

        if(sortMode == SORT_BY_NAME) {
            Collections.sort(plh.pois, new POINameComparator(this));
        } else {
            Collections.sort(plh.pois, new POISubtypeComparator(this));
        }

		return plh;
	}

    public void sortByName() {
        // Reloads only on a real change of mode, and the reload ends in save, which rebuilds the
        // adapter with the matching separators.
        if(sortMode != SORT_BY_NAME) {
            sortMode = SORT_BY_NAME;
            ModelCore.getInstance().loadAsync(TAG, this);
        }
    }

    public void sortByType() {
        if(sortMode != SORT_BY_TYPE) {
            sortMode = SORT_BY_TYPE;
            ModelCore.getInstance().loadAsync(TAG, this);
        }
    }

	@Override
	public ModelResult wrap(ModelResult mr) {
		Log.d(TAG, "POIActivity reload() called");
		return latest();
	}

	@Override
	public void save(ModelResult mr) {
		Log.d(TAG, "POIActivity onReady() called");

		// save can arrive after the fragment is detached; then getActivity is null and no adapter
		// is set.
		if (this.getActivity() != null) {
			//Setup the list view with an adapted listview
			POIListAdapter poiAdapter = new POIListAdapter(this.getActivity(),
                                ((POIListHolder) mr).pois, DatabaseQueries.getMapPinCategoryName(
                                    DatabaseProvider.getActiveDatabase(), categoryId),
                                POIListType.poi_list);


            List adapters = new ArrayList();
            // Name order gets alphabet section headers and type order gets sub-type headers,
            // matching the sort applied in latest.
            if(sortMode == SORT_BY_NAME) {
                adapters.add(new AlphabetSeparatorAdapter(getActivity()));
            } else {
                adapters.add(new POISeparatorProvider(getActivity()));
            }

            SectionedListAdapter adapter = new SectionedListAdapter(poiAdapter, adapters);
			this.setListAdapter(adapter);

			Log.d(TAG, "POI Activity being set up for " + DatabaseQueries.getMapPinCategoryName(DatabaseProvider.getActiveDatabase(), categoryId));
		}
	}
}
