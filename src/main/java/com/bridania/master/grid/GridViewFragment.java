/*
 * Builds the grid for one schedule day: it picks event ids by gridMode, loads them into an
 * EventDataSet, and drives a GridViewAdapter that places stage labels, event cells, hour labels
 * and dividers into the inflated layout. It then links the scroll views so the grid body, stage
 * column and hour row move together. Arguments are set by the two factory methods and read in
 * onCreate, and the click listener is taken from the host in onAttach and gets event taps after
 * the artist id is looked up.
 */
package com.bridania.master.grid;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.discover.nowandnext.NowAndNextEventLoader;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.model.Event;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.Model;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.BundleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridViewFragment extends BaseFragment {

    private static final String TAG = GridViewFragment.class.getSimpleName();

    protected int gridMode;
    protected EventClickListener listener;
    protected ScheduleDay day;
    /**
     * -3 means no event-type filter, the same value GridViewActivity uses.
     */
    protected long lineupFilterId;

    public static GridViewFragment newInstance(int gridMode, ScheduleDay day) {
        GridViewFragment fragment = new GridViewFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("grid_mode", gridMode);
        bundle.putParcelable("day", day);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static GridViewFragment newInstanceWithFilter(int gridMode, ScheduleDay day, long lineupFilterId) {
        GridViewFragment fragment = GridViewFragment.newInstance(gridMode, day);
        // Adds the filter to the same bundle newInstance created.
        fragment.getArguments().putLong("lineup_filter_id", lineupFilterId);

        return fragment;
    }

    public GridViewFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used by onClick to pass event taps to the host; GridViewActivity implements this
        // interface.
        listener = getComponent(EventClickListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gridMode = BundleUtils.getValue("grid_mode", -1, getArguments());
        day = BundleUtils.getValueOfType("day", ScheduleDay.class, getArguments());
        lineupFilterId = BundleUtils.getValue("lineup_filter_id", -3L, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Database activeDatabase = DatabaseProvider.getActiveDatabase();
        View view;

        // Read here only so mode 10 can choose the empty layout; populateGrid runs its own query.
        List<Long> eventIds = ScheduledEvent.getScheduledIdsBetween(DatabaseProvider.getActiveUserDatabase(), activeDatabase, day.getStartTime(), day.getEndTime());

        // Only mode 10 gets the empty layout. Other modes always inflate the grid, which
        // populateGrid leaves unfilled when it finds no ids.
        if(eventIds.size() <= 0 && gridMode == 10) {
            view = inflater.inflate(Layout.lineup_nothing_here, container, false);
            // The day travels on the view's tag, where populateGrid reads it back.
            view.setTag(day);
        } else {
            view = inflater.inflate(Layout.grid_view_activity, container, false);
            view.setTag(day);
            populateGrid(view);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag is the boxed event id set by GridViewAdapter.getView.
        long eventId = (long) v.getTag();

        try {
            // getArtistId() is the same value the adapter uses as the key into artistsById. Any
            // failure while loading the event is logged, and the click is dropped.
            long artistId = ((Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, eventId)).getArtistId();
            listener.onEventClick(eventId, artistId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 10 takes the user's scheduled events in the day's range, modes 20 and -1 take all
     * events in range or those matching lineupFilterId, and mode 30 takes the now-and-next ids
     * without using the day's range. Any other mode leaves the list empty and nothing is drawn.
     */
    public void populateGrid(View view) {
        Database database = DatabaseProvider.getActiveDatabase();
        Database userDatabase = DatabaseProvider.getActiveUserDatabase();
        ScheduleDay day = (ScheduleDay)view.getTag();
        long startTime = day.getStartTime();
        long endTime = day.getEndTime();

        List<Long> eventIds = new ArrayList<>();

        if(gridMode == 10) {
            eventIds = ScheduledEvent.getScheduledIdsBetween(userDatabase, database, startTime, endTime);
        } else if(gridMode == 20 || gridMode == -1) {
            // If a lineup filter ID is given, filter results by that ID
            if(lineupFilterId != -3L) {
                eventIds = DatabaseQueries.getEventIdsInTimeRangeByType(database, startTime, endTime, lineupFilterId);
            } else {
                eventIds = DatabaseQueries.getEventIdsInTimeRange(database, startTime, endTime);
            }
        } else if(gridMode == 30) {
            eventIds = new NowAndNextEventLoader().getEventIds();
        }

        EventDataSet data = EventDataSet.loadEventsDefault(eventIds, database);

        if (eventIds.size() > 0) {

            if (gridMode == 20 || gridMode == -1 || gridMode == 30) {
                // Must happen before the adapter is built, since collectVisibleStages assigns rows
                // in first-seen order; after this sort the rows follow stage order. Mode 10 keeps
                // the load order.
                Collections.sort(data.events, new EventStageComparator(this));
            }

            GridViewAdapter adapter = new GridViewAdapter(getActivity(), data, startTime, endTime, gridMode, this);
            adapter.resume();
            RelativeLayout stageLayout = (RelativeLayout)view.findViewById(ResourceIds.sideLayout);
            adapter.layoutStageLabels(stageLayout);
            RelativeLayout eventLayout = (RelativeLayout)view.findViewById(ResourceIds.relativeLayoutGrid);
            RelativeLayout timeLayout = (RelativeLayout)view.findViewById(ResourceIds.relativeLayoutTime);
            // layoutEvents sets maxRight, so it has to come before drawDividers.
            adapter.layoutEvents(eventLayout);

            List<TextView> timeLabels = new ArrayList<>();

            for (int i = 0; i < timeLayout.getChildCount(); i++) {
                // Each child of the time row must be a RelativeLayout whose second child is the
                // hour TextView.
                timeLabels.add((TextView)((RelativeLayout)timeLayout.getChildAt(i)).getChildAt(1));
            }

            adapter.setTimeLabels(timeLabels);
            adapter.drawDividers(eventLayout);

            VertExtScrollView baseVSV = (VertExtScrollView)view.findViewById(ResourceIds.vertRightSv);
            HorizExtScrollView baseHSV = (HorizExtScrollView)view.findViewById(ResourceIds.horizRightSv);
            VertExtScrollView sideVSV = (VertExtScrollView)view.findViewById(ResourceIds.leftScrollView);
            HorizontalScrollView timeHSV = (HorizontalScrollView)view.findViewById(ResourceIds.topScrollView);
            // Three views report their scrolls to this one shared listener, which also holds the
            // time row; the time row itself gets only a touch listener.
            ScrollSyncListener listener = new ScrollSyncListener(this, baseHSV, timeHSV, baseVSV, sideVSV);
            baseVSV.setScrollViewListener(listener);
            baseHSV.setScrollViewListener(listener);
            sideVSV.setScrollViewListener(listener);
            timeHSV.setOnTouchListener(new TouchBlocker(this));

            Log.d(TAG, day.getTitle() + " stage layout child count: " + stageLayout.getChildCount());
        }
    }
}
