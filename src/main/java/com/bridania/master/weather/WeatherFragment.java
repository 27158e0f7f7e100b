/*
 * Builds the weather screen from stored forecasts. The first record returned by the database query
 * fills the current-day panel, and every later record goes into a list below it, headed by a
 * tappable banner. On attach the fragment looks up its host as a WeatherBannerListener and passes
 * banner clicks to it. All binding happens in onViewCreated, because only from that point does
 * getView() return the inflated layout.
 */
package com.bridania.master.weather;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.WeatherModel;
import com.bridania.master.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherFragment extends BaseFragment {

    private static final String logTag = WeatherFragment.class.getSimpleName();
    /**
     * Holds the full query result, including the current day that is left out of the adapter's
     * list.
     */
    List<WeatherModel> forecasts;
    /**
     * Resolved from the host in onAttach, before any view exists, and used by onClick.
     */
    private WeatherBannerListener listener;
    private ListView listView;
    private ForecastAdapter adapter;
    private View bannerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = getComponent(WeatherBannerListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The banner is inflated without a parent because it is not placed in the layout directly;
        // it becomes the list's header view later.
        bannerView = inflater.inflate(Layout.weather_underground_banner, null);

        return inflater.inflate(Layout.weather_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindClickViews(new View[]{bannerView});

        forecasts = DatabaseQueries.getWeathers();

        List<WeatherModel> forecastList = new ArrayList<WeatherModel>();

        // Stays null when the query returns no rows, and bindCurrentDay then leaves the panel as
        // laid out.
        WeatherModel firstDay = null;

        // The first entry is shown as the current day; the rest fill the forecast list.
        for (WeatherModel forecast : forecasts) {
            if (firstDay != null) {
                forecastList.add(forecast);
            } else {
                firstDay = forecast;
            }
        }

        bindCurrentDay(firstDay);

        adapter = new ForecastAdapter(getActivity(), forecastList);
        listView = (ListView) getView().findViewById(ResourceIds.weather_list);
        // The header is added before setAdapter, because older platform versions of ListView
        // reject headers added after an adapter is set. The banner takes list position 0, ahead of
        // the first forecast row.
        listView.addHeaderView(bannerView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the banner's id is acted on; clicks on other views are ignored.
        if (view.getId() == ResourceIds.weather_underground_banner)
            listener.onClickWeatherUnderground(view);
    }

    /**
     * Fills the current-day panel from one record, using the same date formatting and icon lookup
     * as the list rows. Nothing is set when rec is null.
     */
    private void bindCurrentDay(WeatherModel rec) {
        TextView currLocationText = ((TextView) getView().findViewById(ResourceIds.weather_current_day_location_txt));
        TextView currDayText = ((TextView) getView().findViewById(ResourceIds.weather_current_day_day_txt));
        TextView currDateText = ((TextView) getView().findViewById(ResourceIds.weather_current_day_date_txt));
        TextView currTempText = ((TextView) getView().findViewById(ResourceIds.weather_current_day_temperature_txt));
        ImageView currIconImage = ((ImageView) getView().findViewById(ResourceIds.weather_current_day_condition_img));
        TextView currCondText = ((TextView) getView().findViewById(ResourceIds.weather_current_day_condition_txt));
        TextView currRainText = ((TextView) getView().findViewById(ResourceIds.weather_current_day_rain_chance_txt));
        TextView currHighTempText = ((TextView) getView().findViewById(ResourceIds.weather_current_day_temp_high_txt));
        TextView currLowTempText = ((TextView) getView().findViewById(ResourceIds.weather_current_day_temp_low_txt));
        TextView currTempUnit = ((TextView) getView().findViewById(ResourceIds.weather_current_day_temperature_far));

        if (rec != null) {
            Long epoch = rec.getEpoch();
            currDayText.setText(AppUtils.formatDayOfWeek(epoch, getActivity()).toUpperCase());
            currDateText.setText(AppUtils.formatShortDate(epoch, getActivity()));
            currIconImage.setImageDrawable(WeatherUtils.getConditionIcon(rec.getIcon(), getActivity()));
            currCondText.setText(rec.getConditions());
            currRainText.setText(rec.getPop() + "% " + getResources().getString(ResourceIds2.weather_chance));
            // Temperatures are first cut to whole Fahrenheit degrees and then converted with
            // rounding when Celsius is chosen. For example, a current 50.6 becomes 50, which
            // converts to 10.
            int currentTemperature = (int) rec.getCurrentTemp().doubleValue();
            int highestTemperature = (int) rec.getHighFahrenheit();
            int lowestTemperature = (int) rec.getLowFahrenheit();

            if (PreferenceProvider.getMainPrefs().usesCelsius()) {
                // The unit label changes only for Celsius; otherwise it keeps the text from the
                // layout.
                currTempUnit.setText("C");
                currentTemperature = WeatherUtils.fahrenheitToCelsius(currentTemperature);
                highestTemperature = WeatherUtils.fahrenheitToCelsius(highestTemperature);
                lowestTemperature = WeatherUtils.fahrenheitToCelsius(lowestTemperature);
            }

            currLocationText.setText(rec.getCity());
            Log.d(logTag, "Weather location set to " + rec.getCity());

            String degreesUnit;

            if (PreferenceProvider.getMainPrefs().usesCelsius()) {
                degreesUnit = "<sup><small>o</small></sup>C";
            } else {
                degreesUnit = "<sup><small>o</small></sup>F";
            }

            // The main reading is plain text with its unit in the separate label, while the high
            // and low values carry their own degree mark and unit letter.
            currTempText.setText("" + currentTemperature);
            currHighTempText.setText(Html.fromHtml(highestTemperature + degreesUnit));
            currLowTempText.setText(Html.fromHtml(lowestTemperature + degreesUnit));

        }
    }


}
