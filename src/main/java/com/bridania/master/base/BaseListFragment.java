package com.bridania.master.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.facebook.Session;
import com.facebook.SessionState;

import java.lang.reflect.Field;

/**
 * Generic base <code>ListFragment</code> for use when implementing a ListFragment. Its lifecycle callbacks are forwarded to a FragmentDelegate
 * 
 *
 */
public abstract class BaseListFragment extends ListFragment implements View.OnClickListener, SessionListener {
	
	/**
	 * Each lifecycle callback calls super before the delegate. onActivityCreated maps to
	 * delegate.onCreate, onResume to trackScreen, onDestroy to unregisterFromActivity and onDetach
	 * to delegate.onDestroy.
	 */
	private FragmentDelegate delegate;
	
	public BaseListFragment() {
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
		
		// isTrackedScreen is read once here, so overrides must return their final value by
		// onCreate.
		delegate.setTrackingEnabled(isTrackedScreen());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates a custom list layout, then gives three of its views the platform's internal ids
		// before the root is returned.
		View root = inflater.inflate(Layout.list_content, container, false);
		setupListViews(root);
		return root;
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		delegate.onSaveInstanceState(outState);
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
	public void onClick(View v){};

	@Override
	public void onSessionStateChanged(Session session, SessionState state,
			Exception exception) {}

	
	/**
	 * Renames the empty view, progress container and list container. Each rename succeeds or fails
	 * on its own.
	 */
	private void setupListViews(View root) {
		//get resource ids for build in Android Id's that are on inaccessible inner classes 
    	assignViewId(root, android.R.id.empty, "internalEmpty");
    	assignViewId(root, ResourceIds.progressContainer, "progressContainer");
    	assignViewId(root, ResourceIds.listContainer, "listContainer");
	}
	
	/**
	 * Reads an internal Android resource id (for whatever reason, this is necessary in certain ListView layouts) and sets it as the id of a specified a view
	 * @param root the view to look in for the view whose id you want to set
	 * @param resId the current id of the view that you want to set
	 * @param resIdName the resource ID name to read from reflection
	 */
	private void assignViewId(View root, int resId, String resIdName) {
		//get resource ids for build in Android Id's that are on inaccessible inner classes 
		try {
			// Reads a public static int field, by name, from the platform's internal R$id class.
			// Any failure is swallowed and leaves the view's id unchanged: a missing class or
			// field, or a view that isn't found.
			Class<?> androidIdClass = Class.forName("com.android.internal.R$id");
			Field emptyIdField = androidIdClass.getField(resIdName);
			
			
			emptyIdField.setAccessible(true);
			
			int internalEmpty = emptyIdField.getInt(null);
			
			// The view is found by its layout id and then given the internal id. After that, a
			// second lookup by the old id finds nothing.
			root.findViewById(resId).setId(internalEmpty);
			
		} catch (Exception e) {
		}
	}
	
	public <T> T getComponent(Class<T> clazz) {
		return delegate.requireHost(clazz);
	}
	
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
	
	public boolean isTrackedScreen() {
		return true;
	}
	
}
