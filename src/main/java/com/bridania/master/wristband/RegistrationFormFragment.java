/*
 * Collects the registration form and sends it. Clicking continue hides the keyboard and then
 * checks that the two email fields match and that no field is empty; the first check that fails
 * shows its alert. When both checks pass, a registration built from the inputs goes to
 * WristbandRegistrar.registerWithDialog together with a progress dialog and a
 * RegistrationFormCallback. A second build of the same inputs goes to the host through
 * RegistrationFormListener.onWristbandLoaded.
 */
package com.bridania.master.wristband;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.MultiContainerChildFragment;
import com.bridania.master.util.DialogUtils;

public class RegistrationFormFragment extends MultiContainerChildFragment {

	protected EditText emailInput;
	protected EditText confirmEmailInput;
	protected EditText firstNameInput;
	protected EditText lastNameInput;
	protected EditText phoneInput;
	protected EditText wristbandIdInput;


	/**
	 * Looked up in onAttach and used only after validation passes.
	 */
	RegistrationFormListener listener;

	/**
	 * Construct a new wristband registration form
	 */
	public static RegistrationFormFragment newInstance() {
		RegistrationFormFragment fragment = new RegistrationFormFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = getComponent(RegistrationFormListener.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.wristband_registration_form_fragment, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		emailInput        = (EditText) view.findViewById(ResourceIds.wristband_registration_form_email_input);
		confirmEmailInput = (EditText) view.findViewById(ResourceIds.wristband_registration_form_confirm_email_input);
		firstNameInput    = (EditText) view.findViewById(ResourceIds.wristband_registration_form_fname_input);
		lastNameInput     = (EditText) view.findViewById(ResourceIds.wristband_registration_form_lname_input);
		phoneInput        = (EditText) view.findViewById(ResourceIds.wristband_registration_form_phone_input);
		wristbandIdInput  = (EditText) view.findViewById(ResourceIds.wristband_registration_form_wristband_id_input);

		// Only the continue button is bound; onClick passes any other id to the base class.
		int[] ids = new int[]{
				ResourceIds.wristband_registration_form_continue_btn,
		};
		bindClicks(ids);
	}

	@Override
	public void onClick(View clickedView) {
		if (clickedView.getId() == ResourceIds.wristband_registration_form_continue_btn) {
			onClickContinueToNextStep();
		} else {
			super.onClick(clickedView);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Validate email data, then submit registration params to webservice
	 */
	protected void onClickContinueToNextStep() {
		// Runs before validation, so the keyboard is gone whichever alert appears.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

		// The email check runs first, so an empty email shows the mismatch alert rather than the
		// missing-fields one.
		if (!emailsMatch()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder
			.setTitle(ResourceIds2.wristband_registration_form1_popup_title)
			.setMessage(ResourceIds2.wristband_registration_form1_popup_text)
			.setNegativeButton(ResourceIds2.wristband_registration_form1_popup_btn, null)
			.show();
		} else if (hasEmptyFields()) {
			showMissingFieldsAlert();
		} else {
			// Call webservice with wristband registration params
			WristbandRegistrar.registerWithDialog(buildRegistration(), createProgressDialog(), new RegistrationFormCallback(this));
			// The listener is told at once, right after the request is started, without waiting
			// for the callback.
			listener.onWristbandLoaded(buildRegistration());
		}
	}

	protected WristbandRegistration buildRegistration() {
		// Argument order is id, first, last, email, phone, matching the
		// WristbandRegistrationRequest constructor.
		return new WristbandRegistrationRequest(wristbandIdInput.getText().toString(), 
				firstNameInput.getText().toString(), 
				lastNameInput.getText().toString(), 
				emailInput.getText().toString(), 
				phoneInput.getText().toString());
	}

	protected ProgressDialog createProgressDialog() {
		// Returns null when the fragment is detached, and that null is what registerWithDialog
		// then receives.
		ProgressDialog progressDialog = null;

		if (getActivity() != null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getString(ResourceIds2.wristband_registration_dialog));
		}
		return progressDialog;
	}

	protected void showMissingFieldsAlert() {
		DialogUtils.showAlert(getString(ResourceIds2.wristband_registration_missing_field_title),
				getString(ResourceIds2.wristband_registration_missing_field_message), getActivity());
	}

	/**
	 * Look for empty fields (loop through all but the last child of the field holder).
	 * Returns true if empty fields were found, otherwise false.
	 * 
	 * @return Whether or not any form field is empty
	 */
	protected boolean hasEmptyFields() {
		boolean isMissingFields = false;
		LinearLayout formLayout = (LinearLayout) getView()
				.findViewById(ResourceIds.wristband_registration_form_text_field_holder);
		EditText field = null;
		// With seven children, for example, indices 0 through 5 are read.
		for (int i = 0; i < formLayout.getChildCount() - 1; i++) {
			try {
				field = (EditText) formLayout.getChildAt(i);
				// matches("") is true only for an empty string, so a field holding only spaces
				// counts as filled.
				if (field.getText().toString().matches("")) {
					isMissingFields = true;
				}
			} catch (ClassCastException e) {
				// If the layout item is not an EditText, ignore and continue
			} catch (Exception e) {
				// Any other failure on a child is printed, and the loop goes on to the next child.
				e.printStackTrace();
			}
		}
		return isMissingFields;
	}

	/**
	 * Compare email and email confirm fields
	 * 
	 * @return Whether or not the two email fields match
	 */
	protected boolean emailsMatch() {
		String emailA = emailInput.getText().toString();
		String emailB = confirmEmailInput.getText().toString();
		return emailA != null && !emailA.isEmpty() && emailA.equals(emailB);
	}

}
