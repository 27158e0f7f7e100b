/*
 * A minimal GraphObject that holds an application's id, name and url. Those three fields are read
 * from JSON and written back to JSON. The generic property and cast methods of the interface do
 * nothing and return null, so only getInnerJSONObject and toString expose data. The static helpers
 * build the share action name from the namespace stored in the feature preferences.
 */
package com.bridania.master.facebook.sharing;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookApplication implements GraphObject {
    private static final String TAG = FacebookApplication.class.getSimpleName();

	public String id;
	public String name;
	public String url;

	public FacebookApplication() {
		super();
	}
	
	public FacebookApplication(final JSONObject json) {
		super();
		loadFromJSON(json);
	}

	/**
	 * getString throws when a key is missing, so the fields are filled in order until the first
	 * missing key. The rest stay null, and the error is logged together with the whole JSON.
	 */
	private void loadFromJSON(final JSONObject json) {
		if (json != null) {
			try {
				id = json.getString("id");
				name = json.getString("name");
				url  = json.getString("url");
			}
			catch (Exception e) {
				Log.e(TAG, "Error in loadFromJSON:\n"+json.toString(), e);
			}
		}
	}

	@Override
	public JSONObject getInnerJSONObject() {
		JSONObject jo = new JSONObject();
		
		try {
			// Null and empty values are left out of the JSON, so an application with only an id
			// serialises to an object with just that key.
			if (id != null && !"".equalsIgnoreCase(id)) {
				jo.put("id", id);
			}
			if (name != null && !"".equalsIgnoreCase(name)) {
				jo.put("name", name);
			}
			if (url != null && !"".equalsIgnoreCase(url)) {
				jo.put("url", url);
			}
		}
		catch (JSONException e) {
			Log.e(TAG, "Error generating FacebookApplication JSON:", e);
		}
		
		return jo;
	}

	/**
	 * None of the interface's generic accessors are backed by data, so callers must use the public
	 * fields or getInnerJSONObject.
	 */
	@Override
	public <T extends GraphObject> T cast(Class<T> graphObjectClass) {
		return null;
	}

	@Override
	public Map<String, Object> asMap() {
		return null;
	}

	@Override
	public Object getProperty(String property) {
		return null;
	}

	@Override
	public void setProperty(String property, Object value) {
		//NO-OP
	}

	@Override
	public void removeProperty(String property) {
        //NO-OP
	}

	@Override
	public <T extends GraphObject> T getPropertyAs(String property, Class<T> graphObjectClass) {
		return null;
	}

	@Override
	public <T extends GraphObject> GraphObjectList<T> getPropertyAsList(String property, Class<T> graphObjectClass) {
		return null;
	}
	
	public String toString() {
		return getInnerJSONObject().toString();
	}

    public static String getNamespace()
    {
        return PreferenceProvider.getFeaturePrefs().getFacebookShareAppNamespace();
    }

    public static String getShareActionType()
    {
        // The action name is the namespace followed by ":share". For example, a namespace "ns"
        // gives "ns:share", which is the key FacebookFriend looks up in a friend's JSON.
        return getNamespace()+":share";
    }
}
