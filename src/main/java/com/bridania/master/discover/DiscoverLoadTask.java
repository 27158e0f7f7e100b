/*
 * Base class for background tasks that build a list of discover sections; it holds the listener
 * given at construction.
 */
package com.bridania.master.discover;

import android.os.AsyncTask;

import com.bridania.master.discover.adapter.DiscoverSection;

import java.util.List;

public abstract class DiscoverLoadTask extends AsyncTask<Object, Void, List<DiscoverSection>> {
	protected DiscoverLoadListener listener;

	public DiscoverLoadTask(DiscoverLoadListener listener) {
		this.listener = listener;
	}
}
