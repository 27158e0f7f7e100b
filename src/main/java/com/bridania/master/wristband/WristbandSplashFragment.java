/*
 * Splash screen with two live buttons, both forwarded to the host's SplashListener: basic opens
 * registration and skip opens the landing screen. Creating the view marks setup complete in the
 * main preferences before either button can be pressed.
 */
package com.bridania.master.wristband;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;

public class WristbandSplashFragment extends BaseFragment implements View.OnClickListener {

	private SplashListener listener;
	
	public static WristbandSplashFragment newInstance() {
		return new WristbandSplashFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = getComponent(SplashListener.class);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layout.wristband_splash_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Runs each time the view is created, so the mark is set whether or not the user goes on
		// to register.
		PreferenceProvider.getMainPrefs().markSetupComplete();
		
		int[] ids = new int[]{
			ResourceIds.wristband_skip_btn,
			ResourceIds.wristband_basic_btn
		};
		
		bindClicks(ids);
	}
	
	@Override
	public void onClick(View clickedView) {
		int id = clickedView.getId();
		
		// -999 matches no view, so those branches are never taken
		if (id == -999) {
			listener.initDrawer();
			
		} else if (id == ResourceIds.wristband_basic_btn) {
			
			listener.openRegistration();
			
		} else if (id == -999) {
			
			listener.openWebView();
			
		} else if (id == ResourceIds.wristband_skip_btn) {
			
			listener.openLanding();
		} else {
			// Any id not matched above goes to the base class.
			super.onClick(clickedView);
		}
	}	
}
