/*
 * Spinner adapter that shows festival schedule days as labels, with an optional all-days row in
 * front. When all-days is on, position 0 stands for the whole range and every other position is
 * one past its index in the day list; getDay applies this mapping and the label methods build on
 * it. Start times are in seconds, turned into dates and formatted in the time zone from the
 * session preferences. The host sets the selected position, which colours the drop-down rows and
 * backs getSelectedDay.
 */
package com.bridania.master.lineup.whenwhere;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.BaseSpinnerAdapter;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.util.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DaySpinnerAdapter extends BaseSpinnerAdapter {

    /**
     * Read once when the class loads, like the time zone below, so all formatters and instances
     * share them.
     */
    private static final Locale locale = AppContext.getContext().getResources().getConfiguration().locale;

    private static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("MMMM d", locale);
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("MMM d", locale);
    private static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", locale);
    private static final SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("d", locale);
    private static final SimpleDateFormat weekdayDateFormat = new SimpleDateFormat("EEE MM/dd", locale);

    private static final TimeZone chicagoZone = PreferenceProvider.getSessionPrefs().getTimeZone();

    static {
        // The formatters render in the festival's time zone.
        fullDateFormat.setTimeZone(chicagoZone);
        shortDateFormat.setTimeZone(chicagoZone);
        weekdayFormat.setTimeZone(chicagoZone);
        dayOfMonthFormat.setTimeZone(chicagoZone);
        weekdayDateFormat.setTimeZone(chicagoZone);
    }

    /**
     * Row the host last marked as chosen; starts at the first row.
     */
    private int selectedPosition = 0;
    private boolean allDaysEnabled;
    private String todayLabel, allDaysLabel;
    private List<ScheduleDay> days;
    private Context context;

    public DaySpinnerAdapter(Context context, List<ScheduleDay> daysList) {
        days = daysList;
        // Upper-cased to match the other labels, which are formatted and then upper-cased below.
        todayLabel = context.getString(ResourceIds2.today).toUpperCase(Locale.getDefault());
        allDaysLabel = context.getString(ResourceIds2.all_days);
        this.context = context;
        setUseCustomLayout(true);
    }

    @Override
    public int getCount() {
        if (days == null) {
            return 0;
        }

        if (allDaysEnabled) {
            // The extra row at position 0 is the all-days entry.
            return days.size() + 1;
        } else {
            return days.size();
        }
    }

    /**
     * Maps a spinner position to a day. With all-days on, position 0 gives null and position 2
     * gives the second day. Otherwise a position past the end is clamped, so with three days
     * position 5 gives the third.
     */
    public ScheduleDay getDay(int position) {
        if (allDaysEnabled) {
            if (position == 0) {
                // returns null if allDays
                return null;
            } else {
                return days.get(position - 1);
            }
        } else {
            if (position >= days.size()) {
                // to prevent an index exception
                position = days.size() - 1;
            }
            return days.get(position);
        }
    }

    @Override
    public Object getItem(int position) {
        return getDay(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The chosen row gets the festival colour with white text; the others get the selector
        // background with black text.
        boolean selected = selectedPosition == position;
        view.setBackgroundResource(selected ? R.color.main_fest_color : R.drawable.action_bar_spinner_item_selector);
        ((TextView) view.findViewById(ResourceIds.text1)).setTextColor(selected ? Color.WHITE : Color.BLACK);
        ((TextView) view.findViewById(ResourceIds.text2)).setTextColor(selected ? Color.WHITE : Color.BLACK);
        return view;
    }

    @Override
    public CharSequence getPrimaryText(int position) {
        return formatDayLabel(position, false);
    }

    @Override
    public CharSequence getSecondaryText(int position) {
        // The all-days row shows the whole date range; a day row shows its full date, such as JULY
        // 5 in an English locale.
        if (allDaysEnabled && position == 0) {
            return buildRangeTitle();
        } else {
            final ScheduleDay day = getDay(position);
            final Date date = new Date(day.getStartTime() * 1000L);
            return fullDateFormat.format(date).toUpperCase(Locale.getDefault());
        }
    }

    /**
     * Spans from the first day's start to the last day's start. When both fall in the same month,
     * the month is written once, as JULY 3-5; otherwise both ends carry a month, as JUN 30-JUL 2.
     * A null or empty list gives an empty string.
     */
    private CharSequence buildRangeTitle() {
        if (days != null && days.size() >= 1) {

            ScheduleDay startingDay = days.get(0);
            ScheduleDay endingDay = days.get(days.size() - 1);

            Date startDate = new Date(startingDay.getStartTime() * 1000L);
            Date endDate = new Date(endingDay.getStartTime() * 1000L);

            TimeZone timezone = chicagoZone;

            Calendar startCal = Calendar.getInstance(timezone);
            startCal.setTime(startDate);

            Calendar endCal = Calendar.getInstance(timezone);
            endCal.setTime(endDate);

            String startMonthLabel, endMonthLabel;

            if (startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH)) {
                startMonthLabel = fullDateFormat.format(startDate).toUpperCase(Locale.getDefault());
                endMonthLabel = dayOfMonthFormat.format(endDate);
            } else {
                startMonthLabel = shortDateFormat.format(startDate).toUpperCase(Locale.getDefault());
                endMonthLabel = shortDateFormat.format(endDate).toUpperCase(Locale.getDefault());
            }

            return startMonthLabel + "-" + endMonthLabel;
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getSpinnerText(int position) {
        return context.getString(ResourceIds2.menu_dates_spinner_title);
    }

    @Override
    public CharSequence getSpinnerSecondaryText(int position) {
        // Whether the date follows the weekday depends on the same preference as single-day event
        // mode.
        return formatDayLabel(position, PreferenceProvider.getSessionPrefs().isShowSelectedDayEvents());
    }

    /**
     * Picks a row's label: the all-days text for row 0 when that row is on, the today label if the
     * day starts today, otherwise the weekday. With showDate the month and day are added, e.g. FRI
     * 07/05 instead of FRIDAY.
     */
    private CharSequence formatDayLabel(int position, boolean showDate) {
        if (allDaysEnabled && position == 0) {
            return allDaysLabel;
        } else {
            final ScheduleDay day = getDay(position);
            final Date date = new Date(day.getStartTime() * 1000L);
            Log.i("NowAndNextDebug", "ScheduleDay = " + day.getTitle());
            if (isToday(date)) {
                return todayLabel;
            } else if (showDate) {
                return weekdayDateFormat.format(date).toUpperCase(Locale.getDefault());
            } else {
                return weekdayFormat.format(date).toUpperCase(Locale.getDefault());
            }
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public ScheduleDay getSelectedDay() {
        return getDay(selectedPosition);
    }

    public void setAllDaysEnabled(boolean enabled) {

        if (days != null && days.size() == 1) {
            // never enable all days if there's only one day
            allDaysEnabled = false;
        } else {
            allDaysEnabled = enabled;
        }
    }

    public boolean isAllDaysEnabled() {
        return allDaysEnabled;
    }

    /**
     * Maps the day of the year of the given calendar to the first
     * ScheduleDay on or after it
     *
     * @return index of that schedule day, or 0 if the calendar is later
     *         than all days
     */
    public int indexForDate(Date date, Calendar now) {
        int eventDay = now.get(Calendar.DAY_OF_YEAR);

        for (int i = 0; i < days.size(); i++) {
            ScheduleDay day = days.get(i);
            Calendar dayStart = Calendar.getInstance(chicagoZone);
            dayStart.setTimeInMillis(day.getStartTime() * 1000L); // convert seconds to millis

            int dayOfYear = dayStart.get(Calendar.DAY_OF_YEAR);
            if (eventDay <= dayOfYear) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Compares year , month and day for equality
     *
     * @return true if the date is today
     */
    private boolean isToday(Date date) {
        // The event date and the current time are both read in the festival's time zone.
        Calendar dateCal = Calendar.getInstance(chicagoZone, Locale.getDefault());
        dateCal.setTime(date);
        Calendar nowCal = Calendar.getInstance(chicagoZone, Locale.getDefault());

        return dateCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && dateCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) && dateCal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH);
    }

}
