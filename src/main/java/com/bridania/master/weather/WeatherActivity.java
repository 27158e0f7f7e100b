/*
 * Shows the weather screen. On first creation it places a WeatherFragment in the content frame and
 * disables the side drawers. It adds a sponsor menu when the session preferences call for one, and
 * it forwards banner taps from the fragment to the shared web click handling.
 */
package com.bridania.master.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;

/**
 * Hosts WeatherFragment in content_frame and implements WeatherBannerListener, which the fragment looks up
 * on attach and calls when the banner is tapped.
 */
public class WeatherActivity extends BaseActivity implements WeatherBannerListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setDrawersEnabled(false);
		setTitle(ResourceIds2.weather_title);

		// After a restart the fragment manager restores the existing fragment, so adding one only
		// when there is no saved state avoids a second copy.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(ResourceIds.content_frame, Fragment.instantiate(this, WeatherFragment.class.getName()));
			ft.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);

		if (PreferenceProvider.getSessionPrefs().isShowSponsorActionbarMenu()) {
			inflater.inflate(MenuIds.sponsor_menu, menu);
		}

		// Returning true displays the menu even when nothing was inflated into it.
		return true;
	}

	@Override
	public void onClickWeatherUnderground(View v) {
		onClickWeb(v);
	}
}
