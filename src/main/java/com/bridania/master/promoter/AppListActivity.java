/*
 * Shows the app configurations as a list the user picks from, then stores the chosen app id and
 * restarts at the splash screen. On create it adds a fixed header row and fills the list from the
 * configuration table. Each entry's details text is parsed as an end date. Upcoming entries come
 * first, and past ones follow under a "previous cities" section header. Entries whose text can't
 * be parsed are left out of the sectioned list. A back press clears the stored id only in the
 * promoter mode.
 */
package com.bridania.master.promoter;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridania.master.ActivityClasses;
import com.bridania.master.Layout;
import com.bridania.master.adapter.AppListAdapter;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.device.AppMode;
import com.bridania.master.device.PreferenceProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppListActivity extends ListActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.app_list_activity);
		
		// The adapter is taken off and put back because ListView on older platform versions
		// rejects addHeaderView once an adapter is set.
		ListAdapter adapter = null;
		if(getListAdapter() != null){
			adapter = getListAdapter();
			setListAdapter(null);
		}
		
		View view = LayoutInflater.from(this).inflate(Layout.app_list_header_view2, getListView(), false);
		// The header carries no data and can't be selected, and it shifts every row position by
		// one.
		getListView().addHeaderView(view, null, false);
		
		if(adapter != null){
			setListAdapter(adapter);
		}
		
		populateAppList();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The ListView's getItemAtPosition is used rather than the adapter, because position also
		// counts the header row.
		ApplicationConfiguration obj = (ApplicationConfiguration) l.getItemAtPosition(position);
		PreferenceProvider.getMainPrefs().setStoredAppId(obj.getAppId());
		
		Intent intent = new Intent(this, ActivityClasses.getSplashActivity());
		intent.putExtras(getIntent());
		// The splash screen gets this intent's extras copied over and starts with CLEAR_TOP and
		// NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		
		startActivity(intent);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// A promoter app leaves with no app chosen (-999); a single festival keeps its app id.
		if (PreferenceProvider.getMainPrefs().getAppMode() == AppMode.FEST_PROMOTER) {
			PreferenceProvider.getMainPrefs().setStoredAppId(-999);
		}
		super.onBackPressed();
	}
	
	private void populateAppList() {
		final List<ApplicationConfiguration> appConfigs = ApplicationConfiguration.TABLE.getAll();
		
		List<ApplicationConfiguration> list = new ArrayList<ApplicationConfiguration>();
		List<ApplicationConfiguration> previousCitiesList = new ArrayList<ApplicationConfiguration>();
		String dateFormat = "MMMM d y";
		String dateString;
		Date date;
		long timeStamp;
		// This is seconds since the epoch minus one day. A parsed end date lands at midnight of
		// that day, so an event ending today stays upcoming until a full day has passed.
		long today = (System.currentTimeMillis() / 1000L) - 86400L;
		
		for (ApplicationConfiguration app : appConfigs) {
			dateString = app.getDetails();
			String[] splitDate = dateString.split("-");
			
			if (splitDate.length > 1) {
				// For a range such as "<Month> 3-5, <year>", the month is kept from the left part
				// and the whole right part is appended, giving "<Month> 5, <year>". The comma is
				// then removed to match the "MMMM d y" pattern, and month names are parsed in the
				// default locale.
				String endDateString = splitDate[0].split(" ")[0] + " " + splitDate[1];
				dateString = endDateString;
			}
			
			if (dateString.contains(",")) {
				dateString = dateString.replace(",", "");
			}
			
			try {
				date = new SimpleDateFormat(dateFormat).parse(dateString);
				timeStamp = date.getTime() / 1000L;
				
				if (timeStamp < today) {
					previousCitiesList.add(app);
				} else {
					list.add(app);
				}
			} catch (ParseException e) {
				// An entry whose text fails to parse is logged and goes into neither list.
				e.printStackTrace();
			}
		}
		
		// If no item's date could be parsed, show a single unsectioned list.
		if (previousCitiesList.size() == 0 && list.size() == 0) {
			AppListAdapter adapter = new AppListAdapter(appConfigs);
			this.setListAdapter(adapter);
		} else {
			// Entries are ordered upcoming first and past second, and the section provider decides
			// where its header row goes between them.
			List<ApplicationConfiguration> allApps = new ArrayList<ApplicationConfiguration>();
			allApps.addAll(list);
			allApps.addAll(previousCitiesList);			
			
			AppListAdapter adapter = new AppListAdapter(allApps);
			
			List<ListSectionProvider<ApplicationConfiguration>> providers = new ArrayList<ListSectionProvider<ApplicationConfiguration>>();
			providers.add(new PreviousCitiesViewFactory(this));
			
			SectionedListAdapter<ApplicationConfiguration> sectionedAdapter = new SectionedListAdapter<ApplicationConfiguration>(adapter, providers);
			this.setListAdapter(sectionedAdapter);
		}
	}
}
