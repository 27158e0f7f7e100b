/*
 * Shows two web pages in one content frame and switches between them with an action-bar spinner,
 * taking URLs and titles from four intent extras. The spinner's SpinnerSelectionListener creates
 * each WebFragment on first selection and caches it in fragments, then only hides and shows them,
 * tracking selectedIndex and currentFragment here.
 */
package com.bridania.master.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;

import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.StringArrayAdapter;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.view.ViewUtils;

public class DualViewWebActivity extends BaseActivity {

	public static String URL_1_EXTRA = "webview_url_1";
	public static String URL_2_EXTRA = "webview_url_2";
	public static String TITLE_1_EXTRA = "title_1";
	public static String TITLE_2_EXTRA = "title_2";
	
	String[] urls;
	String[] titles;
	WebFragment[] fragments = new WebFragment[2];

	WebFragment currentFragment;
	
	/**
	 * Starts at -1 so that the spinner's first selection, position 0, differs and creates the
	 * first page.
	 */
	int selectedIndex = -1;
	
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setDrawersEnabled(false);
        
        // Index 0 and 1 line up with the spinner positions used to pick a page.
        urls = new String[2];
		urls[0] = getIntent().getStringExtra(URL_1_EXTRA);
		urls[1] = getIntent().getStringExtra(URL_2_EXTRA);
        
        titles = new String[2];
        titles[0] = getIntent().getStringExtra(TITLE_1_EXTRA);
        titles[1] = getIntent().getStringExtra(TITLE_2_EXTRA);

        // The spinner adds its page again after re-creation, so the restored pages are removed.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            // After re-creation fragments is a new empty array, so restored pages would never be
            // reused; removing them leaves the frame to the pages the spinner adds.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Fragment page : getSupportFragmentManager().getFragments()) {
                if (page != null && page.getId() == ResourceIds.content_frame) ft.remove(page);
            }
            ft.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.spinner_menu, menu);
        
        // Get the menu item that contains the spinner
        MenuItem menuItem = menu.findItem(ResourceIds.menu_spinner);
        // The spinner is the menu item's action view, so it exists only once this menu is
        // inflated; its titles come from the array filled in onCreate.
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menuItem);
        ViewUtils.tintSpinner(spinner, getResources());
        spinner.setAdapter(new StringArrayAdapter(titles));
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        
        return true;
    }
}
