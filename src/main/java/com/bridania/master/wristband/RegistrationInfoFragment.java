/*
 * First screen of the flow. Its two buttons are forwarded to the host's RegistrationInfoListener,
 * which onAttach looks up before any click can arrive. Continue calls onInfoContinue and skip
 * calls onInfoSkipped; any other clicked id goes to the base class.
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

/**
 * First screen of the wristband registration flow
 */
public class RegistrationInfoFragment extends BaseFragment implements View.OnClickListener {

	private RegistrationInfoListener listener;

	public static RegistrationInfoFragment newInstance() {
		return new RegistrationInfoFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = getComponent(RegistrationInfoListener.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.wristband_registration_info_fragment, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// These ids are exactly the two that onClick handles.
		int[] ids = new int[] {
			ResourceIds.wristband_registration_info_continue_btn,
			ResourceIds.wristband_registration_info_skip_btn,
		};
		bindClicks(ids);
	}

	@Override
	public void onClick(View clickedView) {
		int id = clickedView.getId();
		
		if (id == ResourceIds.wristband_registration_info_continue_btn) {
			listener.onInfoContinue();
		} else if (id == ResourceIds.wristband_registration_info_skip_btn) {
			listener.onInfoSkipped();
		} else {
			super.onClick(clickedView);
		}
	}
}
