/*
 * Lets the user enter a wristband id and activate it. onViewCreated chooses ONBOARDING mode and
 * shows the onboarding buttons when the host is a BaseOnboardingActivity; otherwise it chooses
 * IN_APP and shows the in-app button. Both continue buttons run activate. That method requires the
 * video box to be checked and the id to be a non-empty decimal int before calling
 * WristbandRegistrar.activate with a progress dialog and an ActivationCallback, and each failed
 * rule shows an alert instead. Skip is passed to the host's ActivationListener.
 */
package com.bridania.master.wristband;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.MultiContainerChildFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.onboarding.BaseOnboardingActivity;

/**
 * Activation UI - fragment version, usable both during onboarding and in-app
 */
public class WristbandActivationFragment extends MultiContainerChildFragment {
	
	/** Element bindings */
	private EditText wristbandIdInput;
	private CheckBox videoCheck;
	private ViewGroup onboardingButtonContainer;
	private ViewGroup buttonContainer;
	
	/** Container listener */
	ActivationListener listener;
	
	/** Activation mode - called in onboarding context or in-app context */
	ActivationMode mode;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = getComponent(ActivationListener.class);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layout.wristband_activation_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		wristbandIdInput = (EditText) view.findViewById(ResourceIds.wristband_activation_id_edit);
		videoCheck = (CheckBox) view.findViewById(ResourceIds.wristband_activation_video_check);
		onboardingButtonContainer = (ViewGroup) view.findViewById(ResourceIds.wristband_activation_onboarding_button_container);
		buttonContainer = (ViewGroup) view.findViewById(ResourceIds.wristband_activation_button_container);
		
		// All three buttons are bound whatever the mode; the hidden container's buttons cannot be
		// clicked.
		int[] ids = {
			ResourceIds.wristband_activation_onboarding_continue_button,
			ResourceIds.wristband_activation_onboarding_skip_button,
			ResourceIds.wristband_activation_continue_button
		};
		bindClicks(ids);
		
		// The mode depends only on the type of the host activity.
		if (getActivity() instanceof BaseOnboardingActivity) {
			mode = ActivationMode.ONBOARDING;
			
			onboardingButtonContainer.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.GONE);
		} else {
			mode = ActivationMode.IN_APP;
			
			onboardingButtonContainer.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View clickedView) {
		int id = clickedView.getId();
		
		if (id == ResourceIds.wristband_activation_onboarding_continue_button) {
			activate();
		} else if (id == ResourceIds.wristband_activation_onboarding_skip_button) {
			listener.onActivationSkipped();
		} else if (id == ResourceIds.wristband_activation_continue_button) {
			activate();
		} else {
			super.onClick(clickedView);
		}
	}
	
	private void activate() {
		String id = wristbandIdInput.getText().toString();
		// This runs before any of the checks below, using whatever text was entered, even an empty
		// one.
		PreferenceProvider.getSchedulePrefs().prefixKey(id);
		
		AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
		
		// Stays true on every path that ends in an alert; only a successfully parsed id clears it.
		boolean showDialog = true;
		
		// The video check comes first, so while the box is unchecked its message is shown whatever
		// the id holds.
		if (videoCheck.isChecked() == false) {
			build.setMessage("You must verify that you have watched the PSA video and agree to Harborlight Festival's terms of service");
		} else {
			if (id.isEmpty() == false) {
				showDialog = false;
				
				ProgressDialog dialog = new ProgressDialog(getActivity());
				dialog.setMessage("Activating wristband...");
				
				// Ids that are not decimal ints are rejected with a message. Examples are
				// "12a" and "3000000000", which is beyond int range.
				Integer idNum = 0;
				
				try {
					idNum = Integer.parseInt(id);
					// The progress dialog is not shown here; it is handed to WristbandRegistrar
					// along with the callback.
					WristbandRegistrar.activate(idNum, dialog, new ActivationCallback(this));
				} catch (NumberFormatException xcp) {
					// The parse failed before activate was reached, so the alert is turned back
					// on.
					showDialog = true;
					build.setMessage("The wristband id you entered is not valid");
				}
			} else {
				build.setMessage("You did not enter a wristband id");
			}
		}
		
		if (showDialog) {
			// Every alert path gets the same OK button and an ActivationDialogClickListener.
			build.setNeutralButton(ResourceIds2.general_ok, new ActivationDialogClickListener(this));

			AlertDialog dialog = build.create();
			dialog.show();
		}
	}
}
