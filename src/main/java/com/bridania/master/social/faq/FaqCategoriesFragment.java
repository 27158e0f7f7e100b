/*
 * Shows FAQ categories with their question counts and sends a tap to the right next screen.
 * Loading runs through ModelCore: onViewCreated asks for the "FAQCategories" key with this
 * fragment as the CacheStore. latest then builds the data from the database, wrap passes it on
 * unchanged, and save binds it to the list. The navigator comes from the host in onAttach and is
 * needed before any click.
 */
package com.bridania.master.social.faq;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.Layout;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.FaqCategoryModel;
import com.bridania.master.model.FaqModel;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.Collections;
import java.util.HashMap;

public class FaqCategoriesFragment extends BaseListFragment implements CacheStore {
    // logging
    private static final String LOG_TAG = FaqCategoriesFragment.class.getSimpleName();

    // members
    private FaqCallbacks navigator;
    /**
     * Built on the first save only; a later save reuses it, and it keeps reading the data object
     * it was built with.
     */
    private FaqCategoryAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        navigator = getComponent(FaqCallbacks.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.bridania_faq_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        ModelCore
                .getInstance()
                .loadAsync("FAQCategories", this);
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        FaqCategoryModel category = adapter.getCategory(position);
        int count = adapter.getCategoryCount(position);
        // A category with no questions does nothing. One with a single question skips the list and
        // opens that FAQ, the first row the category query returns. More than one opens the
        // questions screen for the category.
        if (count == 0) {
            // Do nothing.
        } else if (count == 1) {
            FaqModel faq = DatabaseQueries.getFaqsByCategory(DatabaseProvider.getActiveDatabase(), category.getCategoryId()).get(0);
            navigator.openDetails(faq.getTitle(), faq.getFaqId());
        } else {
            navigator.openQuestions(category.getCategoryName(), category.getCategoryId());
        }
    }

    @Override
    public ModelResult latest() {
        FaqCategoryData data = new FaqCategoryData();
        data.categories = DatabaseQueries.getFaqCategories(DatabaseProvider.getActiveDatabase());

        // Keeps only the category given by the filter argument, if any
        long categoryId = -1L;
        if(getArguments() != null){
            // The filter is a long under "FAQ_CAT_FILTER"; -1, the value when the key or the
            // arguments are missing, means no filtering.
            categoryId = getArguments().getLong("FAQ_CAT_FILTER", -1L);
        }

        if(categoryId != -1L) {
            // Each removal shifts later elements down by one, so stepping i back keeps the loop on
            // the element that moved into the slot. For example, with ids [3, 7, 9] and filter 7,
            // id 3 goes at i=0, i drops to -1 and then returns to 0, and 7, now at index 0, is
            // kept.
            for(int i = 0; i < data.categories.size(); i++){
                FaqCategoryModel catToRemove = data.categories.get(i);
                if(catToRemove.getCategoryId() != categoryId) {
                    data.categories.remove(catToRemove);
                    i--;
                }
            }
        }

        // Sorting happens before the counts are taken, and this sorted order is the row order the
        // adapter shows.
        Collections.sort(data.categories, new FaqCategoryComparator(this));
        // Adds one count per remaining category, keyed by category id, so each listed category has
        // an entry for the adapter to look up.
        data.countsByCategory = new HashMap<Long, Integer>(data.categories.size());
        for (FaqCategoryModel category : data.categories) {
            data.countsByCategory.put(
                    category.getCategoryId(),
                    DatabaseQueries.countFaqsByCategory(DatabaseProvider.getActiveDatabase(), category.getCategoryId()));
        }
        return data;
    }

    @Override
    public ModelResult wrap(ModelResult latest) {
        return latest;
    }

    @Override
    public void save(ModelResult wrapped) {
        // Only update adapter if fragment is active
        if(getActivity() == null) return;

        FaqCategoryData data = (FaqCategoryData) wrapped;

        Log.d(LOG_TAG, "Loaded data set. Size: " + data.categories.size());
        // A later result is still logged, but it doesn't reach the list, because the existing
        // adapter keeps its first data object.
        if (adapter == null) {
            adapter = new FaqCategoryAdapter(this, data);
            setListAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }
}
