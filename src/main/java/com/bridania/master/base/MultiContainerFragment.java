/*
 * Shows one child fragment at a time in its container and steps forward through an ordered list of
 * children. Every child gets the same Refreshable host when this fragment attaches.
 */
package com.bridania.master.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;

import java.util.List;

public class MultiContainerFragment extends BaseFragment{
	
	private List<? extends MultiContainerChildFragment> children;
	private int currentIndex;
	
	private Refreshable host;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The children list must be set before attach, since it is iterated here.
		for (MultiContainerChildFragment fragment : children) {
			fragment.setHost(getRefreshHost());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(Layout.dual_fragment_container, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Each new view starts again at the first child.
		currentIndex = 0;
		showChild(getCurrentChild());
	}
	
	
	public void showNextChild() {
		
		// Advances only while a later child exists; with three children at index 2, 3 < 3 fails
		// and nothing changes.
		if (currentIndex + 1 < children.size()) {
			Fragment newChild = children.get(currentIndex + 1);
			
			showChild(newChild);
			currentIndex++;
		}
	}
	
	public Fragment getCurrentChild() {
		// Returns null for a null or empty list, which showChild then ignores.
		if (children == null || children.size() == 0 || currentIndex > children.size()) {
			return null;
		} else {
			return children.get(currentIndex);	
		}
	}
	
	private void showChild(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			// replace removes whatever child occupies the container, so only one child is shown at
			// a time.
			transaction.replace(ResourceIds.dual_fragment_container_root, fragment);
			transaction.commit();
		}
	}
	
	@Override
	public boolean isTrackedScreen() {
		return false;
	}
	
	/**
	 * Lazily creates a single FragmentRefresher, which every child then shares.
	 */
	public Refreshable getRefreshHost() {
		if (host == null) {
			host = new FragmentRefresher(this);
		}
		
		return host;
	}

}
