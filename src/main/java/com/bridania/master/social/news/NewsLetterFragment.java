/*
 * Newsletter sign-up form held in a ViewFlipper. Page 0 is the form and page 1 is shown on resume
 * when the session preferences record a sign-up; the resubmit button clears that flag and returns
 * to the form. The five text fields are registered with EditTextValidator, whose listener receives
 * this fragment. On submit the fields are read and the two emails must match exactly. The keyboard
 * is then hidden, a progress dialog is shown, and a NewsletterSignupTask sends a JSON request with
 * a callback that receives this fragment.
 */
package com.bridania.master.social.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Newsletter registration.
 */
public class NewsLetterFragment extends BaseFragment {
	public static final String TAG = NewsLetterFragment.class.getSimpleName();

	/* ui */
	private ViewFlipper viewFlipper;
	private EditText firstNameField;
	private EditText lastNameField;
	private EditText emailField;
	private EditText emailConfirmField;
	private EditText zipField;
	private CheckBox liveStockCheckBox;
	private CheckBox generalShowCheckBox;
	private CheckBox ticketCheckBox;
	/**
	 * Left package-visible along with progressDialog, so other classes in this package can reach
	 * them.
	 */
	Button submitButton;

	ProgressDialog progressDialog;

	/* values */
	private String email = null;
	private String emailConfirm = null;
	private String firstName = null;
	private String lastName = null;
	private String zip = null;
	private String birthDate = null;
	private String cellPhone = null;
	/**
	 * Fixed subscription names sent in the Subscriptions array, one for each checked box.
	 */
	private String liveStockSubscription = "LiveStockNews";
	private String generalShowSubscription = "GeneralShowNews";
	private String ticketSubscription = "TicketNews";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layout.news_registeration_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//Lookup Views
		viewFlipper = (ViewFlipper) view.findViewById(ResourceIds.newsletter_view_flipper);
		firstNameField = (EditText) view.findViewById(ResourceIds.newsletter_first_name);
		lastNameField = (EditText) view.findViewById(ResourceIds.newsletter_last_name);
		emailField = (EditText) view.findViewById(ResourceIds.newsletter_email);
		emailConfirmField = (EditText) view.findViewById(ResourceIds.newsletter_email_confirm);
		zipField = (EditText) view.findViewById(ResourceIds.newsletter_zip);
		liveStockCheckBox = (CheckBox) view.findViewById(ResourceIds.newsletter_check_a);
		generalShowCheckBox = (CheckBox) view.findViewById(ResourceIds.newsletter_check_b);
		ticketCheckBox = (CheckBox) view.findViewById(ResourceIds.newsletter_check_c);
		submitButton = (Button) view.findViewById(ResourceIds.newsletter_submit_btn);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Processing request...");
		//Setup Listeners
		EditTextValidator.setListener(new NewsLetterEnableListener(this));
		EditTextValidator.register(firstNameField);
		EditTextValidator.register(lastNameField);
		EditTextValidator.register(emailField);
		EditTextValidator.register(emailConfirmField);
		EditTextValidator.register(zipField);

		bindClicks(new int[]{ResourceIds.newsletter_submit_btn, ResourceIds.newsletter_resubmit_btn});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The stored flag picks the page on every resume, so returning after a recorded sign-up
		// shows page 1 rather than the form.
		if (!PreferenceProvider.getSessionPrefs().isNewsletterSignedUp())
			showPage(0);
		else
			showPage(1);
	}

	/**
	 * Every index reaches the single default branch and goes straight to the flipper. Per
	 * onResume, 0 is the form and 1 is the signed-up page.
	 */
	public void showPage(int index) {
		switch (index) {
		default: {
			viewFlipper.setDisplayedChild(index);
		}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		int id = v.getId();

		if (id == ResourceIds.newsletter_submit_btn) {
			submit();
		} else if (id == ResourceIds.newsletter_resubmit_btn) {
			// The flag is cleared first, so a later resume also shows the form.
			PreferenceProvider.getSessionPrefs().setNewsletterSignedUp(false);
			showPage(0);
		}
	}

	private void submit() {
		Log.d(TAG, "Submit button clicked");

		readFields();

		if (emailsMatch()) {
			try {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus returns null when no view has focus. The catch absorbs that and
				// any other failure, so the request still goes out.
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				//It's fine
			}
			progressDialog.show();
			// The JSON is built here on the calling thread from the values readFields just stored.
			AppUtils.executeTask(new NewsletterSignupTask(getActivity(), new NewsLetterDialogCallback(this)), new JSONObject[]{buildRequestJson()});
		}
	}

	private void readFields() {
		firstName = firstNameField.getText().toString();
		lastName = lastNameField.getText().toString();
		email = emailField.getText().toString();
		emailConfirm = emailConfirmField.getText().toString();
		zip = zipField.getText().toString();

		Log.d(TAG, "first = " + firstName);
		Log.d(TAG, "last = " + lastName);
		Log.d(TAG, "email = " + email);
		Log.d(TAG, "emailConfirm = " + emailConfirm);
		Log.d(TAG, "zip = " + zip);
	}

	private boolean emailsMatch() {
		// email comes from the field text in readFields, so it is non-null here.
		boolean match = email.equals(emailConfirm);
		if (!match) {
			AppUtils.showNotificationDialog(getActivity(), getActivity().getResources().getString(ResourceIds2.newsletter_error_title), getActivity().getResources().getString(ResourceIds2.newsletter_error_email));

		}
		return match;
	}

	private JSONObject buildRequestJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("FirstName", firstName);
			jsonObject.put("LastName", lastName);
			jsonObject.put("Email", email);
			jsonObject.put("ZipCode", zip);
			// org.json's put removes the key when the value is null, so each of these two keys is
			// sent only when its field holds a value.
			jsonObject.put("BirthDate", birthDate);
			jsonObject.put("CellPhoneNumber", cellPhone);
			// The opt-in flags are sent as the strings "false" and "true", not as JSON booleans.
			jsonObject.put("OptinSms", "false");
			jsonObject.put("OptinEmail", "true");
			JSONArray subscriptionsArray = buildSubscriptions();
			jsonObject.put("Subscriptions", subscriptionsArray);
			// AppId and Udid come from the main preferences, not from the form.
			jsonObject.put("AppId", PreferenceProvider.getMainPrefs().getAppId());
			jsonObject.put("Udid", PreferenceProvider.getMainPrefs().getUdid());

			Log.d(TAG, "JSON Object: " + jsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error the method returns null, and submit passes that null on to the task.
			jsonObject = null;
		}

		return jsonObject;
	}

	private JSONArray buildSubscriptions() {
		List<String> list = new ArrayList<String>();

		if (liveStockCheckBox.isChecked())
			list.add(liveStockSubscription);
		if (generalShowCheckBox.isChecked())
			list.add(generalShowSubscription);
		if (ticketCheckBox.isChecked())
			list.add(ticketSubscription);

		// Empty when no box is checked; otherwise the names follow the fixed check order. Checking
		// the second and third boxes gives ["GeneralShowNews","TicketNews"].
		return new JSONArray(list);
	}

}
