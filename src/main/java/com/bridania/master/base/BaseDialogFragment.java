/*
 * Dialog fragment base that forwards each lifecycle callback to a FragmentDelegate after calling
 * super, and routes click binding through it. The delegate registers with the activity in onCreate
 * and unregisters in onDestroy, while its own onCreate and onDestroy run from onActivityCreated
 * and onDetach. Subclasses override onClick and onSessionStateChanged, which are empty here.
 */
package com.bridania.master.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * A generic base dialog for use when launching dialogs with the new fragment dialog design. Its lifecycle callbacks are forwarded to a FragmentDelegate
 *
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener, SessionListener{
	private FragmentDelegate delegate;
	
	/**
	 * Created in the constructor so the delegate exists before onAttach, the first callback
	 * forwarded to it.
	 */
	public BaseDialogFragment() {
		delegate = new FragmentDelegate(this, this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		delegate.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delegate.registerWithActivity(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		delegate.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		delegate.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		delegate.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resume reaches the delegate only as a screen-tracking request.
		delegate.trackScreen();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		delegate.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		delegate.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		delegate.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		delegate.unregisterFromActivity();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		delegate.onDestroy();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		delegate.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		delegate.onSaveInstanceState(outState);
	}
	
	/**
	 * Empty default; views bound with bindClicks or bindClickViews deliver their clicks here.
	 */
	@Override
	public void onClick(View v) {}
	
	
	public void bindClicks(int... ids) {
		delegate.setClickListenersById(this, ids);
	}
	
	/**
	 * Binds on click listeners to any supplied views
	 * @param views
	 */
	public void bindClickViews(View... views) {
		delegate.setClickListeners(this, views);
	}
	
	@Override
	public void onSessionStateChanged(Session session, SessionState state,
			Exception exception) {
	}
	
	/**
	 * Not tracked by default; PagerActivity.trackScreen reads this before sending a screen hit.
	 */
	public boolean isTrackedScreen() {
		return false;
	}
	

}
