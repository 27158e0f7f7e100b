package com.bridania.master.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bridania.master.onboarding.BaseOnboardingActivity;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * A generic base fragment for use in implementing fragments throughout a project. Its lifecycle callbacks are forwarded to a FragmentDelegate
 * 
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, SessionListener {
	
	
	/**
	 * Each lifecycle callback calls super before the delegate. onActivityCreated maps to
	 * delegate.onCreate, onResume to trackScreen, onDestroy to unregisterFromActivity and onDetach
	 * to delegate.onDestroy.
	 */
	private FragmentDelegate delegate;
	private ScreenMode screenMode;
	
	public BaseFragment() {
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
		// isTrackedScreen is read only once, here. Overrides must return their final answer by
		// onCreate, because later changes never reach the delegate.
		delegate.setTrackingEnabled(isTrackedScreen());
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Recomputed on every view creation from the current host: ONBOARDING under a
		// BaseOnboardingActivity, IN_APP otherwise.
		if (getActivity() instanceof BaseOnboardingActivity) {
			screenMode = ScreenMode.ONBOARDING;
		} else {
			screenMode = ScreenMode.IN_APP;
		}
		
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
	
	@Override
	public void onClick(View v){};
	
	
	public <T> T getComponent(Class<T> clazz) {
		return delegate.requireHost(clazz);
	}
	
	
	@Override
	public void onSessionStateChanged(Session session, SessionState state,
			Exception exception) {}
	
	/**
	 * Passes a new title to the delegate
	 * @param title
	 */
	public void setTitle(CharSequence title) {
		delegate.setTitle(title);
	}
	
	/**
	 * Binds on click listeners to any supplied view ids
	 * @param ids
	 */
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
	
	/**
	 * Applies the supplied OnClickListener to the views with the supplied ids
	 * @param listener
	 * @param ids
	 */
	public void bindClickListener(View.OnClickListener listener, int... ids) {
		// Unlike bindClicks, the listener can be any object rather than this fragment.
		delegate.setClickListenersById(listener, ids);
	}
	
	
	/**
	 * Applies the supplied OnClickListener to the supplied Id's in a view within the current fragment
	 * @param listener
	 * @param view
	 * @param ids
	 */
	public void bindClickListenerTo(View.OnClickListener listener, View view, int... ids) {
		delegate.setClickListenersInView(listener, view, ids);
	}

	/**
	 * Returning false also keeps PagerActivity from sending this fragment to Analytics as a page.
	 */
	public boolean isTrackedScreen() {
		return true;
	}
	
}
