package com.bridania.master.lineup.ticket;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.bridania.master.Layout;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Ticket;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.Collections;
import java.util.List;

/**
 * Lists the tickets for one schedule day in ascending sort order. Tapping a row opens its URL in
 * TicketDetailActivity. Also serves as the CacheStore that ModelCore loads into.
 */
public class TicketsActivity extends ListActivity implements CacheStore {

    private TicketsAdapter adapter = null;

    private TicketList tickets;

    private long scheduleDayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.tickets_activity);

        // Defaults to -1 when the extra is absent. That value is passed unchanged to the ticket id
        // query. A menu entry (BaseActivity.onClickClass) gives the day as the text before the
        // class name in its tag, e.g. "1com.bridania.master.lineup.ticket.TicketsActivity".
        String menuDay = getIntent().getStringExtra("default_extra");
        scheduleDayId = getIntent().getLongExtra("ScheduleDayId", menuDay == null ? -1 : Long.parseLong(menuDay));

        // The header is not selectable, so only ticket rows produce clicks.
        getListView().addHeaderView(
                LayoutInflater.from(this).inflate(Layout.tickets_header_view,
                        null), null, false);

        getListView().setBackgroundColor(Color.GRAY);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent webViewIntent = new Intent(this, TicketDetailActivity.class);
        Database activeDB = DatabaseProvider.getActiveDatabase();
        // The id comes from TicketsAdapter.getItemId and is the ticket id, so the header shifting
        // positions does not affect this lookup.
        String url = DatabaseQueries.getTicketUrl(activeDB, id);

        webViewIntent.putExtra("ticketUrl", url);
        startActivity(webViewIntent);
    }

    @Override
    protected void onPause() {
        if (adapter != null) {
            adapter.pauseImages();
        }

        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume nothing is cached yet, so wrap builds the list synchronously through
        // latest().
        TicketList list = (TicketList) wrap(tickets);

        // The adapter exists only after the first save. Until then, the load below delivers the
        // first list.
        if (adapter != null) {
            adapter.resumeImages();
            adapter.setTicketList(list);
            adapter.notifyDataSetChanged();
        }

        ModelCore.getInstance().loadAsync("Lineup", this);
    }

    @Override
    public ModelResult latest() {
        // Tickets whose model lookup throws are logged and left out, so the result can be shorter
        // than the id list.
        TicketList tmpResults = new TicketList();

        Database activeDB = DatabaseProvider.getActiveDatabase();
        ModelCore modelCore = ModelCore.getInstance();
        List<Long> idList = DatabaseQueries.getTicketIdsByScheduleDay(activeDB,
                scheduleDayId);
        for (long id : idList) {
            try {
                Ticket ticket = (Ticket) modelCore.getModel(
                        Model.ModelType.TICKETS, id);
                tmpResults.tickets.add(ticket);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        Collections.sort(tmpResults.tickets, new TicketOrderComparator(this));
        // Cached here for wrap().
        tickets = tmpResults;

        return tmpResults;
    }

    @Override
    public ModelResult wrap(ModelResult mr) {
        // Returns a new list holding the same Ticket objects, so the adapter never shares the
        // cached list itself.
        TicketList list = new TicketList();

        if (tickets == null) {
            latest();
        }

        list.tickets.clear();
        for (Ticket ticket : tickets.tickets) {
            list.tickets.add(ticket);
        }

        return list;
    }

    @Override
    public void save(ModelResult mr) {
        TicketList list = (TicketList) mr;

        // Only the first save creates the adapter. Later calls hand the new list to the adapter and
        // notify it.
        if (adapter == null) {
            adapter = new TicketsAdapter(this, list);
            adapter.resumeImages();
            setListAdapter(adapter);
        } else {
            adapter.setTicketList(list);
        }

        adapter.notifyDataSetChanged();
    }

}
