/*
 * Shows the featured events as a list. Each resume asks ModelCore to load under the
 * "FeaturedEvents" key with this activity as the CacheStore. latest turns the featured events into
 * an EventDataSet, wrap hands any result back unchanged, and save puts a new EventListAdapter and
 * click listener on the list. Taps go to FeaturedEventClickListener, which reads each row id as an
 * event id.
 */
package com.bridania.master.lineup.feature;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.model.Event;
import com.bridania.master.model.FeaturedEvent;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class FeaturedEventsActivity extends BaseActivity implements CacheStore {

    private ListView listView;
    private EventListAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.featured_events_activity);

        setDrawersEnabled(false);

        // save uses this field, so the list must be found here before the load started in onResume
        // delivers a result.
        listView = (ListView) findViewById(ResourceIds.featured_events_activity_list_view);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The load is requested on every resume, not only on create, so the list is rebuilt each
        // time the screen returns.
        ModelCore.getInstance().loadAsync("FeaturedEvents", this);
    }

    @Override
    public void onClickTickets(View view){

        // The ticket page address is read from the session preferences when the button is tapped,
        // so the latest stored URL is the one used.
        Intent intent = WebActivity.createIntent(this, PreferenceProvider.getSessionPrefs().getTicketUrl(), getString(ResourceIds2.tickets_title));
        startActivity(intent);

    }

    @Override
    public ModelResult latest() {
        // Ids keep the order getFeaturedEvents returns them in. The per-event lookup below only logs.
        List<FeaturedEvent> featuredEvents = FeaturedEvent.getFeaturedEvents();

        List<Long> featuredEventIds = new ArrayList<>();

        for (FeaturedEvent featuredEvent : featuredEvents){
            Log.d("FEATURED", "sort order" + featuredEvent.getPosition());

            // A failed lookup is printed and skipped, but the id is still added below, so an event
            // that fails here can still reach EventDataSet.loadEvents.
            try {
                Event event = (Event) ModelCore.getInstance().getModel(ModelType.EVENT, featuredEvent.getId());

                Log.d("FEATURED", event.getTitle());

            } catch (Exception e) {
                e.printStackTrace();
            }

            featuredEventIds.add(featuredEvent.getId());
        }

        EventDataSet eventDataSet = EventDataSet.loadEvents(featuredEventIds, DatabaseProvider.getActiveDatabase(), false);
        return eventDataSet;
    }

    @Override
    public ModelResult wrap(ModelResult modelResult) {
        // The result is passed through as it is, with no check that it is stale, so whatever the
        // model layer hands back is what save shows.
        return modelResult;
    }

    @Override
    public void save(ModelResult result) {
        EventDataSet eventDataSet = (EventDataSet) result;


        // The outgoing adapter is paused before it is replaced.
        if (adapter != null) {
            adapter.pause();
        }

        adapter = new EventListAdapter(eventDataSet, true);
        adapter.notifyDataSetChanged();


        // A new listener is set on every save and takes the place of the earlier one.
        listView.setOnItemClickListener(new FeaturedEventClickListener(this));
        listView.setAdapter(adapter);
    }
}
