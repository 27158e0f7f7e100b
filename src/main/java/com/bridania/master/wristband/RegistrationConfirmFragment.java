/*
 * Shows the entered registration for review and submits it. newInstance copies the request's five
 * fields into the arguments. loadWristband rebuilds a WristbandRegistrationRequest from those
 * arguments, and bindWristband stores it in the wristband field and fills the four text views,
 * both on resume and when the page becomes visible. The complete button passes that field to
 * submitRegistration, which shows the progress dialog and hands a RegistrationConfirmCallback to
 * WristbandRegistrar; the callback later dismisses the dialog and calls the success or failure
 * hook. Cancel, and OK on the success alert, reach the host through WristbandListener.
 */
package com.bridania.master.wristband;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseFragment;

/**
 * UI for wristband info confirmation 
 */
public class RegistrationConfirmFragment extends BaseFragment {

	/**
	 * RegistrationConfirmCallback also logs its errors under this tag.
	 */
	static final String TAG = RegistrationConfirmFragment.class.getSimpleName(); 

	private TextView nameText;
	private TextView emailText;
	private TextView phoneText;
	private TextView rfidText;

	/**
	 * Set in onAttach. Cancel calls it from here, and ConfirmDialogClickListener reaches it
	 * through the callback to call launchSplash.
	 */
	WristbandListener listener;

	/** Wristband being registered */
	protected WristbandRegistrationRequest wristband;

	/**
	 * Created in onViewCreated and shown by submitRegistration; in this code only
	 * RegistrationConfirmCallback dismisses it, on either outcome.
	 */
	protected ProgressDialog progressDialog;

	/**
	 * The keys written here must match the ones loadWristband reads; the rfid key holds the
	 * wristband id.
	 */
	public static RegistrationConfirmFragment newInstance(WristbandRegistrationRequest wristband) {
		RegistrationConfirmFragment fragment = new RegistrationConfirmFragment();

		Bundle bundle = new Bundle();
		bundle.putString("arg_wristband_first",  wristband.getFirstName());
		bundle.putString("arg_wristband_last",   wristband.getLastName());
		bundle.putString("arg_wristband_email",  wristband.getEmail());
		bundle.putString("arg_wristband_phone",  wristband.getPhone());
		bundle.putString("arg_wristband_rfid",   wristband.getWristbandId());
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = getComponent(WristbandListener.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.wristband_registration_confirm_fragment, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		nameText  = (TextView) view.findViewById(ResourceIds.wristband_registration_confirm_name_txt);
		emailText = (TextView) view.findViewById(ResourceIds.wristband_registration_confirm_email_txt);
		phoneText = (TextView) view.findViewById(ResourceIds.wristband_registration_confirm_phone_txt);
		rfidText  = (TextView) view.findViewById(ResourceIds.wristband_registration_confirm_rfid_txt);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Registering...");
		// Not cancelable, so the back button cannot hide it while the request runs.
		progressDialog.setCancelable(false);

		// Both buttons are bound, and onClick tells them apart by id.
		int[] ids = new int[]{ResourceIds.wristband_registration_confirm_complete_btn};
		bindClicks(ids);
		
		ids = new int[]{ResourceIds.wristband_registration_confirm_cancel_btn};
		bindClicks(ids);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume so the fields match the arguments. This needs the
		// views found in onViewCreated.
		bindWristband();
	}

	@Override
	public void onClick(View clickedView) {
		// wristband holds the request built by the most recent bindWristband call.
		if (clickedView.getId() == ResourceIds.wristband_registration_confirm_complete_btn) {
			// Submit the wristband registration params to the webservice
			submitRegistration((WristbandRegistration) wristband);
			
		} else if (clickedView.getId() == ResourceIds.wristband_registration_confirm_cancel_btn) {
			listener.onRegistrationCancelled();
		} else {
			super.onClick(clickedView);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// nameText is null until onViewCreated, and the hint can arrive before then; binding at
		// that point would fail on the unset views.
		if (isVisibleToUser && nameText != null) {
			bindWristband();
		}
	}

	protected void bindWristband() {
		wristband = loadWristband();
		// String concatenation turns null into the text "null", so a first name "Ana" with a null
		// last name shows "Ana null".
		nameText.setText(wristband.getFirstName() + " " + wristband.getLastName());
		emailText.setText(wristband.getEmail());
		phoneText.setText(wristband.getPhone());
		rfidText.setText(wristband.getWristbandId());
	}

	/**
	 * Protected so subclasses can load the registration from elsewhere. Reads the fields newInstance
	 * put in the arguments.
	 */
	protected WristbandRegistrationRequest loadWristband() {
		Bundle args = getArguments();
		// The constructor takes id, first, last, email, phone, which is not the order newInstance
		// writes the keys.
		return new WristbandRegistrationRequest(args.getString("arg_wristband_rfid"), args.getString("arg_wristband_first"), args.getString("arg_wristband_last"), args.getString("arg_wristband_email"), args.getString("arg_wristband_phone"));
	}

	protected void submitRegistration(WristbandRegistration wristband) {
		progressDialog.show();
		WristbandRegistrar.register(wristband, new RegistrationConfirmCallback(this));
	}

	/**
	 * Empty hooks that RegistrationConfirmCallback calls after dismissing the progress dialog;
	 * subclasses can override them.
	 */
	protected void onRegistrationSucceeded() {}
	protected void onRegistrationFailed() {}
}
