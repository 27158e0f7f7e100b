/*
 * Shows the discover screen. It adds a list header and footer, starts a background load of
 * sections and, once DiscoverSectionsLoadTask calls showDiscoverSections, shows either a single
 * section full-size in its own container or all sections in the list. In single mode a timer can
 * advance that section's pager every two seconds. The load task and the timer are cancelled and
 * cleared when the view is destroyed, so the next view creation starts both afresh.
 */
package com.bridania.master.discover;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.discover.adapter.DiscoverSectionAdapter;
import com.bridania.master.discover.adapter.DiscoverSection;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.ImageViewLoader;
import com.bridania.master.view.FadeAnimations;

import java.util.List;
import java.util.Timer;

public class DiscoverMultiFragment extends BaseListFragment implements DiscoverLoadListener {
	static final String TAG = DiscoverMultiFragment.class.getSimpleName();

	protected DiscoverLoadTask loadTask;

	/**
	 * Set in onAttach from the host; the click handler routes all navigation through it.
	 */
	DiscoverNavigationListener listener;

	// Views
	private ViewGroup discoverContainer;
	private ViewGroup listContainer;

	/**
	 * Kept so that a running auto-scroll can be cancelled on restart or view teardown.
	 */
	private Timer autoScrollTimer;

	public static DiscoverMultiFragment newInstance() {
		DiscoverMultiFragment fragment = new DiscoverMultiFragment();

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = getComponent(DiscoverNavigationListener.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(Layout.discover_list, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A missing container leaves the field null, which later forces the list layout.
		try {
			discoverContainer = (ViewGroup) view.findViewById(ResourceIds.discover_container);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		listContainer = (ViewGroup) view.findViewById(ResourceIds.listContainer);

		// Background color
		view.setBackgroundColor(getResources().getColor(R.color.discover_background));

		// Splash image if Discover is empty
		if (PreferenceProvider.getSessionPrefs().isDiscoverSplashImgEnabled()) {
			Log.d(TAG, "Splash Image Enabled");
			ImageView v = new ImageView(getActivity());
			v.setOnClickListener(new SplashImageClickListener(this));

			((ViewGroup) getListView().getParent()).addView(v);
			getListView().setEmptyView(v);
			AppUtils.executeTask(new ImageViewLoader(v), PreferenceProvider.getSessionPrefs().getDiscoverDefaultImg());
		}

		// Build the Listview
		if (view.findViewById(ResourceIds.discover_logos) == null) {
			View header = getActivity().getLayoutInflater().inflate(Layout.discover_fragment_list_header, null);
			header.setId(ResourceIds.discover_logos);
			this.getListView().addHeaderView(header);							
		}
		bindClicks(new int[] { 	
			ResourceIds.discover_logos});

		View footer = getActivity().getLayoutInflater().inflate(Layout.discover_fragment_list_footer, null);
		this.getListView().addFooterView(footer);

		// Load data
		if (loadTask == null) {
			loadTask = new DiscoverSectionsLoadTask(this, this);
		}
		AppUtils.executeTask(loadTask);

		Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_discover),
				getResources().getString(ResourceIds2.analytics_action_view),
				getResources().getString(ResourceIds2.analytics_label_discover_view));
	}

	@Override
	public void onResume() {
		super.onResume();

		AppUtils.handleNotificationIntent(getActivity().getIntent(), getActivity());
		AppUtils.handleSpecialLaunch(getActivity().getIntent(), getActivity());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Cancelling both stops them from updating views that no longer exist.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
			autoScrollTimer = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.discover_logos) {
		}
	}

	public void showDiscoverSections(List<DiscoverSection> sections) {
		DiscoverSectionAdapter adapter = new DiscoverSectionAdapter(sections);
		adapter.setListener(new DiscoverItemClickHandler(this));
		
		// Single mode needs the container, exactly one section and the preference. The first
		// adapter row is inflated into the container, the list is hidden, and the container fades
		// in over 400 ms.
		if (discoverContainer != null
				&& adapter.getCount() == 1
				&& PreferenceProvider.getSessionPrefs().isDiscoverSingleModeEnabled()) {
			discoverContainer.addView(adapter.getView(0, null, discoverContainer));
			listContainer.setVisibility(View.GONE);
			
			discoverContainer.startAnimation(FadeAnimations.fadeIn(400));			

			ViewPager viewPager = (ViewPager) discoverContainer.findViewById(ResourceIds.discover_viewPager);
			// Auto-scroll starts only if the inflated section holds the pager view and the
			// preference is on.
			if (viewPager != null && PreferenceProvider.getSessionPrefs().isDiscoverAutoScroll()) {
				startAutoScroll(viewPager);
			}
		} else {
			// Otherwise the list shows every section and the container is hidden.
			setListAdapter(adapter);
			if (discoverContainer != null) {
				discoverContainer.setVisibility(View.GONE);
			}
		}
	}
	
	private void startAutoScroll(ViewPager viewPager) {
		// Cancelling any earlier timer leaves one task driving the pager; the new task fires at
		// once and then every 2000 ms.
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
		}
		Timer timer = new Timer();
		autoScrollTimer = timer;
		timer.scheduleAtFixedRate(new AutoScrollTask(this, viewPager), 0, 2000);
	}
}
