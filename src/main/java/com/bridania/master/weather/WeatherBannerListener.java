package com.bridania.master.weather;

import android.view.View;

/**
 * Implemented by the activity hosting WeatherFragment: the weather banner was tapped.
 */
public interface WeatherBannerListener {
	void onClickWeatherUnderground(View v);
}
