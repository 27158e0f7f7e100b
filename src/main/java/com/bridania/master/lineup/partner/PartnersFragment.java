/*
 * Shows partners as a list and opens a partner's website when a row is tapped. Once its view
 * exists it asks ModelCore to load "Partners" with itself as the CacheStore. latest builds a
 * sorted PartnerCollection from the active database, wrap passes it through unchanged, and save
 * installs a fresh PartnerAdapter inside a SectionedListAdapter. Pause and resume are forwarded to
 * the current adapter, which stays null until the first save.
 */
package com.bridania.master.lineup.partner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.PartnerItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PartnersFragment extends BaseListFragment implements View.OnClickListener, CacheStore {

    private static final String tag = PartnersFragment.class.getSimpleName();

    private PartnerAdapter adapter;

    public static PartnersFragment newInstance() {
        return new PartnersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(Layout.partners_activity, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Results come back through latest, wrap and save; until save runs the adapter is null,
        // which is why onPause and onResume check it.
        ModelCore.getInstance().loadAsync("Partners", this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {

        if (adapter != null) {
            adapter.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.resume();
            // Rows are redrawn on return so that their images bind again once the loader has
            // resumed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // In offline mode the partner is fetched from ModelCore by row id, which is the partner
        // id. In every other mode the adapter is read at the clicked position.
        if (PreferenceProvider.getMainPrefs().isOfflineMode()) {
            PartnerItem partner;

            try {
                partner = (PartnerItem) ModelCore.getInstance().getModel(Model.ModelType.PARTNERS, id);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed lookup ends the click without opening anything.
                return;
            }

            String url = partner.getUrl();
            // A null or empty URL leaves the click with no effect.
            if (url == null || url.isEmpty()) return;

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.w(tag, "Unable to use partner website");
            }
        } else {
            PartnerItem partner = adapter.getPartner(position);

            String item = partner.getName();
            String url = partner.getUrl();

            // A name containing "Android" shows a notification with that name instead of opening a
            // link.
            if (item.contains("Android")){

                AppUtils.showNotification(getActivity(), ""  + item);
                Log.d(tag,"Position = " + position + " Name = " + item);

            } else if( url != null && url.isEmpty() == false){

                try {
                    Uri website = Uri.parse(partner.getUrl());
                    startActivity(new Intent(Intent.ACTION_VIEW, website));
                    String resId = getResources().getString(ResourceIds2.analytics_category_partner);
                    String actId = getResources().getString(ResourceIds2.analytics_action_touch);
                    // The touch event is sent only after startActivity returns without throwing.
                    Analytics.sendEvent(getActivity(), resId, actId, partner.getName());

                } catch (Exception e) {
                    Log.w(tag, "Unable to use partner website");
                }
            }
        }
    }

    @Override
    public ModelResult latest() {
        Database db = DatabaseProvider.getActiveDatabase();
        List<Long> partnerIds = DatabaseQueries.getAllPartnerIds(db);
        PartnerCollection partners = PartnerCollection.createFromIds(partnerIds, db);
        // The list is sorted in place by PartnerComparator, so a partner with order 1 comes before
        // one with order 2.
        Collections.sort(partners.partners, new PartnerComparator(this));
        return partners;
    }

    @Override
    public ModelResult wrap(ModelResult models) {
        return models;
    }

    @Override
    public void save(ModelResult models) {
        // The load can finish after the fragment has been detached; with no activity there is
        // nothing to bind.
        if (getActivity() == null) return;

        PartnerCollection partners = (PartnerCollection)models;

        // Pause the adapter if this is the second load,
        // so that we don't hold on to the first load.
        if (adapter != null) {
            adapter.pause();
        }

        adapter = new PartnerAdapter(getActivity(), partners);
        // resume is called on the new adapter so that its image loader is running.
        adapter.resume();

        // An empty nested list is passed, so the partner adapter is the only content handed to
        // SectionedListAdapter.
        List nestedAdapters = new ArrayList();
        SectionedListAdapter sectionedAdapter = new SectionedListAdapter(adapter, nestedAdapters);

        setListAdapter(sectionedAdapter);
    }
}
