/*
 * Binds the items of a ParkingListData to parking list rows, each showing the item's title, a
 * fixed parking icon and its general location. Rows are reused: a ParkingListItemHolder is kept in
 * a new row's tag, so recycled rows skip the view lookups. The adapter reads data.items on every
 * call, so position must lie within the current list.
 */
package com.bridania.master.map.pro.parking.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.util.FontLoader;
import com.bridania.master.util.ImageLoader2;

public class ParkingListAdapter extends BaseDataAdapter {

	private ParkingListData data;

	private final ImageLoader2 helper = new ImageLoader2();

	public ParkingListAdapter(ParkingListData data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	public ParkingItem getModel(int position) {
		return data.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the parking model's id, not the position.
		return data.items.get(position).getId();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		ParkingListItemHolder holder;
		// A row is inflated and given its holder only when there is no view to recycle.
		if (v == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(Layout.parking_list_item, null);
			holder = new ParkingListItemHolder(v);
			v.setTag(holder);
		} else {
			holder = (ParkingListItemHolder) v.getTag();
		}

		ParkingItem parking = data.items.get(position);
		
		holder.nameView.setText(parking.getTitle());
		holder.nameView.setTypeface(FontLoader.getNameTypeface(parent.getContext()));
		
		holder.imageView.setImageResource(R.drawable.parking_detail_icon);
		
		holder.subtextView.setText(parking.getGeneralLocation());
		holder.subtextView.setTypeface(FontLoader.getLikesTypeface(parent.getContext()));

		return v;
	}

	@Override
	public void pause() {
		helper.pause();
	}

	@Override
	public void resume() {
		helper.resume();
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged so the rows are
	 * redrawn.
	 */
	public void setData(ParkingListData newData) {
		data = newData;
	}
}
