/*
 * Lists the FAQs of one category, whose id comes from the arguments newInstance sets. Each
 * onResume starts a ModelCore load keyed by that id. latest collects and sorts the matching FAQs,
 * wrap passes them through, and save installs a fresh adapter and click listener. The navigator
 * comes from the host in onAttach, and the click listener calls it.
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
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.FaqModel;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.BundleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaqQuestionsFragment extends BaseFragment implements CacheStore {
    // logging
    private static final String LOG_TAG = FaqQuestionsFragment.class.getSimpleName();

    // constants
    private static final String FAQ_CAT_TITLE_KEY = "FaqCatTitle";
    private static final String FAQ_CAT_ID_KEY = "FaqCatId";

    // members
    FaqQuestionAdapter adapter;
    /**
     * Package-private, together with adapter, so FaqItemClickListener can read both.
     */
    FaqDetailsNavigator navigator;

    private long categoryId;
    private ListView listView;

    public static FaqQuestionsFragment newInstance(String title, long categoryId) {
        Bundle arguments = new Bundle();
        arguments.putString(FAQ_CAT_TITLE_KEY, title);
        arguments.putLong(FAQ_CAT_ID_KEY, categoryId);
        FaqQuestionsFragment frag = new FaqQuestionsFragment();
        frag.setArguments(arguments);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        navigator = getComponent(FaqDetailsNavigator.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.faq_questions_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read here, before onResume starts a load, so latest filters by the right category.
        categoryId = BundleUtils.getExtra(FAQ_CAT_ID_KEY, Long.class, getArguments());
        listView = (ListView) view.findViewById(ResourceIds.faq_questions_listview);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The key joins "FaqCatId" with the id, so category 12 gives "FaqCatId12" and each
        // category loads under its own key.
        ModelCore
                .getInstance()
                .loadAsync(FAQ_CAT_ID_KEY + categoryId, this);
    }

    @Override
    public ModelResult latest() {
        List<FaqModel> data = new ArrayList<FaqModel>();
        // A category id of -1 yields an empty list without touching the database.
        if (categoryId != -1L) {
            List<Long> ids = DatabaseQueries.getFaqIds(DatabaseProvider.getActiveDatabase());
            ModelCore modelCore = ModelCore.getInstance();
            // Loads every FAQ id in the database and keeps those in this category. A lookup that
            // throws, including a null model failing at getCategoryId, is logged and that FAQ is
            // skipped, so one bad row doesn't empty the list.
            for (long id : ids) {
                try {
                    FaqModel faq = (FaqModel) modelCore.getModel(ModelType.FAQ, id);
                    if (faq.getCategoryId() == categoryId) {
                        data.add(faq);
                    }
                }
                catch (Exception e) {
                    Log.e(LOG_TAG, "Null Faq model returned from id " + id, e);
                }
            }
        }
        sortQuestions(data);
        return new FaqQuestionData(data);
    }

    private void sortQuestions(List<FaqModel> data) {
        Collections.sort(data, new FaqQuestionComparator(this));
    }

    @Override
    public ModelResult wrap(ModelResult latest) {
        return latest;
    }

    @Override
    public void save(ModelResult wrapped) {
        // Only update adapter if fragment is active
        if(getActivity() == null) return;

        // Each save replaces the adapter and listener, so the reload that every onResume starts
        // shows fresh rows.
        adapter = new FaqQuestionAdapter(this, (FaqQuestionData) wrapped);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FaqItemClickListener(this));
    }
}
