/*
 * A Facebook friend parsed from Graph JSON, with a cover image URL and the items the friend shared
 * through this app. Each entry under the app's share action key can carry a schedule, a location
 * and a general share. Every one found is parsed, kept only if it has an id, and added only if no
 * equal item is already in its list. The selected flag is UI state that the share screen sets to
 * pick friends.
 */
package com.bridania.master.facebook.sharing;

import android.util.Log;

import com.bridania.master.facebook.FacebookAccount;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookFriend extends FacebookAccount {
    private static final String TAG = FacebookFriend.class.getSimpleName();

	public String		coverUrl;
	public ArrayList<ShareSchedule> schedules;
    public ArrayList<LocationShare2> locations;
    public ArrayList<GeneralShare> generals;
	
	/**
	 * Set by the share screen when the friend's id appears in the shared object's privacy list,
	 * and read through the list adapter.
	 */
	private boolean selected = false;
	
	public FacebookFriend() {
		super();
	}
	
	public FacebookFriend(final JSONObject json) {
		super();
		loadFromJSON(json);
	}
	
	/**
	 * The three lists are created before any key is read, so they are non-null whenever json is
	 * non-null, even if parsing stops early. An exception keeps whatever was parsed before it and
	 * skips the rest.
	 */
	private void loadFromJSON(final JSONObject json) {
		if (json != null) {
			try {
				schedules = new ArrayList<ShareSchedule>();
                locations = new ArrayList<LocationShare2>();
                generals = new ArrayList<GeneralShare>();
				
				name = json.getString("name");
				id = json.getString("id");
				
				JSONObject cover = json.optJSONObject("cover");
				if (cover != null) {
					coverUrl = cover.getString("source");
				}
				
				// Friends with no entry under the share action key end up with empty lists, not
				// null ones.
				JSONObject shares = json.optJSONObject(FacebookApplication.getShareActionType());

				if (shares != null) {
					JSONArray shareData = shares.getJSONArray("data");
                    JSONObject data;
                    JSONObject schedule;
                    JSONObject location;
                    JSONObject general;

					for (int i =0; i < shareData.length(); i++) {
						// Each share entry wraps its payload in an inner "data" object, and one
						// entry may add to more than one of the three lists.
						data = shareData.getJSONObject(i).getJSONObject("data");
						schedule = data.optJSONObject("schedule");
                        location = data.optJSONObject("location");
                        general = data.optJSONObject("general");

						if (schedule != null) {
							ShareSchedule s = new ShareSchedule(schedule);
							if (s.hasId()) {
								// Duplicates are found with the share type's equals, so the first
								// copy wins and later ones are only logged.
								if (!schedules.contains(s)) {
									schedules.add(s);
								}
								else {
									Log.e(TAG, "Already have this schedule"+s);
								}
							}
							else {
								Log.e(TAG, "No Valid Id\n"+s);
							}
						}

                        if (location != null) {
                            LocationShare2 l = new LocationShare2(location);
                            if (l.hasId()) {
                                if (!locations.contains(l)) {
                                    locations.add(l);
                                }
                                else {
                                    Log.e(TAG, "Already have this location"+l);
                                }
                            }
                            else {
                                Log.e(TAG, "No Valid Id\n"+l);
                            }
                        }

                        if (general != null) {
                            GeneralShare g = new GeneralShare(general);
                            if (g.hasId()) {
                                if (!generals.contains(g)) {
                                    generals.add(g);
                                }
                                else {
                                    Log.e(TAG, "Already have this schedule"+g);
                                }
                            }
                            else {
                                Log.e(TAG, "No Valid Id\n"+g);
                            }
                        }
					}
				}
			}
			catch (Exception e) {
				// For JSON errors the whole input is logged. Other exceptions are logged without
				// it.
				if (e instanceof JSONException) {
					Log.e(TAG, "Error in loadFromJSON:\n"+json.toString(), e);
				}
				else {
					Log.e(TAG, "Error in loadFromJSON:\n", e);
				}
			}
		}
	}
	
	@Override
	public boolean equals(final Object o) {
		if (o instanceof FacebookFriend) {
			// Two friends are equal when their ids match ignoring case. Any other object falls
			// back to the parent's equals.
			return this.id.equalsIgnoreCase(((FacebookFriend) o).id);
		}
		else {
			return super.equals(o);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Only schedules are listed, and a friend that was never parsed prints an empty section
		// instead of failing on a null list.
		for (ShareSchedule s : schedules != null ? schedules : new ArrayList<ShareSchedule>()) {
			sb.append(s+"\n");
		}
		
		return "name:"+name+"\nid:"+id+"\ncover:"+coverUrl+"\nSchedules:\n"+sb.toString();	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
