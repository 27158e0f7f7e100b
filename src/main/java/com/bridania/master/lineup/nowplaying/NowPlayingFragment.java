/*
 * Shows the events running at the current moment as a list, refreshed through the model cache.
 * onViewCreated asks ModelCore to load under the key "NowPlaying" with this fragment as the
 * CacheStore. latest queries the active database for event ids in a range around the current time,
 * loads them and sorts them by start time, and save builds a fresh list adapter from the result.
 * The options menu's grid item forwards -1 to the hosting activity when that activity implements
 * IntHandler.
 */
package com.bridania.master.lineup.nowplaying;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.callback.IntHandler;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.TimeUtils;

import java.util.Collections;
import java.util.List;

public class NowPlayingFragment extends BaseListFragment implements CacheStore{

    private EventListAdapter adapter;
    private IntHandler gridController;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // gridController stays null when the host activity does not implement IntHandler, so the
        // grid menu item then does nothing but still reports itself handled.
        if (activity instanceof IntHandler) {
            gridController = (IntHandler) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(Layout.when_where_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ModelCore.getInstance().loadAsync("NowPlaying", this);
        setHasOptionsMenu(true);
    }

    @Override
    public ModelResult latest() {
        Database db = DatabaseProvider.getActiveDatabase();
        long currentTime = TimeUtils.getCurrentTime();
        // Both bounds are the same instant, so the query range is a single moment in time.
        List<Long> eventIds = DatabaseQueries.getEventIdsInTimeRange(db, currentTime, currentTime);

        EventDataSet dataset = EventDataSet.loadEventsDefault(eventIds, db);
        Collections.sort(dataset.events, new EventTimeComparator(this));
        return dataset;
    }

    @Override
    public ModelResult wrap(ModelResult result) {
        // wrap ignores the passed result and always rebuilds from the database, so a cached result
        // is never reused here.
        return latest();
    }

    @Override
    public void save(ModelResult result) {
        EventDataSet dataset = (EventDataSet) result;

        // The previous adapter is paused before it is dropped, and the new one is resumed before
        // it is attached to the list.
        if(this.adapter != null) {
            adapter.pause();
        }
        adapter = new EventListAdapter(dataset);
        adapter.resume();
        setListAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuIds.shared_gridview_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean menuItemHandled;

        if(item.getItemId() == ResourceIds.menu_gridview) {
            if (gridController != null) {
                gridController.handle(-1);
            }
            menuItemHandled = true;
        } else {
            menuItemHandled = super.onOptionsItemSelected(item);
        }

        return menuItemHandled;
    }

}
