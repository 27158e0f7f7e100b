/*
 * Builds the stage schedule row by row on a background thread and passes each view through
 * publishProgress to the UI thread, where onProgressUpdate appends it to the fragment's schedule
 * container. Day separators and date headers go in before the first event of each new section.
 * Each event row is tagged with its item id so StageItemClickListener can read it on tap. When all
 * rows are out, the loading dialog is dismissed and onPostExecute restores the fragment's list
 * state.
 */
package com.bridania.master.lineup.stage;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.bridania.master.lineup.event.EventDateHeaderBinder;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.model.Event;

public class StageEventLoadTask extends AsyncTask<Object, Object, Object> {

	final StageFragment fragment;
	
	public StageEventLoadTask(StageFragment fragment){
		super();
		
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Clears rows left by an earlier run so they are not added twice.
		fragment.getScheduleContainer().removeAllViews();
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		// With no activity the section adapters cannot be built, so no rows are produced.
		if (fragment.getActivity() == null) {
			return null;
		}
		
		View headerView = null;
		
		EventDaySeparatorAdapter separatorAdapter = new EventDaySeparatorAdapter(fragment.getActivity());
		EventDateHeaderBinder headerAdapter = new EventDateHeaderBinder(fragment.getActivity());
		
		Event previousEvent = null;
		Event event = null;
		
		final int size = fragment.adapter.getData().events.size();
		Log.i(StageFragment.TAG, "Event list size = " + size);
		
		for(int i = 0; i < size; i++) {
			
			event = fragment.adapter.getEvent(i);
			
			headerView = fragment.adapter.getView(i, null, fragment.getScheduleContainer());
			headerView.setTag(fragment.adapter.getItemId(i));
			headerView.setOnClickListener(new StageItemClickListener(this));
			
			// previousEvent is null for the first event; when both are due, the separator is
			// always published before the header.
			if (separatorAdapter.isSectionStart(previousEvent, event)) {
				View sepView = separatorAdapter.render(event, null);
				publishProgress(sepView);
				if (headerAdapter.isSectionStart(previousEvent, event)) {
					View headView = headerAdapter.render(event, null);
					publishProgress(headView);
				}
			} else if (headerAdapter.isSectionStart(previousEvent, event)) {
				View headView = headerAdapter.render(event, null);
				publishProgress(headView);
			}
		
			// A cancelled task gets no onPostExecute call, so the dialog has to be dismissed here.
			if (isCancelled()) {
				fragment.loadingDialog.dismiss();
				return null;
			}
			publishProgress(headerView);
			
			headerView = null;
			previousEvent = event;
		}
		
		fragment.loadingDialog.dismiss();
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Object... result) {
		if (result[0] instanceof View) {
			View view = (View) result[0];
			fragment.addScheduleView(view);
		}
 		super.onProgressUpdate(result);
	}
		
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		fragment.restoreListState();
	}
}
