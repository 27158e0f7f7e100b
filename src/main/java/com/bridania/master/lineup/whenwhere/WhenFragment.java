/*
 * Lists festival events grouped by day, with a day spinner in the action bar once the list has day
 * separators. The list is built from latest() after the base class load, and rebuildList records
 * where each day starts; both the menu and the spinner depend on those positions. The spinner runs
 * in one of two modes set by session preferences. In single-day mode, picking a day reloads the
 * list with only that day's events. In whole-list mode, picking a day scrolls to it, and scrolling
 * updates the spinner. The helper tasks and listeners in this package use the package-private
 * fields here.
 */
package com.bridania.master.lineup.whenwhere;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.bridania.master.ResourceIds;
import com.bridania.master.MenuIds;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.lineup.event.EventDateHeaderBinder;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.OnEventArtistSelectedListener;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.view.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This fragment shows a user a list of events
 */
public class WhenFragment extends BaseWhenWhereFragment {

    static final String LOG_TAG = WhenFragment.class.getSimpleName();
    protected DaySpinnerAdapter dayAdapter;
    protected List<ScheduleDay> scheduleDays;
    protected SectionedListAdapter<Event> eventAdapter;
    Spinner daySpinner;
    /**
     * Event type filter from the arguments; -3 means no filter, so every day and event is shown.
     */
    protected long filterId;
    protected boolean hasSeparators = false;
    /**
     * True for single-day mode; read once, when the fragment is constructed.
     */
    protected boolean useSelectedDay = PreferenceProvider.getSessionPrefs().isShowSelectedDayEvents();
    /**
     * List position where each day begins, indexed by spinner position; filled by rebuildList.
     */
    protected List<Integer> separatorPositions = new ArrayList<Integer>();
    /**
     * Jump to today on first load; cleared once a day is picked in the spinner.
     */
    boolean autoSelectDay = PreferenceProvider.getSessionPrefs().isTimesShowToday();
    /**
     * Saved when the menu is destroyed and restored when the menu is built again.
     */
    private Parcelable spinnerState;
    AdapterView.OnItemSelectedListener spinnerListener;

    public static WhenFragment newInstance(long id, boolean hideGridButton) {
        WhenFragment f = new WhenFragment();
        f.setArguments(createArguments(id, hideGridButton));
        return f;
    }

    public static Bundle createArguments(long id, boolean hideGridButton) {
        Bundle args = new Bundle();
        args.putLong("lineup_filter_id", id);
        args.putBoolean("hide_grid_btn", hideGridButton);

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Grab the ScheduleDays for the filter id, or all of them when no filter is set
        Bundle args = getArguments();
        filterId = BundleUtils.get("lineup_filter_id", -3L, args);
        scheduleDays = loadScheduleDays();

        // filterId must be set before this call, since the base class then calls getFragmentKey
        // and starts the load.
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnScrollListener(new WhenScrollListener(this));
    }

