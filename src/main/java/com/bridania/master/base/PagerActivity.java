package com.bridania.master.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.astuetz.PagerSlidingTabStrip;

/**
 * Activity that uses a PagerSlidingTabStrip and ViewPager to show multiple screens of content
 * that are easily navigable.
 *
 */
public abstract class PagerActivity extends BaseActivity{

	protected PagerSlidingTabStrip tabStrip;

	private boolean tabStripEnabled = true;
	private ViewPager viewPager;
	private boolean hasAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layout.swipe_activity);
		viewPager = (ViewPager) findViewById(ResourceIds.pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(ResourceIds.tabs);
		// 5dp converted to pixels for the current screen, for example 10 px at density 2.0.
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
		tabStrip.setIndicatorColor(PreferenceProvider.getSessionPrefs().getMainFestColor());
		tabStrip.setTabBackground(tabStrip.getTabBackground());
		tabStrip.setTextColor(AppUtils.createColorStateList(PreferenceProvider.getSessionPrefs().getMainFestColor(), Color.parseColor("#666666")).getDefaultColor());

		tabStrip.setOnPageChangeListener(new PageChangeListener(this));

		// Restores the page saved under "selected_item". The default of -1 means there was no
		// saved state.
		int selectedItem = BundleUtils.getValue("selected_item", -1, savedInstanceState);
		if (selectedItem != -1) {
			viewPager.setCurrentItem(selectedItem);
		}
	}

	protected void onPageChanged(int position) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This key must match the one read in onCreate.
		outState.putInt("selected_item", viewPager.getCurrentItem());
	}

	public void setPagerAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);

		// Only the first adapter connects the tab strip and tracks page 0. Later adapters call
		// tabStrip.notifyDataSetChanged() instead. setTabStripEnabled only takes effect if called before the first
		// adapter.
		if (hasAdapter) {
			tabStrip.notifyDataSetChanged();
		} else {
			if (tabStripEnabled) {
				tabStrip.setViewPager(viewPager);
				hasAdapter = true;

				trackScreen(0);
			} else {
				tabStrip.setVisibility(View.GONE);
				hasAdapter = true;
			}
		}
	}

	protected void trackScreen(int position) {
		PagerAdapter adapter = viewPager.getAdapter();
		// Only adapters of type FragmentPagerAdapter can be tracked. With TabPagerAdapter, getItem(position) returns the
		// cached fragment, so tracking doesn't create a second instance.
		if (adapter != null && adapter instanceof FragmentPagerAdapter) {
			FragmentPagerAdapter fragmentAdapter = (FragmentPagerAdapter) adapter;
			Fragment fragment = fragmentAdapter.getItem(position);

			if (fragment != null) {
				boolean trackingEnabled = false;
				// Fragments outside the three base classes are never tracked. Tracked ones need a
				// screen-name string, or Analytics.trackScreen throws.
				if (fragment instanceof BaseFragment) {
					trackingEnabled = ((BaseFragment)fragment).isTrackedScreen();
				} else if (fragment instanceof BaseListFragment) {
					trackingEnabled = ((BaseListFragment)fragment).isTrackedScreen();
				} else if (fragment instanceof BaseDialogFragment) {
					trackingEnabled = ((BaseDialogFragment)fragment).isTrackedScreen();
				}

				if (trackingEnabled) {
					Analytics.trackScreen(PagerActivity.this, fragment.getClass());
				}
			}
		}
	}

	/**
	 * Set to true by default. If set to false, the tab strip is hidden
	 * @param tabStripEnabled
     */
	public void setTabStripEnabled(boolean tabStripEnabled) {
		this.tabStripEnabled = tabStripEnabled;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public int getCurrentPage() {
		return viewPager.getCurrentItem();
	}

	public void setCurrentPage(int page){
		viewPager.setCurrentItem(page);
	}
}
