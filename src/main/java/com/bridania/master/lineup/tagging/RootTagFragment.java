/*
 * Lists the child tags of one tag, sorted by name, and opens SecondaryTagActivity for the tapped
 * child. The tag id comes from the "tag_id" argument. The list is loaded through ModelCore under a
 * key made of the TAG model type name and that id, with this fragment as the CacheStore whose
 * latest, wrap and save build and apply the data. A sponsor banner is added as a list header when
 * sponsors exist and are enabled, and a new sponsor is shown on every resume.
 */
package com.bridania.master.lineup.tagging;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.a.SponsorRotation;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Tag;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.Collections;

public class RootTagFragment extends BaseListFragment implements CacheStore
{
    private long tagId;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tagId = getArguments().getLong("tag_id");
        
        Tag tag = DatabaseQueries.getTag(tagId);
        
        Analytics.sendScreenName(getActivity(), tag.getDisplayName() + " Tag");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.root_tag_fragment, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addSponsorHeader();

        ModelCore.getInstance().loadAsync(Model.ModelType.TAG.name() + tagId, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (SponsorRotation.hasSponsors()) {
            if (PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) showSponsorBanner();
        }
    }
    
    private void addSponsorHeader() {
		if (SponsorRotation.hasSponsors()) {
			if (PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View sponsorBanner = inflater.inflate(Layout.sponsor_banner, null);
				sponsorBanner.setTag("sponsor_header");
				
				ListAdapter adapter = null;
				
				// ListView on older Android versions rejects addHeaderView once an adapter is set,
				// so any adapter is detached and set again afterwards.
				if (getListAdapter() != null) {
					adapter = getListAdapter();
					setListAdapter(null);
				}
				
				// Passing false makes the banner unselectable, so taps on it do not reach
				// onListItemClick.
				getListView().addHeaderView(sponsorBanner, null, false);
				
				if (adapter != null) {
					setListAdapter(adapter);
				}
			}
		}
	}
    
    private void showSponsorBanner() {
    	ImageView sponsorBanner = (ImageView) getView().findViewById(ResourceIds.sponsor_banner);
    	
    	if (sponsorBanner != null) {
        	sponsorBanner.setVisibility(View.VISIBLE);
        	SponsorRotation.showNextSponsor((ImageView) getView().findViewById(ResourceIds.sponsor_banner), getActivity());
		}
    }

    @Override
    public boolean isTrackedScreen() {
        // Returns false, while onCreate sends its own screen name built from the tag's display
        // name.
        return false;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // id is the tag id from TagListAdapter.getItemId, so the position shift caused by the
        // header does not affect it.
        Intent tagIntent = SecondaryTagActivity.createIntent(getActivity(), id);
        startActivity(tagIntent);
    }

    @Override
	public ModelResult latest() {
		 TagListData d = new TagListData();
	     d.tags = DatabaseQueries.getChildTags(tagId);
	     // The sort ignores case in the display names; see TagNameComparator.
	     Collections.sort(d.tags, new TagNameComparator(this));
		return d;
	}

	@Override
	public ModelResult wrap(ModelResult cachedVal) {
        // A cached result is reused as it is; only a missing one is rebuilt from the database.
        return cachedVal == null ? latest() : cachedVal;
	}

	@Override
	public void save(final ModelResult data) {
		final TagListData d = (TagListData) data;
		
		// An empty child list leaves the current adapter in place.
		if (d.tags.size() > 0) {
			setListAdapter(new TagListAdapter(getActivity(), d));
		}
	}	
}
