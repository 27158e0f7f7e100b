/*
 * Caches the child views of one forecast row, found by id once when the row is inflated, so
 * ForecastAdapter can rebind recycled rows without searching the view tree again.
 */
package com.bridania.master.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

public class ForecastViewHolder {
    /**
     * Points back to the adapter that created this holder.
     */
    final ForecastAdapter adapter;
    public TextView dayText;
    public TextView dateText;
    public TextView tempHighText;
    public TextView tempLowText;
    public ImageView iconImage;
    public TextView rainChanceText;

    /**
     * Each id must exist in the row layout with the matching view type, because findViewById
     * returns null for an id it cannot find.
     */
    public ForecastViewHolder(ForecastAdapter adapter, View view) {
        this.adapter = adapter;
        this.dayText = ((TextView) view.findViewById(ResourceIds.weather_list_item_date_day_txt));
        this.dateText = ((TextView) view.findViewById(ResourceIds.weather_list_item_date_txt));
        this.tempHighText = ((TextView) view.findViewById(ResourceIds.weather_list_item_temperature_high_txt));
        this.tempLowText = ((TextView) view.findViewById(ResourceIds.weather_list_item_temperature_low_txt));
        this.iconImage = ((ImageView) view.findViewById(ResourceIds.weather_list_item_temperature_img));
        this.rainChanceText = ((TextView) view.findViewById(ResourceIds.weather_list_item_rain_chance_txt));
    }
}
