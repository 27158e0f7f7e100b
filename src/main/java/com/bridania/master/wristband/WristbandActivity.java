/*
 * Drives the registration flow through the three steps by swapping fragments into content_frame,
 * and tracks the visible step in step. Forward moves come from the listener callbacks and slide in
 * from the right: onInfoContinue goes to the form, and onWristbandLoaded stores the request and
 * goes to confirm. A back press moves one step back with the mirrored slide, and on step 0 goes to
 * the base class. The info and form fragments are created once and reused, while the confirm
 * fragment is rebuilt from the latest stored request each time.
 */
package com.bridania.master.wristband;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.AnimResources;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;

/**
 * Hosts three steps in content_frame: 0 is info, 1 is the form, 2 is confirm. Skipping the info
 * shows the activation of a wristband already registered.
 */
public class WristbandActivity extends BaseActivity
	implements WristbandListener, RegistrationFormListener, RegistrationInfoListener, ActivationListener {

	/** Registration */
	private WristbandRegistrationRequest wristband;
	
	/** Index of the currently visible step */
	private int step = 0;
	
	/** Fragments */
	private RegistrationConfirmFragment confirmFragment;
	private RegistrationFormFragment formFragment;
	private RegistrationInfoFragment infoFragment;
	
	public static Intent createIntent(Context packageContext) {
		return new Intent(packageContext, WristbandActivity.class);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setDrawersEnabled(false);
		
		setTitle("Wristband Activation");
		
		// On recreation the fragment manager restores the fragment already in the frame, so adding
		// the info fragment again would put a second copy on top.
		if (savedInstanceState != null) return;
		FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
		fTransaction.add(ResourceIds.content_frame, RegistrationInfoFragment.newInstance());
		fTransaction.commit();
	}
	
	@Override
	public void onBackPressed() {
		if (step == 0) {
			super.onBackPressed();
		} else if (step == 1) {
			showStep(0, true);
		} else if (step == 2) {
			showStep(1, true);
		}
	}
	
	/** 
	 * Display a wristband step fragment by its index.
	 * 
	 * @param stepIndex 			The index of a step to display
	 * @param animateIntoPreceding 	If the whole page is being moved back
	 * 								(instead of forward)
	 */
	private void showStep(int stepIndex, boolean animateIntoPreceding) {
		switch (stepIndex) {
			case 0:
				replaceFragment(getInfoFragment(), animateIntoPreceding);
				break;
			case 1:
				replaceFragment(getFormFragment(), animateIntoPreceding);
				break;
			case 2:
				replaceFragment(getConfirmFragment(), animateIntoPreceding);
				break;
		}
		step = stepIndex;
	}
	
	private void replaceFragment(Fragment fragment, boolean animateIntoPreceding) {
		if (fragment != null) {
			FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
			// Going back slides in from the left and out to the right; going forward uses the
			// mirrored pair.
			if (animateIntoPreceding) {
				fTransaction.setCustomAnimations(AnimResources.profile_in_left,
						AnimResources.profile_out_right);
			} else {
				fTransaction.setCustomAnimations(AnimResources.profile_in_right,
						AnimResources.profile_out_left);
			}
			fTransaction.replace(ResourceIds.content_frame, fragment);
			fTransaction.commit();
		}
	}

	private Fragment getInfoFragment() {
		if (infoFragment == null) infoFragment = RegistrationInfoFragment.newInstance();
		return infoFragment;
	}
	
	private Fragment getFormFragment() {
		if (formFragment == null) formFragment = RegistrationFormFragment.newInstance();
		return formFragment;
	}
	
	private Fragment getConfirmFragment() {
		// Null until onWristbandLoaded stores a request, and replaceFragment skips a null
		// fragment.
		if (wristband == null) return null;
		else {
			// A new instance each time, so its arguments carry the latest request.
			confirmFragment = RegistrationConfirmFragment.newInstance(wristband);
			return confirmFragment;
		}
	}

	@Override
	public void onInfoSkipped() {
		// This skips showStep, so step keeps its value of 0 and a back press is handled by the
		// base class.
		replaceFragment(new WristbandActivationFragment(), false);
	}

	@Override
	public void onActivationSkipped() {
	}

	@Override
	public void onInfoContinue() {
		goToStep(1);
	}

	@Override
	public void onWristbandLoaded(WristbandRegistration wristband) {
		// buildRegistration in the form creates a WristbandRegistrationRequest, so this cast holds
		// for that caller.
		this.wristband = (WristbandRegistrationRequest)wristband;
		goToStep(2);
	}

	@Override
	public void onFormSkipped() {
		
	}

	@Override
	public void launchSplash() {
		Intent launchIntent = new Intent();
		WristbandSplashActivity.routeLaunchIntent(this, launchIntent);
		// CLEAR_TOP closes the activities above the routed one when it is already in the task.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(launchIntent);
	}

	@Override
	public void onRegistrationCancelled() {
		
	}
	
	/** Show a step, animating forward */
	private void goToStep(int index) {
		showStep(index, false);
	}
}
