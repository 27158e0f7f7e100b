/*
 * Shows one web page per entry in the intent's urls and titles lists. With two or more entries,
 * each becomes a spinner item holding a WebFragment holder and its arguments, and the tab adapter
 * selects the first title; with a single entry the WebFragment is added straight to the content
 * frame and the title set.
 */
package com.bridania.master.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.ItemSpinnerAdapter;
import com.bridania.master.adapter.SpinnerItem;
import com.bridania.master.base.BaseTabActivity;
import com.bridania.master.fragment.TabFragmentHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiViewWebActivity extends BaseTabActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        List<String> urls = getIntent().getStringArrayListExtra("urls");
        List<String> titles = getIntent().getStringArrayListExtra("titles");

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both lists must be present and titles must have at least as many entries as urls, since
        // titles.get(i) is read for each url.
        final List<SpinnerItem> spinnerItems = new ArrayList<>(urls.size());
        Bundle args = new Bundle();
        for (int i = 0; i < urls.size(); i++) {
        	args = new Bundle();
        	// Each page gets all intent extras plus its own webview_url, so for three urls the
        	// three bundles differ only in that key.
        	args.putAll(getIntent().getExtras());
    		args.putString("webview_url", urls.get(i));
    		args.putBoolean("show_progress", true);
    		args.putBoolean("single_map", true);
    		spinnerItems.add(new SpinnerItem(titles.get(i), 0, new TabFragmentHolder<>(this, titles.get(i), WebFragment.class, args), titles.get(i)));
        }
        
        if (spinnerItems.size() > 1) {
        	final ItemSpinnerAdapter adapter = new ItemSpinnerAdapter(spinnerItems);
        	setTabAdapter(adapter);
        	selectTabByTitle(titles.get(0)); 
        	
        } else {
        	
        	// After re-creation the fragment manager already holds the restored fragment, so
        	// adding another would put a second page in the frame.
        	if (savedInstanceState == null) {
        		final SpinnerItem si = spinnerItems.get(0);
        		setTitle(si.label);
        		final TabFragmentHolder holder = (TabFragmentHolder) si.category;
        		args = new Bundle();
            	args.putAll(getIntent().getExtras());
        		args.putString("webview_url", urls.get(0));
        		args.putBoolean("show_progress", true);
        		Fragment fragment = Fragment.instantiate(this, holder.getFragmentClass().getName());
        		fragment.setArguments(args);
        		ft.add(ResourceIds.content_frame, fragment);
        		ft.commit();
        	}
        }
    }
}
