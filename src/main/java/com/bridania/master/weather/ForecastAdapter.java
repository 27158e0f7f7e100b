/*
 * Feeds a ListView with one row per forecast day, showing the weekday, a short date, the high and
 * low temperatures, a condition icon and the chance of rain for one WeatherModel. Rows are
 * recycled through a ForecastViewHolder stored as the view's tag. Temperatures are converted to
 * Celsius at bind time when the main preferences ask for it.
 */
package com.bridania.master.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.WeatherModel;
import com.bridania.master.util.AppUtils;

import java.util.List;

public class ForecastAdapter extends BaseDataAdapter {

    /**
     * The caller's list is kept by assignment and read directly, so its order is the row order.
     */
    private List<WeatherModel> items;
    private Context context;
    private LayoutInflater inflater;

    public ForecastAdapter(Context context, List<WeatherModel> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDay(position);
    }

    public WeatherModel getDay(int position) {
        return (WeatherModel) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the day's epoch, so ids are distinct only while no two days share an epoch.
        return getDay(position).getEpoch();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForecastViewHolder holder;

        WeatherModel day = getDay(position);

        // A new row is inflated and its child views are looked up once. Recycled rows reuse the
        // holder kept in their tag and skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(Layout.weather_list_item, null);
            holder = new ForecastViewHolder(this, convertView);
            convertView.setTag(holder);

        } else {
            holder = (ForecastViewHolder) convertView.getTag();
        }

        String dateDay = AppUtils.formatDayOfWeek(day.getEpoch(), context);
        holder.dayText.setText(dateDay.toUpperCase());
        String date = AppUtils.formatShortDate(day.getEpoch(), context);
        holder.dateText.setText(date);
        // Fractions are cut off before any conversion. For example, a high of 72.9 becomes 72,
        // which converts to 22 in Celsius.
        int highFahrenheit = (int) day.getHighFahrenheit();
        int lowFahrenheit = (int) day.getLowFahrenheit();

        if (PreferenceProvider.getMainPrefs().usesCelsius()) {
            highFahrenheit = WeatherUtils.fahrenheitToCelsius(highFahrenheit);
            lowFahrenheit = WeatherUtils.fahrenheitToCelsius(lowFahrenheit);
        }

        // The small superscript o renders as a degree mark, and list rows show no unit letter.
        holder.tempHighText.setText(Html.fromHtml(highFahrenheit + "<sup><small>o</small></sup>"));
        holder.tempLowText.setText(Html.fromHtml(lowFahrenheit + "<sup><small>o</small></sup>"));
        String conditionText = day.getIcon();
        Drawable conditionIcon = WeatherUtils.getConditionIcon(conditionText, context);
        holder.iconImage.setImageDrawable(conditionIcon);
        holder.rainChanceText.setText(day.getPop() + "%");

        return convertView;
    }
}
