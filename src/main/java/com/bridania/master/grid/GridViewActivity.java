/*
 * Shows one GridViewFragment per schedule day inside a single content frame, with a day spinner in
 * the action bar choosing which one is visible. onCreate reads the launch extras into eventTypeId
 * and gridMode and builds the days list. onCreateOptionsMenu then either adds a placeholder
 * fragment when that list is empty or builds the spinner and posts a SpinnerSetupRunnable, whose
 * selection listener calls showDay. Day fragments are created on first use, tagged by dayKey, and
 * afterwards only shown or hidden, and event taps from them arrive through onEventClick.
 */
package com.bridania.master.grid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.general.NothingHereYetFragment;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.whenwhere.DaySpinnerAdapter;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GridViewActivity extends PagerActivity implements EventClickListener {

    /**
     * Set in onCreateOptionsMenu and read by SpinnerSetupRunnable, so it stays null until the menu
     * has been built with at least one day.
     */
    protected Spinner spinner;
    protected DaySpinnerAdapter daySpinnerAdapter;
    protected long eventTypeId;
    protected List<ScheduleDay> days;
    protected int gridMode;
    /**
     * The day fragment now visible; showDay hides it when switching and returns early when asked
     * to show it again.
     */
    protected GridViewFragment currentFragment;
    /**
     * Restored into the spinner when the menu is built, if set.
     */
    protected Parcelable savedSpinnerState;

    private static final String TAG = GridViewActivity.class.getSimpleName();

    /**
     * Carries gridMode under grid_mode; onCreate reads it back with -1 as the default.
     */
    public static Intent createIntent(Context context, int gridMode) {
        Intent launchIntent = new Intent(context, ActivityClasses.getGridViewActivity(context));
        launchIntent.putExtra("grid_mode", gridMode);
        return launchIntent;
    }

    public static Intent createIntentWithEventType(Context context, int gridMode, long eventTypeId) {
        Intent launchIntent = createIntent(context, gridMode);

        // -3 is the value onCreate treats as no filter, so zero, negative ids and -3 itself are
        // left out and the activity shows all days.
        if(eventTypeId > 0 && eventTypeId != -3L) {
            launchIntent.putExtra("event_type_id", eventTypeId);
        }

        return launchIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersEnabled(false);

        this.setTitle(ResourceIds2.grid_view);

        // A missing extra yields -3, meaning no event-type filter; any other value limits days to
        // those getDaysForEventType returns.
        eventTypeId = BundleUtils.getValue("event_type_id", -3L, getIntent().getExtras());

        if(eventTypeId == -3L) {
            days = ScheduleDay.getAllDays();
        } else {
            days = ScheduleDay.getDaysForEventType(eventTypeId);
        }

        // The default -1 is treated like 20 by the fragment and the adapter.
        gridMode = BundleUtils.getValue("grid_mode", -1, getIntent().getExtras());

        // 30 is Now and Next mode. We only show the day the user is actually on (if today is a festival day)
        if(gridMode == 30) {
            // Replaces the list built above; the comparison is strict on both ends, so outside
            // every day's range the list is empty and the placeholder is shown.
            days = new ArrayList<>();

            for(ScheduleDay day : ScheduleDay.getAllDays()) {
                if(TimeUtils.now() > day.getStartTime() && TimeUtils.now() < day.getEndTime()) {
                    days.add(day);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // With no days there is no spinner, so the placeholder is added instead; true is still
        // returned so the menu is displayed.
        if(days.size() == 0) {
            showNothingHere();
        } else {
            getMenuInflater().inflate(MenuIds.spinner_menu, menu);

            MenuItem spinnerItem = menu.findItem(ResourceIds.menu_spinner);
            spinner = (Spinner) MenuItemCompat.getActionView(spinnerItem);
            ViewUtils.tintSpinner(spinner, getResources());

            daySpinnerAdapter = new DaySpinnerAdapter(this, days);
            spinner.setAdapter(daySpinnerAdapter);

            if (savedSpinnerState != null) {
                spinner.onRestoreInstanceState(savedSpinnerState);
            }

            // Selection setup is deferred to the spinner's message queue so it runs after this
            // callback returns.
            spinner.post(new SpinnerSetupRunnable(this));
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Called by GridViewFragment.onClick once the event's artist id has been looked up.
     */
    @Override
    public void onEventClick(long eventId, long artistId) {
        startActivity(ArtistDetailActivity.createIntent(this, artistId, eventId));
    }

    /**
     * Three cases: no fragment with the day's tag, so one is created (filtered when eventTypeId is
     * set) and added; a different existing fragment, which is shown; or the current one, which
     * returns without committing. In the first two the previous fragment is hidden and any
     * placeholder removed in the same transaction.
     */
    protected void showDay (ScheduleDay day) {
        // Show currently selected fragment
        // Hide the rest

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final String dayKey = dayKey(day);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        GridViewFragment fragment = (GridViewFragment) fragmentManager.findFragmentByTag(dayKey);

        if (fragment == null) {
            if(eventTypeId == -3L) {
                fragment = GridViewFragment.newInstance(gridMode, day);
            } else {
                fragment = GridViewFragment.newInstanceWithFilter(gridMode, day, eventTypeId);
            }

            transaction.add(ResourceIds.content_frame, fragment, dayKey);
        } else if (fragment != currentFragment) {
            transaction.show(fragment);
        } else {
            return;
        }

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        currentFragment = fragment;

        Fragment nothingHereFrag = fragmentManager.findFragmentByTag("nothing_here");
        if (nothingHereFrag != null) {
            transaction.remove(nothingHereFrag);
        }
        // Allows committing even after the activity state has been saved, at the cost of losing
        // this change if that state is restored.
        transaction.commitAllowingStateLoss();

    }

    protected void showNothingHere() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Looks the tag up first so rebuilding the menu does not add a second placeholder.
        if (fragmentManager.findFragmentByTag("nothing_here") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(ResourceIds.content_frame, Fragment.instantiate(this, NothingHereYetFragment.class.getName()), "nothing_here");

            transaction.commit();
        }
    }

    /**
     * The tag comes from hashCode, so two days with equal hash codes map to the same fragment.
     */
    public String dayKey(ScheduleDay day) {
        return Integer.toString(day.hashCode());
    }
}
