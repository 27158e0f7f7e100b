/*
 * Holds a profile's two tab bar layouts and title text, and tints the primary bar when the holder
 * is built.
 */
package com.bridania.master.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.device.PreferenceProvider;

class ProfileTabHolder {
	public final RelativeLayout tabBarPrimary;
	public final RelativeLayout tabBarSecondary;
	public final TextView titleView;

	public ProfileTabHolder(View v) {
		tabBarPrimary = (RelativeLayout) v.findViewById(ResourceIds.prof_tab_bar_s);
		// The color is read from the session preferences once, at construction. If prof_tab_bar_s
		// is missing, this call throws on null.
		tabBarPrimary.setBackgroundColor(PreferenceProvider.getSessionPrefs().getMainFestColor());
		tabBarSecondary = (RelativeLayout) v.findViewById(ResourceIds.prof_tab_bar_u);
		titleView = (TextView) v.findViewById(ResourceIds.prof_tab_title);
	}
}
