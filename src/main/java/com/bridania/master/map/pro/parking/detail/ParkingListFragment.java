/*
 * Shows every parking item from the database as an alphabetical, letter-sectioned list and opens a
 * detail screen on tap. The fragment acts as its own CacheStore. latest reads ids from the active
 * database, loads each model, sorts the models by title and caches the result in parkingData. wrap
 * hands out a copy of that cache, and save creates or updates the adapter and dismisses the
 * loading dialog. onResume refreshes the adapter from a fresh copy, and the traffic and weather
 * buttons are forwarded to the host's ParkingActionListener.
 */
package com.bridania.master.map.pro.parking.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ParkingListFragment extends BaseListFragment implements CacheStore {

	private static final String TAG = ParkingListFragment.class.getSimpleName();

	private ProgressDialog progressDialog;
	private ParkingActionListener listener;
	private ParkingListAdapter listAdapter;
	private ParkingListData parkingData;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onClick calls this listener without a null check, so the host must provide a
		// ParkingActionListener component.
		listener = getComponent(ParkingActionListener.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layout.lineup_activity, container, false);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ListAdapter adapter = null;

		// An adapter kept from an earlier view is detached and set again so that it binds to the
		// new list; the loading dialog is shown only when there is no adapter.
		if (getListAdapter() != null) {
			adapter = getListAdapter();
			setListAdapter((ListAdapter) null);
		}

		if (adapter != null) {
			setListAdapter(adapter);
		} else {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage(getString(ResourceIds2.map_parking_loading));
			progressDialog.show();
		}

		// Loading starts on every view creation, with this fragment passed as the CacheStore.
		ModelCore.getInstance().loadAsync("POI2", this);
	}

	@Override
	public void onPause() {
		if (listAdapter != null) {
			listAdapter.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The dialog is dismissed here so that it does not outlive the view.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// wrap returns a copy of the cached list and runs latest first when nothing is cached yet.
		ParkingListData newData = (ParkingListData) wrap(parkingData);
		if (listAdapter != null) {
			listAdapter.resume();
			listAdapter.setData(newData);
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.parking_traffic) {
			listener.onClickTraffic();
		} else if (id == ResourceIds.parking_weather) {
			listener.onClickWeather();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(getActivity(), ParkingDetailActivity.class);
		i.putExtra("ModelId", id);
		startActivity(i);
	}

	// --[ CACHE-STORE IMPLEMENTATION ]--

	@Override
	public ModelResult latest() {
		ParkingListData result = new ParkingListData();

		Database db = DatabaseProvider.getActiveDatabase();
		ModelCore core = ModelCore.getInstance();
		Collection<Long> ids = DatabaseQueries.getAllParkingIds(db);

		// An id whose model lookup throws is logged and left out, so the list can be shorter than
		// the id set.
		for (long id : ids) {
			try {
				ParkingItem parking = (ParkingItem) core.getModel(ModelType.PARKING, id);
				result.items.add(parking);
			} catch (Exception e) {
				Log.e(TAG, "Null parking model from id " + id, e);
			}
		}

		// The title sort puts items that share a first letter next to each other, which
		// ParkingSectionHeaderAdapter needs because it starts a header whenever the first letter
		// differs from the previous item's. For example, "apple", "bar" and "Bay" give the headers
		// A and B.
		Collections.sort(result.items, new ParkingNameComparator(this));
		parkingData = result;
		
		return result;
	}

	@Override
	public ModelResult wrap(ModelResult raw) {
		ParkingListData result = new ParkingListData();
		
		if (parkingData == null) {
			latest();
		}
		
		result.items.clear();
		List<ParkingItem> parkingItems = parkingData.items;
		result.items.addAll(parkingItems);
		
		return result;
	}

	@Override
	public void save(ModelResult res) {
		// Results can arrive after the fragment has left its activity; in that case nothing is
		// touched.
		if (getActivity() == null) {
			return;
		}

		ParkingListData result = (ParkingListData) res;

		// The adapter and its section wrapper are built only on the first save. Later saves hand
		// the new data to the adapter and notify.
		if (listAdapter == null) {
			listAdapter = new ParkingListAdapter(result);
			listAdapter.resume();

			List<ListSectionProvider<? extends Object>> separatorAdapters = new ArrayList<ListSectionProvider<? extends Object>>();
			ParkingSectionHeaderAdapter separatorProvider = new ParkingSectionHeaderAdapter(getActivity());
			separatorAdapters.add(separatorProvider);
			
			setListAdapter(new SectionedListAdapter(listAdapter, separatorAdapters));

		} else {
			listAdapter.setData(result);
		}

		progressDialog.dismiss();
		// setData does not notify, so the list is refreshed explicitly after either branch.
		listAdapter.notifyDataSetChanged();
	}
}