    /*
     * Decides which list of ScheduleDays to show depending on the filterId
     */
    protected List<ScheduleDay> loadScheduleDays() {
        return (filterId == -3L) ? ScheduleDay.getDaysWithEvents() : ScheduleDay.getDaysForEventType(filterId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Brings the spinner back to the day stored in preferences and stops it from opening by
        // itself again.
        if (daySpinner != null) {
            int spinnerPos = PreferenceProvider.getSessionPrefs().getSelectedDayIndex();
            if (spinnerPos != daySpinner.getSelectedItemPosition()) {
                daySpinner.setSelection(spinnerPos);
            }

            PreferenceProvider.getSessionPrefs().setDaySpinnerAutoOpen(false);
        }

        if (eventAdapter != null) {
            eventAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The spinner is built only once rebuildList has found separators; rebuildList invalidates
        // the menu so this runs again.
        if (hasSeparators) {
            inflater.inflate(MenuIds.when_menu, menu);
            MenuItem spinnerItem;

            try {
                spinnerItem = menu.findItem(ResourceIds.when_spinner);
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
                return;
            }

            daySpinner = (Spinner) MenuItemCompat.getActionView(spinnerItem);
            ViewUtils.tintSpinner(daySpinner, getResources());

            // A new adapter is made each time the menu is built, over the days loaded in
            // onViewCreated.
            dayAdapter = new DaySpinnerAdapter(getActivity(), scheduleDays);

            daySpinner.setAdapter(dayAdapter);

            if (spinnerListener == null) {
                spinnerListener = new SpinnerSelectionListener(this);
            }

            if (spinnerState != null) {
                daySpinner.onRestoreInstanceState(spinnerState);
            }

            // The listener is attached inside this posted task rather than here, and the task then
            // restores the stored day.
            daySpinner.post(new SpinnerRestoreTask(this));
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        if (daySpinner != null) {
            spinnerState = daySpinner.onSaveInstanceState();
        }
        super.onDestroyOptionsMenu();
    }

    @Override
    public String getFragmentKey() {
        String fragmentKey = "When";


        // A filtered list is cached under its own key, e.g. filter 12 gives When_12.
        if(filterId != -3L) {
            fragmentKey = fragmentKey + "_" + filterId;
        }

        return fragmentKey;
    }

    @Override
    public ModelResult latest() {
        // Create dataset
        Database db = DatabaseProvider.getActiveDatabase();

        EventDataSet dataSet = new EventDataSet();

        List<ScheduleDay> days = new ArrayList<ScheduleDay>();

        // Single-day mode queries only one day: the spinner's choice, or the first schedule day if
        // the spinner is not built yet.
        if (useSelectedDay) {
            if (dayAdapter != null) {
                days.add(dayAdapter.getSelectedDay());
                Log.d(LOG_TAG, "Days size = " + days.size());
                Log.d(LOG_TAG, "Selected schedule day = " + dayAdapter.getSelectedDay().getTitle());
            }
            else {
                if(scheduleDays.size() > 0) {
                    days.add(scheduleDays.get(0));
                }
            }
        }

        // Return the appropriate data based on selected day, or all
        List<Long> eventIds;

        if (filterId != -3L) {
            // With a day, events are limited to the range from the first day's start to the last
            // day's end. Without one, all events of the type, or all events, are loaded.
            eventIds = days.size() > 0 ? DatabaseQueries.getEventIdsInTimeRangeByType(db, days.get(0).getStartTime(), days.get(days.size() - 1).getEndTime(), filterId) : DatabaseQueries.getEventIdsByType(db, filterId);
        } else {
            eventIds = days.size() > 0 ? DatabaseQueries.getEventIdsInTimeRange(db, days.get(0).getStartTime(), days.get(days.size() - 1).getEndTime()) : DatabaseQueries.getAllEventIds(db);
        }

        dataSet = EventDataSet.loadEventsDefault(eventIds, db);

        return dataSet;
    }

    @Override
    public void save(ModelResult result) {
        if (getActivity() != null) {
            // If no list has been built yet, build it; otherwise just refresh the existing
            // adapter.
            if (eventAdapter == null || getListAdapter() == null) {
                rebuildList(result);

                if (!hasSeparators) {
                    getActivity().supportInvalidateOptionsMenu();
                }
                else {
                    // Today is picked here only if the menu has already built the spinner;
                    // otherwise SpinnerRestoreTask does it when the menu is created.
                    if(autoSelectDay && hasSpinner()) {
                        getListView().post(new SelectTodayTask(this));
                    }
                }
            }
            else {
                eventAdapter.notifyDataSetChanged();
            }
        }

    }

    final void selectToday() {
        // Now is read in the session time zone used for day labels. Passing host true keeps the
        // listener attached, so the choice goes through selectDay like a user pick.
        Calendar now = Calendar.getInstance(PreferenceProvider.getSessionPrefs().getTimeZone());
        setSelectedDay(dayAdapter.indexForDate(null, now), true);
    }

    private void rebuildList(ModelResult result) {
        if (result != null) {
            EventDataSet dataSet = (EventDataSet) result;

            EventListAdapter contentAdapter = createEventAdapter(dataSet, null);

            List separatorAdapters = new ArrayList();

            separatorAdapters.add(new EventDaySeparatorAdapter(getActivity()));
            separatorAdapters.add(new EventDateHeaderBinder(getActivity()));

            eventAdapter = new SectionedListAdapter<Event>(contentAdapter, separatorAdapters);

            separatorPositions.clear();
            int interval = 0;
            int start = 0;

            // With a sponsor header, the first day maps to list position 0, so jumping to it also
            // shows the banner. The scan then skips the first day's separator, and later positions
            // move down one for the header row.
            if (getHeaderCount() > 0) {
                Log.d(LOG_TAG, "Sponsor header has been added, adjusting scroll index to this position");
                // Account for the sponsor header
                separatorPositions.add(0);
                interval = 1;
                start = 2;
            }

            for (int i = start; i < eventAdapter.getCount(); i++) {
                // A day starts at a pair of null items. Without a header, items null, null, event,
                // null, null, event give positions 0 and 3.
                if (eventAdapter.getItem(i) == null) {
                    if (eventAdapter.getItem(i + 1) == null) {
                        separatorPositions.add(i + interval);
                        Log.d(LOG_TAG, "When - seperator found at " + i);
                    }
                }
            }

            hasSeparators = !(separatorPositions.isEmpty());

            // Rebuilds the menu so the spinner appears or disappears to match hasSeparators.
            getActivity().supportInvalidateOptionsMenu();
            setListAdapter(eventAdapter);
        }

    }

    protected EventListAdapter createEventAdapter(EventDataSet dataSet, OnEventArtistSelectedListener listener) {
        EventListAdapter contentAdapter = new EventListAdapter(dataSet);
        return contentAdapter;
    }

    public void selectDay(int spinnerPos) {
        Log.d(LOG_TAG, "Selected day index is " + spinnerPos);
        // If we are using the selected day to get our data, rebuild with the new dates
        if (useSelectedDay) {
            // The day is set on the adapter before latest() reads it, and the list is rebuilt at
            // once on this thread.
            dayAdapter.setSelectedPosition(spinnerPos);
            rebuildList(latest());
        }
        // Otherwise we are just jumping to the day selected
        else {
            // A position beyond the recorded separators is ignored, and the list stays where it
            // is.
            if (spinnerPos < separatorPositions.size()) {
                getListView().setSelection(separatorPositions.get(spinnerPos));
                Log.d(LOG_TAG, "Setting list position to " + separatorPositions.get(spinnerPos));
            }
        }

        // Stored so onResume and SpinnerRestoreTask can bring the spinner back to this day.
        PreferenceProvider.getSessionPrefs().setSelectedDayIndex(spinnerPos);
    }

    /**
     * Moves the spinner to a day without user input. With host false, as when scrolling, the
     * listener is detached for the change and reattached in a posted task. That way the change
     * does not go through selectDay and move the list again.
     */
    public void setSelectedDay(int dayIndex, boolean host) {
        if(!host) {
            daySpinner.setOnItemSelectedListener(null);
        }
        daySpinner.setSelection(dayIndex);
        if(!host) {
            daySpinner.post(new SpinnerListenerTask(this));
        }

        dayAdapter.setSelectedPosition(dayIndex);
        PreferenceProvider.getSessionPrefs().setSelectedDayIndex(dayIndex);
    }


    /**
     * Returns the current selected position of the day spinner.
     *
     * @return position
     */
    public int getSelectedDayPosition() {
        // Needs the spinner; callers check hasSpinner first.
        return daySpinner.getSelectedItemPosition();
    }

    public boolean hasSpinner() {
        return daySpinner != null;
    }

}
