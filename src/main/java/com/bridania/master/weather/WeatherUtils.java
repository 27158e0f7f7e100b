/*
 * Provides two weather display helpers used by both the fragment and the list adapter. One
 * converts Fahrenheit to Celsius, rounded to the nearest whole degree. The other turns a condition
 * name into its drawable. The condition names come from string resources, read on every lookup,
 * and are matched against the text the model carries. An icon therefore appears only when the
 * stored condition text agrees with one of those resource strings.
 */
package com.bridania.master.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;

public class WeatherUtils {


    /**
     * Converts in float arithmetic, then rounds half up by taking the floor and adding one when
     * the fraction is at least .5.
     */
    public static int fahrenheitToCelsius(int intFahrenheit) {
        float celsius = (intFahrenheit - 32.0F) * 5.0F / 9.0F;

        // Examples: 75 gives 23.89, which floors to 23, and since the fraction is above .5 the
        // result is 24. 0 gives -17.78, which floors to -18, and since -17.78 is below -17.5 the
        // result stays -18. 33 gives 0.56, which rounds to 1.
        int returnCelsius = (int) Math.floor(celsius);

        if (celsius >= (returnCelsius + .5)) {
            returnCelsius += 1;
        }

        return returnCelsius;
    }

    /**
     * Returns the drawable for the first condition name that matches, or null when none matches.
     * Passing that null to setImageDrawable, as both callers do, clears the image.
     */
    public static Drawable getConditionIcon(String conditionText, Context context) {
        Drawable conditionIcon = null;

        // All eighteen names are read from resources on each call before any comparison, even when
        // the first test matches.
        String chanceflurries = context.getResources().getString(ResourceIds2.weather_icon_chanceflurries);
        String chancerain = context.getResources().getString(ResourceIds2.weather_icon_chancerain);
        String chancesleet = context.getResources().getString(ResourceIds2.weather_icon_chancesleet);
        String chancesnow = context.getResources().getString(ResourceIds2.weather_icon_chancesnow);
        String chancestorms = context.getResources().getString(ResourceIds2.weather_icon_chancestorms);
        String clear = context.getResources().getString(ResourceIds2.weather_icon_clear);
        String cloudy = context.getResources().getString(ResourceIds2.weather_icon_cloudy);
        String flurries = context.getResources().getString(ResourceIds2.weather_icon_flurries);
        String fog = context.getResources().getString(ResourceIds2.weather_icon_fog);
        String hazy = context.getResources().getString(ResourceIds2.weather_icon_hazy);
        String mostlycloudy = context.getResources().getString(ResourceIds2.weather_icon_mostlycloudy);
        String mostlysunny = context.getResources().getString(ResourceIds2.weather_icon_mostlysunny);
        String partlycloudy = context.getResources().getString(ResourceIds2.weather_icon_partlycloudy);
        String partlysunny = context.getResources().getString(ResourceIds2.weather_icon_partlysunny);
        String rain = context.getResources().getString(ResourceIds2.weather_icon_rain);
        String sleet = context.getResources().getString(ResourceIds2.weather_icon_sleet);
        String snow = context.getResources().getString(ResourceIds2.weather_icon_snow);
        String tstorm = context.getResources().getString(ResourceIds2.weather_icon_tstorm);

        // Every test except the last is an exact, case-insensitive match, so a condition that
        // merely contains one of these names does not match it.
        if (conditionText.equalsIgnoreCase(chanceflurries)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_chanceflurries_ic_menu);
        } else if (conditionText.equalsIgnoreCase(chancerain)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_chancerain_ic_menu);
        } else if (conditionText.equalsIgnoreCase(chancesleet)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_chancesleet_ic_menu);
        } else if (conditionText.equalsIgnoreCase(chancesnow)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_chancesnow_ic_menu);
        } else if (conditionText.equalsIgnoreCase(chancestorms)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_chancestorms_ic_menu);
        } else if (conditionText.equalsIgnoreCase(clear)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_clear_ic_menu);
        } else if (conditionText.equalsIgnoreCase(cloudy)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_cloudy_ic_menu);
        } else if (conditionText.equalsIgnoreCase(flurries)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_flurries_ic_menu);
        } else if (conditionText.equalsIgnoreCase(fog)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_fog_ic_menu);
        } else if (conditionText.equalsIgnoreCase(hazy)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_hazy_ic_menu);
        } else if (conditionText.equalsIgnoreCase(mostlycloudy)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_mostlycloudy_ic_menu);
        } else if (conditionText.equalsIgnoreCase(mostlysunny)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_mostlysunny_ic_menu);
        } else if (conditionText.equalsIgnoreCase(partlycloudy)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_partlycloudy_ic_menu);
        } else if (conditionText.equalsIgnoreCase(partlysunny)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_partlysunny_ic_menu);
        } else if (conditionText.equalsIgnoreCase(rain)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_rain_ic_menu);
        } else if (conditionText.equalsIgnoreCase(sleet)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_sleet_ic_menu);
        } else if (conditionText.equalsIgnoreCase(snow)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_snow_ic_menu);
        } else if (conditionText.toLowerCase().contains(tstorm)) {
            conditionIcon = context.getResources().getDrawable(R.drawable.weather_tstorm_ic_menu);
        }

        return conditionIcon;
    }
}
