package com.bridania.master.wristband;

import org.json.JSONObject;

/**
 * Wristband request data model
 */
public class WristbandRegistrationRequest extends WristbandRegistration {
	
	public WristbandRegistrationRequest(String id, String first, String last, String email, String phone) {
		super(id, first, last, email, phone);
	}
	
	/**
	 * Insert app-specific json parameters here after {@link #toJson()} is called 
	 */
	@Override
	protected JSONObject finalizeJson(JSONObject json) {
		// Returns the base JSON unchanged. The overrides below only delegate to the base parsing.
		return json;
	}
	
	@Override
	protected String parseMessage(JSONObject json) {
		return super.parseMessage(json);
	}
	
	@Override
	protected boolean parseSuccess(JSONObject json) {
		return super.parseSuccess(json);
	}
}
