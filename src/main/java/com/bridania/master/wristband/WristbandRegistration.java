package com.bridania.master.wristband;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a wristband registration sent 
 * to a remote server. Different server apis require 
 * different behavior, so clients can adjust the following methods:
 * 
 * 1. To create request input param json:
 * 		- @see protected JSONObject finalizeJson(JSONObject inputJson);
 * 2. To parse a server response:
 * 		- @see protected String parseMessage(response);
 * 		- @see protected boolean parseSuccess(response);
 * 
 * @see WristbandRegistrationRequest
 */
public abstract class WristbandRegistration {
	private static final String TAG = WristbandRegistration.class.getSimpleName();
	
	/** The keys that a web api uses to request/receive a value */
	protected static String KEY_APP_ID = "AppId";
	/**
	 * These keys are non-final so a subclass can repoint them. Because they are static, a change
	 * applies to every instance.
	 */
	protected static String KEY_WRISTBAND_ID = "WristbandID";
	protected static String KEY_FIRST_NAME = "FirstName";
	protected static String KEY_LAST_NAME = "LastName";
	protected static String KEY_EMAIL = "Email";
	protected static String KEY_PHONE = "Phone";
	
	/** Registration form parameters */
	private long appId;
	private String wristbandId;
	private String firstName;
	private String lastName;
	private String email;
	private String phone;

	/** Request's success state, populated by response json */
	private boolean registrationSuccess;
	
	/** Response message, populated by response json */
	private String registrationMessage;
	
	/** Default, no-arg constructor */
	public WristbandRegistration() {};
	
	public WristbandRegistration(String wristbandId, String firstName, String lastName, String email, String phone) {
		// The app id is captured here, but toJson reads the preference again. The JSON therefore
		// carries the value current at send time.
		this.appId = PreferenceProvider.getMainPrefs().getAppId();
		this.wristbandId = wristbandId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.phone = phone;
	}
	
	/**
	 * Convert this wristband's registration params into JSON for an http request
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_APP_ID, PreferenceProvider.getMainPrefs().getAppId());
			json.put(KEY_WRISTBAND_ID, wristbandId);
			json.put(KEY_FIRST_NAME, firstName);
			json.put(KEY_LAST_NAME, lastName);
			json.put(KEY_EMAIL, email);
			json.put(KEY_PHONE, phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return finalizeJson(json);
	}
	
	/**
	 * Allow client to modify json for its server api. This method 
	 * is called as the last step during {@link #toJson()}.
	 * 
	 * @param json The registration params
	 * @return The json to send
	 */
	protected abstract JSONObject finalizeJson(JSONObject json);
	
	/**
	 * Parse a server response (from login or registration) 
	 * then store and log the values
	 */
	public void parseResponse(String jsonString) {
		Log.d(TAG, "parseRegisterWristband:\n" + jsonString);
		JSONObject object;
		// Malformed JSON leaves success and message at their previous values. Before any
		// successful parse those are false and null.
		try {
			object = new JSONObject(jsonString);
			registrationSuccess = parseSuccess(object);
			registrationMessage = parseMessage(object);
		} catch (JSONException e) {
			Log.e(TAG, "parseRegisterWristband", e);
		}
	}
	
	/**
	 * Parse a message from the response JSON
	 * 
	 * @param json The response json
	 * @return The message, or an empty string if not found
	 */
	protected String parseMessage(JSONObject json) {
		// optString returns "" for a missing key, so an absent RegistrationMessage falls back to
		// ResponseMessage. If both are absent, the result is "".
		String message = json.optString("RegistrationMessage");
		if (message == null || message.equalsIgnoreCase("")) {
			message = json.optString("ResponseMessage");
		}
		return message;
	}
	
	/**
	 * Parse a success value from the response JSON
	 * 
	 * @param json The response json
	 * @return The success state of the request, or true if not found
	 */
	protected boolean parseSuccess(JSONObject json) {
		// Defaults to true, so a response without RegistrationSuccess counts as success.
		// optBoolean gives false for a value that is neither a boolean nor a "true"/"false"
		// string.
		boolean success = true;
		if (json.has("RegistrationSuccess")) {
			success = json.optBoolean("RegistrationSuccess");
		}
		return success;
	}
	
	public String getWristbandId() { return wristbandId; }
	public String getFirstName() { return firstName; }
	public String getLastName() { return lastName; }
	public String getEmail() { return email; }
	public String getPhone() { return phone; }
	
	public boolean isSuccess() { return registrationSuccess; }
	public String getMessage() { return registrationMessage; }
}
