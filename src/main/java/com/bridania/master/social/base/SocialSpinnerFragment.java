package com.bridania.master.social.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.social.news.NewsSectionAdapter;
import com.bridania.master.view.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts one child fragment per spinner tab and reuses each one after its first creation.
 */
public abstract class SocialSpinnerFragment extends BaseFragment {
	
	public static final String TAG = SocialSpinnerFragment.class.getSimpleName();

    /** The current tab's fragment */
    private Fragment currentFragment;
    /** The current tab's fragment tag */
    private String currentTag;
    /**
     * True between resume() and pause(); screen tracking happens only then.
     */
    private boolean resumed;
    /** The collection of tabs */
    private List<SocialSpinnerItem> tabs;
    /** A cache of all fragments created */
    private Map<String, Fragment> fragmentCache = new HashMap<String, Fragment>();
    /** The spinner used to switch tabs */
    Spinner spinner;
    /** The position of the selected tab */
    int selectedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		
		// Tabs must exist before onViewCreated and the options menu read them.
		tabs = createTabs();
	}
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        final View mainView = inflater.inflate(Layout.fragment_child_container, container, false);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // only replace fragment if it is a newly created activity (savedInstanceState == null)
        // if savedInstanceState is not null, the fragment is recreated by the
        // FragmentManager automatically
        if (hasMultipleTabs()) {
            if (savedInstanceState == null) {
            	
            	showTab(tabs.get(0));
            }
        } else {

			// A single tab is shown every time, at selectedPosition, which starts at 0. createTabs
			// must return at least one tab, or tabs.get throws.
			showTab(tabs.get(selectedPosition));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
        super.onCreateOptionsMenu(menu, inflater);

        if (hasMultipleTabs()) {
	        inflater.inflate(MenuIds.spinner_menu, menu);
	
	        final MenuItem item;
	        // If the menu id lookup fails, spinner stays null and onPrepareOptionsMenu skips it.
	        try {
	        	
	            item = menu.findItem(ResourceIds.menu_spinner);
	        } catch (NoSuchFieldError e) {
	        	
	            e.printStackTrace();
	            return;
	        }
	        spinner = (Spinner) MenuItemCompat.getActionView(item);
	        ViewUtils.tintSpinner(spinner, getResources());
	        spinner.setAdapter(new NewsSectionAdapter(tabs));
        }
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    	super.onPrepareOptionsMenu(menu);

    	if (spinner != null) {
    		// Restores the remembered selection. If the listener then calls showTab, switchTo
    		// ignores a tab that is already current.
    		spinner.setSelection(selectedPosition, true);
    		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
    	}
    }

    /**
     * Whether or not the fragment has more than one tab.
     * @return true if there is more than one tab; false otherwise
     */
    private boolean hasMultipleTabs() {
        return tabs.size() > 1;
    }

    /**
     * Called internally when a tab of the spinner is selected to
     * display the appropriate view for that tab.
     * @param spinnerItem the tab object
     */
    protected void showTab(SocialSpinnerItem spinnerItem) {
		switchTo(spinnerItem.getFragmentClass(), spinnerItem.getTitle().toString(), spinnerItem.getArguments());
	}

	/**
     * Use this to switch from one tab to another.
     * @param contentToShow the content fragment class to show
     * @param tag the tab tag string
     * @param arguments the view arguments for the new content
     */
    private void switchTo(Class<?> contentToShow, String tag, Bundle arguments) {

        // The title string is the tag and the cache key. Tabs sharing a title share one fragment,
        // and reselecting the current tab does nothing.
        if (!tag.equals(currentTag)) {
        	
        	final FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            Fragment newFragment = fragmentCache.get(tag);
            if (newFragment == null) {
                newFragment = getChildFragmentManager().findFragmentByTag(tag);
                if (newFragment != null) {
                    fragmentCache.put(tag, newFragment);
                }
            }
            // Arguments apply only when a tag's fragment is first created; later visits reuse the
            // cached instance.
            if (newFragment == null) {
                newFragment = Fragment.instantiate(getActivity(), contentToShow.getName(), arguments);
                fragmentCache.put(tag, newFragment);
                ft.add(ResourceIds.child_content_frame, newFragment, tag);
            } else {
                ft.show(newFragment);
            }

            if (currentFragment != null) {
                ft.hide(currentFragment);
            } else {
                hideRestoredTabs(ft, newFragment);
            }

            ft.commit();

            currentFragment = newFragment;
            currentTag = tag;
            // Tracking happens only while resumed. A switch made while paused is tracked on the
            // next resume.
            trackCurrentFragment();
            
            onTabChanged(currentFragment, currentTag);
        }
    }

    /**
     * Called when the tab changes and a new fragment is created, or a cached fragment 
     * is reinstated and made visible.
     * @param fragment the containing fragment
     * @param tabTag the tab id string
     */
    public abstract void onTabChanged(Fragment fragment, String tabTag);

    private void hideRestoredTabs(FragmentTransaction ft, Fragment keep) {
        for (SocialSpinnerItem tab : tabs) {
            final Fragment restored = getChildFragmentManager().findFragmentByTag(tab.getTitle().toString());
            if (restored != null && restored != keep) {
                ft.hide(restored);
            }
        }
    }
    
    /**
     * Called when the fragment is resumed; enables screen tracking
     * and tracks the current tab's fragment.
     */
    public void resume() {
    	
    	resumed = true;
    	
    	trackCurrentFragment();
    }
    
    private void trackCurrentFragment() {
    	
    	if (resumed && currentFragment != null) Analytics.trackScreen(getActivity(), currentFragment.getClass());
    }
    
    /**
     * Called when the fragment is paused; disables screen tracking.
     */
    public void pause() {
    	
    	resumed = false;
    }
    
    /**
     * Called when the fragment is created. The implementation must
     * return a list containing the fragment classes to 
     * display according to the number of tabs it should have. 
     * The tags are used internally.
     * @return the list of tabs
     */
    public abstract List<SocialSpinnerItem> createTabs();
    
    public String getCurrentTag() {
    	
    	return currentTag;
    }
}
